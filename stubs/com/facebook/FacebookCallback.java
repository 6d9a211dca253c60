// Stand-in for the Facebook SDK's callback of a log-in or share dialog.
package com.facebook;

public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    /** The dialog failed. */
    void onError(FacebookException error);
}
