/*
 * Stores one key/value pair of a voice item and finds a value by key in a list of them.
 */
package ru.selbelix.teddybear.model.entity;

import com.google.gson.annotations.Expose;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;

import java.util.List;

/**
 * Realm entity for one key/value attribute of a voice item (volume, rate, voice, duration...).
 */
@RealmClass
public class VoiceItemAttr extends RealmObject {
    @Expose
    private String key;
    @Expose
    private String value;

    /**
     * Realm needs a public no-arg constructor to build managed instances.
     */
    public VoiceItemAttr() {
    }

    public VoiceItemAttr(String key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Value of the first attribute with this key, or null when there is none.
     */
    public static String getVoiceItemAttrValue(List<VoiceItemAttr> voiceItemAttrs, String key) {
        // Linear scan in list order: for [(volume, 5), (volume, 7)] and key volume it returns 5. A
        // null key or a null list throws.
        for (VoiceItemAttr voiceItemAttr : voiceItemAttrs) {
            if (key.equals(voiceItemAttr.getKey())) return voiceItemAttr.getValue();
        }
        return null;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
    public void setValue(String value) {
        this.value = value;
    }
}
