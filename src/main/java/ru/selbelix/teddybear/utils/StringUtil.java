/*
 * String helpers that pass null through unchanged.
 */
package ru.selbelix.teddybear.utils;

/**
 * String helpers.
 */
public final class StringUtil {

    /**
     * Strips one pair of surrounding double quotes, as Android puts around SSIDs. Null stays null.
     */
    public static String trimQuotes(String s) {
        // The length check keeps a lone quote, which both starts and ends with one, from reaching
        // substring(1, 0). "\"home\"" becomes home, while "\"home" is returned unchanged.
        if (s != null && s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"")) {
            return s.substring(1, s.length() - 1);
        }
        return s;
    }
}
