// Stand-in for the Facebook SDK's set-up class: it reads the app id from the host app's
// manifest meta-data com.facebook.sdk.ApplicationId. The log-in and share Intents carry it.
package com.facebook;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class FacebookSdk {

    private static String applicationId;

    /** Initialises the SDK for this application. */
    public static synchronized void sdkInitialize(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object id = info.metaData == null ? null : info.metaData.get("com.facebook.sdk.ApplicationId");
            applicationId = id == null ? null : String.valueOf(id);
        } catch (PackageManager.NameNotFoundException e) {
            applicationId = null;
        }
    }

    /** The app id read by sdkInitialize(Context), or null. */
    public static synchronized String getApplicationId() {
        return applicationId;
    }
}
