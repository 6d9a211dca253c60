package com.q1.sdk.abroad.util;

import com.q1.sdk.a.module.DialogController;
import com.q1.sdk.abroad.core.Q1Sdk;

/**
 * Static entry points to the SDK's screens, each forwarded to Q1Sdk's DialogController.
 */
public class TrackingFacade {

    private static DialogController dialogs() {
        return Q1Sdk.getInstance().getUserModule();
    }

    /** Login entry dialog. */
    public static void notifyLogout() {
        dialogs().showVersionDialog();
    }

    /** Korea login entry dialog. */
    public static void notifyResume() {
        dialogs().showNetworkError();
    }

    /** Auto-login dialog. */
    public static void notifyPause() {
        dialogs().showTip();
    }

    /** Visitor bind hint dialog. */
    public static void notifyLoginComplete() {
        dialogs().showUpdateDialog();
    }

    /** Force-binding hint dialog for this account. */
    public static void notifyEvent(String appId, String token, String userId, String userType) {
        dialogs().showMessage(appId, token, userId, userType);
    }

    /** Force-binding code dialog for this account. */
    public static void notifyEventWithExtras(String appId, String token, String userId,
            String userType) {
        dialogs().showConfirm(appId, token, userId, userType);
    }

    /** Shows the loading indicator. */
    public static void notifyDestroy() {
        dialogs().showEmptyLoading();
    }

    /** Hides the loading indicator. */
    public static void notifyRestart() {
        dialogs().hideLoading();
    }

    /** Back to the previous dialog. */
    public static void goBack() {
        dialogs().popDialog();
    }

    public static void notifyStop() {
        dialogs().dismissAll();
    }

    public static void notifyLogin() {
        dialogs().dismissAll();
    }

    public static void closeCurrent() {
        dialogs().dismissAll();
    }
}
