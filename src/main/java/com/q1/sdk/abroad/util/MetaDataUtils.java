/*
 * Reads app settings from the host app's manifest meta-data through PackageManager. It uses the
 * SDK's context, or the one given to setContext when the SDK's context is null. The bundle is
 * fetched again on each getter call. Rad and Rs ids check the cache before the manifest and keep
 * the result in static fields.
 */
package com.q1.sdk.abroad.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.q1.sdk.abroad.core.Q1Sdk;

public class MetaDataUtils {

    private static Context appContext;
    private static Bundle metaDataBundle;

    public static String getDebugValue() {
        return getMetaString("Q1_DEBUG");
    }

    public static String getMetaString(String key) {
        // Missing keys yield "" rather than null.
        return getMetaData().getString(key, "");
    }

    public static void setContext(Context context) {
        appContext = context;
    }

    public static String getAppKey() {
        // In the test environment the app key is taken from the Q1_DEBUG entry instead of
        // Q1_APPKEY.
        if (Q1Sdk.getInstance().isTestEnvironment()) {
            return getDebugValue();
        }
        return getMetaString("Q1_APPKEY");
    }

    public static String getThinkingAppId() {
        return getMetaString("Q1_THINKING_APPID");
    }

    public static String getThinkingUrl() {
        return getMetaString("Q1_THINKING_URL");
    }


    public static String getAppId() {
        // Read as an int with default 0, so a missing entry yields the string "0".
        return String.valueOf(getMetaData().getInt("Q1_APPID", 0));
    }

    public static int getPid() {
        return getMetaData().getInt("Q1_Pid");
    }

    /**
     * Memo for getRadId. It starts empty, and an empty result is looked up again on the next call.
     */
    private static String radIdCache = "";

    /**
     * Lookup order is the memo, then the cache key "Q1_Radid", then the manifest. A cached value
     * therefore takes precedence over the manifest value.
     */
    public static String getRadId() {
        if (TextUtils.isEmpty(radIdCache)) {
            radIdCache = CacheUtils.getString("Q1_Radid");
            if (TextUtils.isEmpty(radIdCache)) {
                radIdCache = getMetaString("Q1_Radid");
            }
        }
        return radIdCache;
    }

    private static String rsIdCache = "";

    /**
     * Same order as getRadId: memo, then cache "Q1_Rsid", then manifest.
     */
    public static String getRsId() {
        if (TextUtils.isEmpty(rsIdCache)) {
            rsIdCache = CacheUtils.getString("Q1_Rsid");
            if (TextUtils.isEmpty(rsIdCache)) {
                rsIdCache = getMetaString("Q1_Rsid");
            }
        }
        return rsIdCache;
    }

    public static String getGoogleClientId() {
        return getMetaString("Q1_Google_Client_Id");
    }

    public static String getPayKey() {
        return getMetaString("Q1_PAY_KEY");
    }

    /**
     * Q1_HOST ("scheme://host[:port]") replaces the host of every server URL; empty when absent.
     */
    public static String getHost() {
        return getMetaString("Q1_HOST");
    }

    public static String getBlankValue() {
        return "";
    }

    public static String getAdjustAppToken() {
        // Uses getString without a default, so an absent entry returns null here, unlike the ""
        // from getMetaString.
        return getMetaData().getString("Q1_ADJUST_APP_TOKEN");
    }

    /**
     * Either the SDK context or the one from setContext must be non-null before any getter runs;
     * the null check only swaps in the fallback. An unknown package name gives an empty Bundle, so
     * every getter returns its default.
     */
    private static Bundle getMetaData() {
        Context context = Q1Sdk.getInstance().getContext();

        try {
            if (context == null) {
                context = appContext;
            }
            PackageManager pm = context.getPackageManager();
            //可以通过 ApplicationInfo来获取
            ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA); //获得applicationInfo 其中包含MetaData
            metaDataBundle = ai.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            metaDataBundle = new Bundle();
        }
        return metaDataBundle;
    }
}
