/*
 * Converts a VoiceItem into a serializable wrapper that holds its type as a string, its text, and
 * one wrapper for each attribute.
 */
package ru.selbelix.teddybear.model.wrapper;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;
import ru.selbelix.teddybear.model.entity.VoiceItem;
import ru.selbelix.teddybear.model.entity.VoiceItemAttr;

@Getter
@Setter
public class VoiceItemWrapper extends BaseItemWrapper {

    @Expose
    private String type;
    @Expose
    private String text;
    @Expose
    private List<VoiceItemAttrWrapper> voiceItemAttrs;

    public VoiceItemWrapper(VoiceItem voiceItem) {
        super(voiceItem);

        // getType must not return null, because toString is called on the result.
        type = voiceItem.getType().toString();
        text = voiceItem.getText();
        voiceItemAttrs = new ArrayList<>();

        // Attributes keep their order, and an empty attribute collection gives an empty list.
        for (VoiceItemAttr voiceItemAttr : voiceItem.getVoiceItemAttrs()) {
            voiceItemAttrs.add(new VoiceItemAttrWrapper(voiceItemAttr));
        }
    }
}
