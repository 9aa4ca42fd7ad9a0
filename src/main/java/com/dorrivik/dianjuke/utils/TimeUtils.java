package com.dorrivik.dianjuke.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times as the server sends them: "yyyy-MM-dd HH:mm:ss" in the device's time zone.
 */
public final class TimeUtils {

    static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    private TimeUtils() {
    }

    /** Throws IllegalArgumentException when the text is not in the server's format. */
    public static long string2Millis(String time) {
        return string2Date(time).getTime();
    }

    /** Same as {@link #string2Millis(String)}. */
    public static long formatDate(String time) {
        return string2Millis(time);
    }

    static Date string2Date(String time) {
        try {
            return new SimpleDateFormat(PATTERN, Locale.CHINA).parse(time);
        } catch (ParseException | NullPointerException e) {
            throw new IllegalArgumentException("not a time: " + time, e);
        }
    }
}
