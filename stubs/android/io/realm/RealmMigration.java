// In-memory stand-in for Realm Java's RealmMigration: upgrades a stored schema between versions.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
