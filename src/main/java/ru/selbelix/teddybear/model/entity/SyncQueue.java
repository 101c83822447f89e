/*
 * Each work gets a random UUID key and its creation time when built. The enum is stored as its
 * name string and rebuilt by getSyncType. errorTryCount is the only field with a setter.
 */
package ru.selbelix.teddybear.model.entity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import java.util.Date;
import java.util.UUID;

/**
 * Realm entity for one pending sync work: what to do (syncType) with which object of which class.
 */
@RealmClass
public class SyncQueue extends RealmObject {

    public enum SyncType {
        CREATE,
        READ,
        UPDATE,
        DELETE
    }

    /**
     * A new random UUID per work, so two works for the same object are separate rows.
     */
    @PrimaryKey
    private String id;
    private String className;
    /**
     * Holds the SyncType name, as queries compare it with syncType.toString().
     */
    private String syncType;
    /**
     * Null for READ works, which concern the whole class.
     */
    private String objectId;
    /**
     * Starts at 0; only setErrorTryCount changes it.
     */
    private int errorTryCount;
    // Works are taken in the order they were queued
    private Date createdDate;

    /**
     * Realm requires a public no-argument constructor; the other constructor starts here too.
     */
    public SyncQueue() {
        id = UUID.randomUUID().toString();
        createdDate = new Date();
    }

    public SyncQueue(String className, SyncType syncType, String objectId) {
        this();
        this.className = className;
        this.syncType = syncType.toString();
        this.objectId = objectId;
    }

    public String getClassName() {
        return className;
    }

    public SyncType getSyncType() {
        // valueOf throws IllegalArgumentException for a stored name that is not a SyncType
        // constant.
        return syncType == null ? null : SyncType.valueOf(syncType);
    }

    public String getObjectId() {
        return objectId;
    }

    public int getErrorTryCount() {
        return errorTryCount;
    }
    public void setErrorTryCount(int errorTryCount) {
        this.errorTryCount = errorTryCount;
    }
}
