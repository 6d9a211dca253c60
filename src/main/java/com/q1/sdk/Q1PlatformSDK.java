/*
 * Static facade for the game. Lifecycle, permission and payment calls go to the Q1Sdk singleton.
 * Login, server, role, level and update events go to the EventDispatcher singleton. onCreate must
 * come first, because it hands the Activity and SdkConfig to Q1Sdk through init2. The host must
 * forward onActivityResult and onRequestPermissionsResult so that Q1Sdk sees them. The class holds
 * no state of its own.
 */
package com.q1.sdk;

import android.app.Activity;
import android.content.Intent;

import com.q1.sdk.abroad.callback.PermissionCallback;
import com.q1.sdk.abroad.core.Q1Sdk;
import com.q1.sdk.abroad.entity.EventParams;
import com.q1.sdk.abroad.entity.PayParams;
import com.q1.sdk.abroad.entity.SdkConfig;
import com.q1.sdk.report.EventDispatcher;

/**
 * Static entry points for the game: lifecycle, permissions and payment go to Q1Sdk, role and
 * update events to the EventDispatcher.
 */
public class Q1PlatformSDK {

    public static void onCreate(Activity activity, SdkConfig sdkConfig) {
        // Sets up Q1Sdk with the activity and config; the other forwards depend on this having
        // run.
        Q1Sdk.getInstance().init2(activity, sdkConfig);
    }

    /**
     * Must be called from the host Activity so that results of activities started by Q1Sdk come
     * back to it.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Q1Sdk.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions,
                                                  int[] grantResults) {
        Q1Sdk.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public static void onStart() {
        // Forwards to onStart2, not to onStart.
        Q1Sdk.getInstance().onStart2();
    }

    public static void onPause() {
        Q1Sdk.getInstance().onPause();
    }

    public static void onResume() {
        Q1Sdk.getInstance().onResume();
    }

    public static void onDestroy() {
        Q1Sdk.getInstance().onDestroy();
    }

    public static void requestPermissions(String rationale, String[] permissions,
                                          PermissionCallback callback) {
        // callback receives the permission names, split into granted, permanently denied and
        // denied.
        Q1Sdk.getInstance().requestPermissions(rationale, permissions, callback);
    }

    public static void pay(PayParams params) {
        Q1Sdk.getInstance().pay(params);
    }

    public static void trackUserLogin(EventParams eventParams) {
        EventDispatcher.getInstance().onUserLogin(eventParams);
    }

    public static void trackSelectServer(EventParams eventParams) {
        EventDispatcher.getInstance().onSelectServer(eventParams);
    }

    public static void trackCreateRole(EventParams eventParams) {
        EventDispatcher.getInstance().onCreateRole(eventParams);
    }

    /**
     * Marks the role as in game, so online time counts game time from here on.
     */
    public static void trackRoleLogin(EventParams eventParams) {
        // The flag is set before the login event is dispatched, and it is set on every call.
        Q1Sdk.getInstance().setRoleLoggedIn(true);
        EventDispatcher.getInstance().onGameLogin(eventParams);
    }

    public static void trackLevelUp(EventParams eventParams) {
        EventDispatcher.getInstance().onUpgrade(eventParams);
    }

    /**
     * extra is passed through as given, the same as for the end and error events.
     */
    public static void trackUpdateBegin(String extra) {
        EventDispatcher.getInstance().onUpdateBegin(extra);
    }

    public static void trackUpdateEnd(String extra) {
        EventDispatcher.getInstance().onUpdateEnd(extra);
    }

    public static void trackUpdateError(String extra) {
        EventDispatcher.getInstance().onUpdateError(extra);
    }
}
