/*
 * Logs debug lines under the caller's tag, and errors either under one fixed app tag with the
 * stack trace or under the simple name of the reporting class.
 */
package ru.selbelix.teddybear.utils;

import android.util.Log;

/**
 * Writes debug messages and errors to Logcat.
 */
public final class LogUtils {

    private static final String ERROR_TAG = "TeddyBear";

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void registerError(Throwable throwable) {
        // String.valueOf turns a null message into the text "null", so a throwable without a
        // message still logs.
        Log.e(ERROR_TAG, String.valueOf(throwable.getMessage()), throwable);
    }

    public static void registerError(Class<?> source, String message) {
        Log.e(source.getSimpleName(), String.valueOf(message));
    }
}
