package com.q1.sdk.a.module;

/**
 * The SDK's screens: login dialogs on a stack, binding dialogs and a loading indicator.
 */
public interface DialogController {

    /** Shows the login entry dialog. */
    void showVersionDialog();

    /** Shows the visitor bind hint dialog. */
    void showUpdateDialog();

    /** Shows the Korea login entry dialog. */
    void showNetworkError();

    /** Shows the auto-login dialog. */
    void showTip();

    /** Shows the force-binding hint dialog for the given account. */
    void showMessage(String msg, String leftBtnText, String rightBtnText, String onlyBtnText);

    /** Shows the force-binding code dialog for the given account. */
    void showConfirm(String msg, String leftBtnText, String rightBtnText, String title);

    /** Closes the top dialog and shows the one beneath it. */
    void popDialog();

    /** Closes every dialog on the stack. */
    void dismissAll();

    void showEmptyLoading();

    void hideLoading();

}
