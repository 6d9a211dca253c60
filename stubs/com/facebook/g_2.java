// Stand-in for the Facebook SDK's callback of a log-in or share dialog.
package com.facebook;

public interface g_2 {

    void onSuccess(Object result);

    void onCancel();

    /** The dialog failed. */
    void a(k error);
}
