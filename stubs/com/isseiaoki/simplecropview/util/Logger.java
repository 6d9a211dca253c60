// Stand-in for SimpleCropView's logger (com.isseiaoki.simplecropview), which no registry serves.
package com.isseiaoki.simplecropview.util;

import android.util.Log;

public class Logger {
    public static void i(String message) {
        Log.i("SimpleCropView", message);
    }
}
