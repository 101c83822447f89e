/*
 * Copies a VoiceItemAttr's key and value into a plain object for a request body, with Lombok
 * accessors.
 */
package ru.selbelix.teddybear.model.wrapper;

import com.google.gson.annotations.Expose;

import lombok.Getter;
import lombok.Setter;
import ru.selbelix.teddybear.model.entity.VoiceItemAttr;

/**
 * Request form of one voice item attribute.
 */
@Getter
@Setter
public class VoiceItemAttrWrapper {

    @Expose
    private String key;
    @Expose
    private String value;

    public VoiceItemAttrWrapper(VoiceItemAttr voiceItemAttr) {
        // A null attribute throws here.
        key = voiceItemAttr.getKey();
        value = voiceItemAttr.getValue();
    }
}
