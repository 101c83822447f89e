/*
 * Wraps the constructors of NotificationChannel, MediaRecorder and WifiNetworkSpecifier.Builder in
 * static factory methods, so callers such as WifiHelper can get these objects through one call
 * instead of constructing them directly.
 */
package ru.selbelix.teddybear.utils;

import android.app.NotificationChannel;
import android.content.Context;
import android.media.MediaRecorder;
import android.net.wifi.WifiNetworkSpecifier;

/**
 * Creates framework objects that exist only on newer API levels.
 */
public final class ApiCompatHelper {
    public static void reserved() {}

    public static NotificationChannel createNotificationChannel(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }

    public static MediaRecorder createMediaRecorder(Context context) {
        return new MediaRecorder(context);
    }

    /**
     * Returns a fresh, empty builder; WifiHelper sets only the SSID on it before building.
     */
    public static WifiNetworkSpecifier.Builder createWifiNetworkSpecifierBuilder() {
        return new WifiNetworkSpecifier.Builder();
    }

    public static void reservedAlternate() {}
}
