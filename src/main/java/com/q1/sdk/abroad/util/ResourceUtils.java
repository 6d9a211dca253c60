/*
 * Both methods resolve strings through Q1Sdk's context, so Q1Sdk must hold a context first.
 */
package com.q1.sdk.abroad.util;

import android.content.Context;

import com.q1.sdk.abroad.core.Q1Sdk;

/**
 * Reads string resources through the SDK's context.
 */
public class ResourceUtils {

    /**
     * The string with the given id, formatted with args.
     */
    public static String getFormattedString(int id, Object... args) {
        // args fill the format specifiers of the resource string in order.
        return Q1Sdk.getInstance().getContext().getString(id, args);
    }

    /**
     * The string resource named name, or "" when there is none, e.g. for an unknown response code.
     */
    public static String getStringValue(String name) {
        Context context = Q1Sdk.getInstance().getContext();
        // getIdentifier looks the name up at run time in the app package and returns 0 when it is
        // absent, which maps to "".
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }
}
