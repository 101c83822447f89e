/*
 * Realm migration hook whose migrate step only reads the schema and changes nothing.
 */
package ru.selbelix.teddybear.model.utils;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;

public class RealmUpgrade implements RealmMigration {

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        realm.getSchema();
    }
}
