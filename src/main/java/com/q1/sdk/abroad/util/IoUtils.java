/*
 * Small helpers that tolerate null, for closing streams and checking an activity.
 */
package com.q1.sdk.abroad.util;

import android.app.Activity;

import java.io.Closeable;
import java.io.IOException;

public class IoUtils {

    /**
     * Closes closeable, ignoring null and any IOException.
     */
    public static void closeQuietly(Closeable closeable) {
        // Null returns at once, so a stream that was never opened can be passed safely from
        // cleanup code.
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    public static boolean isActivityNull(Activity activity) {
        return activity == null;
    }
}
