/*
 * Turns a count of seconds into zero-padded "HH:mm:ss" countdown text.
 */
package com.fenverex.www.util;

import java.util.Locale;

/**
 * Countdown text.
 */
public class DateUtils {

    /**
     * Formats a number of seconds as "HH:mm:ss" (hours may pass 24); negative counts show
     * "00:00:00".
     */
    public static String getFormatTime(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        long secs = seconds % 60;
        // E.g. 3725 seconds gives "01:02:05"; Locale.US keeps the digits ASCII.
        return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs);
    }
}
