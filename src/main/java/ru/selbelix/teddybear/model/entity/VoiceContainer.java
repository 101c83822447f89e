/*
 * Keeps a template as a Realm row that Gson can also read and write, with the synced flag kept
 * local. Setting the name also refreshes its upper-cased copy, so every rename must go through
 * setName for filtering and sorting to stay right.
 */
package ru.selbelix.teddybear.model.entity;

import com.google.gson.annotations.Expose;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import java.util.UUID;

import ru.selbelix.teddybear.utils.DateTimeUtils;

/**
 * Realm entity for a template: a named, rated list of voice items in playback order.
 */
@RealmClass
public class VoiceContainer extends RealmObject implements BaseItem, SyncedItem {
    @PrimaryKey
    @Expose
    private String id;
    @Expose
    private String name;
    /**
     * Read from JSON but never written out, as in LibraryItem.
     */
    @Expose(serialize = false)
    private String nameForFilter;
    @Expose
    private String modified;
    @Expose
    private float rating;
    @Expose
    private RealmList<VoiceItem> voiceItems;
    /**
     * Not sent by the server; recomputed from the sound items after every read.
     */
    private boolean synced;

    /**
     * A new template gets a random UUID id, the current UTC stamp, an empty name and an empty
     * list, and starts unsynced, unlike a new VoiceItem.
     */
    public VoiceContainer() {
        setId(UUID.randomUUID().toString());
        setModified(DateTimeUtils.getCurrentTimeStamp());
        setName("");
        voiceItems = new RealmList<>();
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
    /**
     * A null name throws here, because the upper-case copy is taken at once.
     */
    public void setName(String name) {
        this.name = name;
        // nameForFilter is the upper-cased name the list filter and sort use
        this.nameForFilter = name.toUpperCase();
    }

    public float getRating() {
        return rating;
    }
    public void setRating(float rating) {
        this.rating = rating;
    }

    /**
     * Returns the list itself, not a copy: adding, removing or reordering through it changes the
     * template's playback order.
     */
    public RealmList<VoiceItem> getVoiceItems() {
        return voiceItems;
    }

    public boolean isSynced() {
        return synced;
    }
    public void setSynced(boolean synced) {
        this.synced = synced;
    }
}
