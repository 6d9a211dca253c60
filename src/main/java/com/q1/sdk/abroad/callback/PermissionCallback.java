/*
 * Implemented by the game or by DefaultPermissionCallbackImpl; each method gets the permission
 * names that fell into that outcome.
 */
package com.q1.sdk.abroad.callback;

import java.util.List;

/**
 * Outcome of a permission request, split into granted, permanently denied and denied permissions.
 */
public interface PermissionCallback {

    void onPermissionsGranted(List<String> permissions);

    void onPermissionsPermanentlyDenied(List<String> permissions);

    void onPermissionsDenied(List<String> permissions);

}
