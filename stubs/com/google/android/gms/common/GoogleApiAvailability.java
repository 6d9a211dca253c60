// Stand-in for Google Play services' availability check. Play services count as available (0)
// unless the host's manifest sets the int meta-data META_AVAILABILITY
// ("com.google.android.gms.STUB_AVAILABILITY") to a non-zero status, which is then returned
// (e.g. 1 service missing, 2 update required, 3 disabled).
package com.google.android.gms.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class GoogleApiAvailability {

    public static final String META_AVAILABILITY = "com.google.android.gms.STUB_AVAILABILITY";

    private static final GoogleApiAvailability instance = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return instance;
    }

    /** 0 when Play services are available to this context's app, else the status the host set. */
    public int isGooglePlayServicesAvailable(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // The installed Play services are never looked at, unlike the library, whose result
            // comes from them.
            return info.metaData == null ? 0 : info.metaData.getInt(META_AVAILABILITY, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
