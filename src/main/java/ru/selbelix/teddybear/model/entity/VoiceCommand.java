/*
 * A command is created pending and unsynced, with a fresh UUID id, an empty name and the current
 * timestamp. device and voiceItem link it to other Realm entities. Fields marked @Expose are the
 * ones for Gson, while synced has no @Expose and stays local. Status is kept as the enum name and
 * converted in getStatus and setStatus.
 */
package ru.selbelix.teddybear.model.entity;

import com.google.gson.annotations.Expose;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import java.util.Date;
import java.util.UUID;

import ru.selbelix.teddybear.utils.DateTimeUtils;

/**
 * Realm entity for one voice item queued for playback on one device.
 */
@RealmClass
public class VoiceCommand extends RealmObject implements BaseItem, SyncedItem {

    public enum VoiceCommandStatus {
        PENDING,
        PLAYING,
        CANCEL,
        COMPLETED
    }

    @PrimaryKey
    @Expose
    private String id;
    @Expose
    private String name;
    @Expose
    private String modified;
    @Expose
    private Device device;
    /**
     * Stays null until setSendDate; the constructor leaves it unset.
     */
    @Expose
    private Date sendDate;
    /**
     * Holds the VoiceCommandStatus name as a string.
     */
    @Expose
    private String status;
    @Expose
    private VoiceItem voiceItem;
    /**
     * Not sent by the server; recomputed from the voice item after every read.
     */
    private boolean synced;

    /**
     * A new command waits for playback and is unsynced until the server accepts it.
     */
    public VoiceCommand() {
        setId(UUID.randomUUID().toString());
        // modified holds the string from DateTimeUtils.getCurrentTimeStamp, not a Date.
        setModified(DateTimeUtils.getCurrentTimeStamp());
        // An empty name rather than null.
        setName("");
        // Goes through setStatus, so the field holds "PENDING".
        setStatus(VoiceCommandStatus.PENDING);
        synced = false;
    }

    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }

    public String getModified() {
        return modified;
    }
    public void setModified(String modified) {
        this.modified = modified;
    }

    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }

    public Device getDevice() {
        return device;
    }
    public void setDevice(Device device) {
        this.device = device;
    }

    public Date getSendDate() {
        return sendDate;
    }
    public void setSendDate(Date sendDate) {
        this.sendDate = sendDate;
    }

    public VoiceCommandStatus getStatus() {
        // valueOf throws IllegalArgumentException for a string that is not a VoiceCommandStatus
        // name; null maps to null in both directions.
        return status == null ? null : VoiceCommandStatus.valueOf(status);
    }
    public void setStatus(VoiceCommandStatus status) {
        // Stores the name, so COMPLETED becomes "COMPLETED".
        this.status = status == null ? null : status.toString();
    }

    public VoiceItem getVoiceItem() {
        return voiceItem;
    }
    public void setVoiceItem(VoiceItem voiceItem) {
        this.voiceItem = voiceItem;
    }

    public boolean isSynced() {
        return synced;
    }
    public void setSynced(boolean synced) {
        this.synced = synced;
    }

    /**
     * Always returns an empty string, like Device.getEmpty; the row binding adds it to the icon.
     */
    public String getEmpty() {
        return "";
    }
}
