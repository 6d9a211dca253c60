// Stand-in for SimpleCropView's logger (com.isseiaoki.simplecropview), which no registry serves.
package com.isseiaoki.simplecropview.g;

import android.util.Log;

public class a_2 {
    public static void b(String message) {
        Log.d("SimpleCropView", message);
    }
}
