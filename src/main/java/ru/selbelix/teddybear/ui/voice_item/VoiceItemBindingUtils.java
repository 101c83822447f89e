/*
 * Produces the display text for a VoiceItem: text items show at most their first 1024 characters,
 * sound items show a duration line built from their "duration" attribute, and other types show an
 * empty string.
 */
package ru.selbelix.teddybear.ui.voice_item;

import java.util.List;

import ru.selbelix.teddybear.model.entity.VoiceItem;
import ru.selbelix.teddybear.model.entity.VoiceItemAttr;
import ru.selbelix.teddybear.utils.DateTimeUtils;

public class VoiceItemBindingUtils {

    private static final int MAX_TEXT_LENGTH = 1024;

    public static String getText(VoiceItem item) {
        if (VoiceItem.VoiceItemType.TEXT.equals(item.getType())) {
            String text = item.getText();
            // Truncation keeps exactly MAX_TEXT_LENGTH characters, so a 1500-character text
            // becomes its first 1024.
            if (text.length() > MAX_TEXT_LENGTH) {
                text = text.substring(0, MAX_TEXT_LENGTH);
            }
            return text;
        } else if (VoiceItem.VoiceItemType.SOUND.equals(item.getType())) {
            return getDurationText(item.getVoiceItemAttrs());
        } else {
            return "";
        }
    }

    /**
     * Uses the first "duration" attribute, parsed as a long and formatted as HH:mm:ss by
     * DateTimeUtils; without one, the label reads as unknown.
     */
    private static String getDurationText(List<VoiceItemAttr> voiceItemAttrs) {
        String duration = "";
        for (VoiceItemAttr voiceItemAttr : voiceItemAttrs) {
            if ("duration".equals(voiceItemAttr.getKey())) {
                duration = "Продолжительность: " +
                        DateTimeUtils.formatDate(Long.valueOf(voiceItemAttr.getValue()), "HH:mm:ss");
                break;
            }
        }
        if (duration == null || duration.isEmpty()) {
            duration = "Продолжительность: неизвестно";
        }
        return duration;
    }
}
