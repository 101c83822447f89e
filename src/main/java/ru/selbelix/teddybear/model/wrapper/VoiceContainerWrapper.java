/*
 * Converts a VoiceContainer into the body sent by ClientApi createContent and editContent, copying
 * its rating and wrapping each of its voice items.
 */
package ru.selbelix.teddybear.model.wrapper;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;
import ru.selbelix.teddybear.model.entity.VoiceContainer;
import ru.selbelix.teddybear.model.entity.VoiceItem;

@Getter
@Setter
public class VoiceContainerWrapper extends BaseItemWrapper {

    @Expose
    private float rating;
    @Expose
    private List<VoiceItemWrapper> voiceItems;

    public VoiceContainerWrapper(VoiceContainer voiceContainer) {
        super(voiceContainer);

        rating = voiceContainer.getRating();
        voiceItems = new ArrayList<>();

        // Keeps the source order; an empty item list gives an empty, non-null list, but a null
        // list throws.
        for (VoiceItem voiceItem : voiceContainer.getVoiceItems()) {
            voiceItems.add(new VoiceItemWrapper(voiceItem));
        }
    }
}
