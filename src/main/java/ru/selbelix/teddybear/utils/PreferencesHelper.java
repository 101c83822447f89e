/*
 * Holds one process-wide SharedPreferences wrapper. init builds it from the application context,
 * and getInstance hands it out afterwards, throwing until init has run. Reads take a default for
 * absent keys, and every write and clear goes through apply.
 */
package ru.selbelix.teddybear.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own settings (start flags, saved positions, version code) in the preferences file
 * "TeddyBear_settings"; the speech settings live in other files.
 */
public final class PreferencesHelper {

    private static final String PREFERENCES_NAME = "TeddyBear_settings";

    /**
     * Static and unsynchronized; a second init simply replaces it.
     */
    private static PreferencesHelper instance;

    private final SharedPreferences preferences;

    private PreferencesHelper(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Called once by the application before any getInstance.
     */
    public static void init(Context context) {
        // The application context is taken so the singleton does not keep the calling activity
        // alive.
        instance = new PreferencesHelper(context.getApplicationContext());
    }

    public static PreferencesHelper getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Execute PreferencesHelper.init() first");
        }
        return instance;
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following get sees the new value but no write error is reported.
        preferences.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void clear() {
        // Removes every key in this one file; other preference files are untouched.
        preferences.edit().clear().apply();
    }
}
