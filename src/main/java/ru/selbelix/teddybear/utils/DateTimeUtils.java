/*
 * Converts between Instants, Dates and strings using Locale.US digits. Modified stamps are
 * produced in UTC with MODIFIED_PATTERN and read back by parseModified, which turns any failure
 * into null. Comparison and display of stamps go through that parser, while the other formatters
 * take the caller's pattern and either UTC or the device zone.
 */
package ru.selbelix.teddybear.utils;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.Locale;

/**
 * Builds, compares and formats timestamps. An entity's modified stamp has the server's format:
 * microseconds and a numeric offset, written in UTC, e.g. 2024-07-29T07:11:12.123456+0000.
 */
public final class DateTimeUtils {

    /**
     * SSSSSS gives six fraction digits and Z an offset such as +0000.
     */
    private static final String MODIFIED_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ";

    public static String getCurrentTimeStamp() {
        return format(Instant.now(), MODIFIED_PATTERN, ZoneOffset.UTC);
    }

    /**
     * The "nothing loaded yet" stamp; it compares earlier than any other.
     */
    public static String getEmptyTimeStamp() {
        return "";
    }

    /**
     * Negative if a is earlier than b, 0 if the same instant, positive if later. Null, empty or
     * unparsable stamps count as the earliest.
     */
    public static int compareTimeStamp(String a, String b) {
        Instant instantA = parseModified(a);
        Instant instantB = parseModified(b);
        if (instantA == null || instantB == null) {
            // Reached when one or both sides failed to parse: null against valid gives 0 - 1 = -1,
            // valid against null gives 1, and two unparsable stamps compare equal.
            return (instantA == null ? 0 : 1) - (instantB == null ? 0 : 1);
        }
        return instantA.compareTo(instantB);
    }

    /**
     * Formats in UTC; a null date gives "".
     */
    public static String formatDate(Date date, String pattern) {
        return date == null ? "" : format(date.toInstant(), pattern, ZoneOffset.UTC);
    }

    /**
     * Formats in UTC, so a duration in milliseconds comes out as is with "HH:mm:ss".
     */
    public static String formatDate(long millis, String pattern) {
        // For example, 83000 ms with HH:mm:ss gives 00:01:23, and a span of 25 hours wraps to
        // 01:00:00.
        return format(Instant.ofEpochMilli(millis), pattern, ZoneOffset.UTC);
    }

    public static String formatDateAtCurrentZone(Date date, String pattern) {
        return date == null ? "" : format(date.toInstant(), pattern, ZoneId.systemDefault());
    }

    /**
     * Shows a modified stamp in the device's zone; null or unparsable input gives "".
     */
    public static String formatDateFromModified(String modified, String pattern) {
        Instant instant = parseModified(modified);
        return instant == null ? "" : format(instant, pattern, ZoneId.systemDefault());
    }

    /**
     * Parses in the device's zone; null when the text does not match the pattern.
     */
    public static Date convertStringToDate(String text, String pattern) {
        try {
            // A null text throws inside the try, so it also gives null.
            return new SimpleDateFormat(pattern, Locale.US).parse(text);
        } catch (Exception e) {
            return null;
        }
    }

    private static String format(Instant instant, String pattern, ZoneId zone) {
        // The zone is required because an Instant alone has no calendar fields, so patterns with
        // dates or times would throw.
        return DateTimeFormatter.ofPattern(pattern, Locale.US).withZone(zone).format(instant);
    }

    private static Instant parseModified(String modified) {
        try {
            return OffsetDateTime.parse(modified, DateTimeFormatter.ofPattern(MODIFIED_PATTERN, Locale.US)).toInstant();
        } catch (RuntimeException e) {
            return null;
        }
    }
}
