// In-memory stand-in for Realm Java's RealmObjectProxy: the store keeps plain objects, so nothing implements it.
package io.realm.internal;

/**
 * Realm's RealmObjectProxy also declares realmGet$proxyState, which is left out here.
 */
public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
