// In-memory stand-in for Realm Java's DynamicRealm: the untyped view a migration works on.
package io.realm;

public class DynamicRealm {

    public RealmSchema getSchema() {
        return new RealmSchema();
    }
}
