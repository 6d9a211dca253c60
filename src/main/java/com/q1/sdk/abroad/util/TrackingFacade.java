/*
 * Lets code without a DialogController reference drive the SDK's dialogs through static calls.
 * Each call fetches the controller from Q1Sdk anew, so it follows whichever module Q1Sdk currently
 * returns. Some names differ from the controller's: showLoading maps to showEmptyLoading and
 * goBack maps to popDialog.
 */
package com.q1.sdk.abroad.util;

import com.q1.sdk.a.module.DialogController;
import com.q1.sdk.abroad.core.Q1Sdk;

/**
 * Static entry points to the SDK's screens, each forwarded to Q1Sdk's DialogController.
 */
public class TrackingFacade {

    /**
     * Has no cache and no null check, so Q1Sdk must be set up, with its dialog module, before any
     * call.
     */
    private static DialogController dialogs() {
        return Q1Sdk.getInstance().getDialogModule();
    }

    /** Login entry dialog. */
    public static void showLoginChooseDialog() {
        dialogs().showLoginChooseDialog();
    }

    /** Korea login entry dialog. */
    public static void showKoreaLoginDialog() {
        dialogs().showKoreaLoginDialog();
    }

    /** Auto-login dialog. */
    public static void showAutoLoginDialog() {
        dialogs().showAutoLoginDialog();
    }

    /** Visitor bind hint dialog. */
    public static void showVisitorLoginDialog() {
        dialogs().showVisitorLoginDialog();
    }

    /** Force-binding hint dialog for this account. */
    public static void showForceBindingHintDialog(String appId, String token, String userId, String userType) {
        // The four arguments pass through to the controller unchanged.
        dialogs().showForceBindingHintDialog(appId, token, userId, userType);
    }

    /** Force-binding code dialog for this account. */
    public static void showBindingCodeDialog(String appId, String token, String userId,
            String userType) {
        dialogs().showBindingCodeDialog(appId, token, userId, userType);
    }

    /** Shows the loading indicator. */
    public static void showLoading() {
        dialogs().showEmptyLoading();
    }

    /** Hides the loading indicator. */
    public static void hideLoading() {
        dialogs().hideLoading();
    }

    /** Back to the previous dialog. */
    public static void goBack() {
        // Maps to popDialog, which closes the top dialog and shows the one beneath it.
        dialogs().popDialog();
    }

    /** Closes every dialog. */
    public static void dismissAll() {
        dialogs().dismissAll();
    }
}
