// In-memory stand-in for Realm Java's RealmConfiguration: the in-memory store needs no migration, so it is only kept.
package io.realm;

public class RealmConfiguration {

    /**
     * Never read here; Realm runs the migration when the stored schemaVersion is older than this
     * one.
     */
    private final long schemaVersion;
    private final RealmMigration migration;

    private RealmConfiguration(Builder builder) {
        schemaVersion = builder.schemaVersion;
        migration = builder.migration;
    }

    public static class Builder {

        private long schemaVersion;
        private RealmMigration migration;

        public Builder schemaVersion(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            this.migration = migration;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
