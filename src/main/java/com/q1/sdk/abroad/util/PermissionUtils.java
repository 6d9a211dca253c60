/*
 * Checks whether one runtime permission is granted, using the SDK's current context and
 * EasyPermissions.
 */
package com.q1.sdk.abroad.util;

import com.q1.sdk.abroad.core.Q1Sdk;

import pub.devrel.easypermissions.EasyPermissions;

public final class PermissionUtils {

    public static boolean checkPermission(String permission) {
        return EasyPermissions.hasPermissions(Q1Sdk.getInstance().getContext(), permission);
    }

}
