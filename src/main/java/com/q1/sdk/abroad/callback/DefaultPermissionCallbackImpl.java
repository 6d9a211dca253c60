/*
 * Logs each permission outcome, with the list printed through its toString.
 */
package com.q1.sdk.abroad.callback;

import com.q1.sdk.abroad.util.LogUtils;

import java.util.List;

/**
 * Used when a permission request came without a callback: it only logs the outcome.
 */
public class DefaultPermissionCallbackImpl implements PermissionCallback {

    @Override
    public void onPermissionsGranted(List<String> permissions) {
        // Nothing is requested again or reported back; a caller that needs action must pass its
        // own callback.
        LogUtils.d("onPermissionsGranted: " + permissions);
    }

    @Override
    public void onPermissionsPermanentlyDenied(List<String> permissions) {
        LogUtils.d("onPermissionsPermanentlyDenied: " + permissions);
    }

    @Override
    public void onPermissionsDenied(List<String> permissions) {
        LogUtils.d("onPermissionsDenied: " + permissions);
    }

}
