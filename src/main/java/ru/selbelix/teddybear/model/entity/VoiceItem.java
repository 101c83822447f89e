/*
 * Models one voice item and how it is made: the no-arg constructor fills defaults, and the two
 * factories turn that into a local sound or text item by setting the type and clearing the synced
 * flag. The type is kept as the enum's name string and turned back into VoiceItemType on read, and
 * extra settings travel as an ordered list of key/value attributes.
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
 * Realm entity for one piece of content: a text the server synthesises, or a sound file whose
 * internal file name is the item id.
 */
@RealmClass
public class VoiceItem extends RealmObject implements BaseItem, SyncedItem {

    public enum VoiceItemType {
        TEXT,
        SOUND
    }

    @PrimaryKey
    @Expose
    private String id;
    @Expose
    private String name;
    @Expose
    private String modified;
    /**
     * Holds the VoiceItemType name as a string.
     */
    @Expose
    private String type;
    @Expose
    private String text;
    @Expose
    private RealmList<VoiceItemAttr> voiceItemAttrs;
    /**
     * Not sent by the server: items built from its data keep the constructor's true, while the
     * factories below mark new local items unsynced.
     */
    private boolean synced;

    /**
     * Defaults are a random UUID id, the current UTC stamp, an empty name and no attributes; type
     * and text stay null.
     */
    public VoiceItem() {
        setId(UUID.randomUUID().toString());
        setModified(DateTimeUtils.getCurrentTimeStamp());
        setName("");
        voiceItemAttrs = new RealmList<>();
        synced = true;
    }

    /**
     * The sound is kept in the internal file fileName, which becomes the item id.
     */
    public static VoiceItem createSoundType(String fileName, String name) {
        VoiceItem voiceItem = new VoiceItem();
        // Replaces the random UUID, so two calls with the same file name give two items with the
        // same primary key; the modified stamp stays the constructor's and text stays null.
        voiceItem.setId(fileName);
        voiceItem.setName(name);
        voiceItem.type = VoiceItemType.SOUND.toString();
        voiceItem.synced = false;
        return voiceItem;
    }

    public static VoiceItem createTextType(String name, String text) {
        // Unlike sound items, a text item keeps the constructor's random UUID as its id.
        VoiceItem voiceItem = new VoiceItem();
        voiceItem.setName(name);
        voiceItem.type = VoiceItemType.TEXT.toString();
        voiceItem.text = text;
        voiceItem.synced = false;
        return voiceItem;
    }

    public void addVoiceItemAttr(String key, String value) {
        // Appends without checking the key, so a second call with the same key adds a duplicate
        // that getVoiceItemAttrValue never reaches, since it returns the first match.
        voiceItemAttrs.add(new VoiceItemAttr(key, value));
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

    public VoiceItemType getType() {
        // valueOf round-trips the stored enum name; a string that names no constant throws
        // IllegalArgumentException.
        return type == null ? null : VoiceItemType.valueOf(type);
    }

    public String getText() {
        return text;
    }

    public RealmList<VoiceItemAttr> getVoiceItemAttrs() {
        return voiceItemAttrs;
    }

    public boolean isSynced() {
        return synced;
    }
    public void setSynced(boolean synced) {
        this.synced = synced;
    }
}
