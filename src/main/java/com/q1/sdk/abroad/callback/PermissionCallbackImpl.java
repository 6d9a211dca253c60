/*
 * Adapts EasyPermissions results to the SDK's PermissionCallback, falling back to
 * DefaultPermissionCallbackImpl when none is given. Granted permissions pass straight through.
 * Denied ones are split into permanently denied and ordinary groups, each checked against the
 * activity held by Q1Sdk.
 */
package com.q1.sdk.abroad.callback;

import com.q1.sdk.abroad.core.Q1Sdk;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class PermissionCallbackImpl implements EasyPermissions.PermissionCallbacks {

    private final PermissionCallback mCallback;

    public PermissionCallbackImpl(PermissionCallback callback) {
        mCallback = callback == null ? new DefaultPermissionCallbackImpl() : callback;
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        mCallback.onPermissionsGranted(perms);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        List<String> permissions = new ArrayList<>();
        List<String> permanentPermissions = new ArrayList<>();
        // Each permission is checked alone in a one-item list, because
        // somePermissionPermanentlyDenied answers for a whole list. For example, with [CAMERA,
        // STORAGE] and only CAMERA permanently denied, CAMERA goes to the permanent group and
        // STORAGE to the other.
        for (String perm : perms) {
            List<String> perArray = new ArrayList<>();
            perArray.add(perm);
            if (EasyPermissions.somePermissionPermanentlyDenied(Q1Sdk.getInstance().getActivity(), perArray)) {
                permanentPermissions.add(perm);
            } else {
                permissions.add(perm);
            }
        }
        // Permanent denials are reported before ordinary ones, and an empty group triggers no
        // call.
        if (permanentPermissions.size() > 0) {
            mCallback.onPermissionsPermanentlyDenied(permanentPermissions);
        }
        if (permissions.size() > 0) {
            mCallback.onPermissionsDenied(permissions);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

}
