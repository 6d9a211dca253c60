/*
 * Wraps one shared Gson instance for converting objects to JSON and back. The Type overload
 * handles generic targets such as parameterized lists, which a plain Class cannot express.
 */
package com.q1.sdk.abroad.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonUtils {

    private static Gson sGson = new Gson();

    public static <T> T toBean(String json, Class<T> clazz) {
        return sGson.fromJson(json, clazz);
    }

    public static <T> T toBean(String json, Type type) {
        return sGson.fromJson(json, type);
    }

    public static String toJson(Object object) {
        return sGson.toJson(object);
    }

}
