/*
 * Compile-time defaults for a voice item's speech volume, rate and pitch, and for the device's
 * speaker and microphone gain.
 */
package ru.selbelix.teddybear.app;

/**
 * Default values of the speech attributes of a voice item (the ranges of settings.xml).
 */
public final class Constants {
    // Громкость в процентах 0..100
    public static final int VOICE_ITEM_ATTR_VOLUME_DEFAULT = 100;
    // Скорость и высота голоса 0..100, 50 - обычные
    public static final int VOICE_ITEM_ATTR_RATE_DEFAULT = 50;
    public static final int VOICE_ITEM_ATTR_PITCH_DEFAULT = 50;
    // Усиление звука на устройстве 0..10000, в той же шкале, что и у радио
    public static final int VOICE_ITEM_ATTR_CHANGE_VOLUME_DEFAULT = 9500;
    /**
     * The microphone gain uses the same 0..10000 scale, so 9500 is 95% of the maximum.
     */
    public static final int VOICE_ITEM_ATTR_CHANGE_MICROPHONE_VOLUME_DEFAULT = 9500;
}
