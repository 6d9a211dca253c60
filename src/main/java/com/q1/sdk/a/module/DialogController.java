/*
 * The contract the SDK uses to drive its screens. TrackingFacade forwards every static call to the
 * implementation that Q1Sdk returns from getDialogModule. popDialog and dismissAll work on the
 * dialog stack, and the loading indicator has its own show and hide pair.
 */
package com.q1.sdk.a.module;

/**
 * The SDK's screens: login dialogs on a stack, binding dialogs and a loading indicator.
 */
public interface DialogController {

    /** Shows the login entry dialog. */
    void showLoginChooseDialog();

    /** Shows the visitor bind hint dialog. */
    void showVisitorLoginDialog();

    /** Shows the Korea login entry dialog. */
    void showKoreaLoginDialog();

    /** Shows the auto-login dialog. */
    void showAutoLoginDialog();

    /** Shows the force-binding hint dialog for the given account. */
    void showForceBindingHintDialog(String appId, String token, String userId, String userType);

    /** Shows the force-binding code dialog for the given account. */
    void showBindingCodeDialog(String appId, String token, String userId, String userType);

    /** Closes the top dialog and shows the one beneath it. */
    void popDialog();

    /** Closes every dialog on the stack. */
    void dismissAll();

    void showEmptyLoading();

    void hideLoading();

}
