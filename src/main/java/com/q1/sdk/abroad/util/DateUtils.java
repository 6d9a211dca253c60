/*
 * Gives the current time as text, either as epoch seconds or as a local date-time string.
 */
package com.q1.sdk.abroad.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * Current time in epoch seconds, as text.
     */
    public static String getCurrentTimestamp() {
        // Integer division truncates; for example, 1700000000999 ms gives "1700000000".
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * Current local time as yyyy-MM-dd HH:mm:ss.
     */
    public static String getCurrentDateTime() {
        // Builds a new formatter on each call, since a shared SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }
}
