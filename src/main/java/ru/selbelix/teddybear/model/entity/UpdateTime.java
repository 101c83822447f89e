/*
 * One row per entity class, since className is the primary key; lastUpdated is kept as a plain
 * string, not a Date.
 */
package ru.selbelix.teddybear.model.entity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

/**
 * Realm entity for the newest modified timestamp received for one entity class.
 */
@RealmClass
public class UpdateTime extends RealmObject {
    @PrimaryKey
    private String className;
    private String lastUpdated;

    /**
     * As the primary key, it must be set before the object is stored.
     */
    public void setClassName(String className) {
        this.className = className;
    }

    public String getLastUpdated() {
        return lastUpdated;
    }
    public void setLastUpdated(String lastUpdated) {
        this.lastUpdated = lastUpdated;
    }
}
