/*
 * Static wrappers around one private SharedPreferences file. The file is looked up through Q1Sdk's
 * context on every call, so Q1Sdk must hold a context before any use. Writes use apply, which
 * updates memory at once and saves to disk in the background, so a read right after a put already
 * sees the new value. getString and getInt pass their defaults on to the typed getters.
 */
package com.q1.sdk.abroad.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.q1.sdk.abroad.core.Q1Sdk;

/**
 * Key-value cache in the SharedPreferences of the SDK's context. Reads without a default give ""
 * or 0 for a missing key.
 */
public class CacheUtils {

    private static final String PREFS_NAME = "q1_sdk_cache";

    /**
     * No reference is kept, so every call goes through Q1Sdk's current context.
     */
    private static SharedPreferences prefs() {
        return Q1Sdk.getInstance().getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return getStringWithDefault(key, "");
    }

    public static String getStringWithDefault(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static int getInt(String key) {
        return getIntWithDefault(key, 0);
    }

    public static int getIntWithDefault(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static boolean getBooleanWithDefault(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    /**
     * Reading a key written by putLong through getInt throws ClassCastException, because
     * SharedPreferences keeps the type each value was stored with.
     */
    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    /**
     * Removes every cached value.
     */
    public static void clear() {
        prefs().edit().clear().apply();
    }
}
