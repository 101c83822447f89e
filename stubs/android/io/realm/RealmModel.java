// In-memory stand-in for Realm Java's RealmModel: marks a class whose objects Realm stores.
package io.realm;

public interface RealmModel {
}
