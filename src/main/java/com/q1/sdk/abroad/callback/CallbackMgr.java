/*
 * Builds the results the game receives and hands them to the callback that Q1Sdk returns from
 * getCallback2. Login messages are chosen from the result code and, for failures, from the error
 * source. Binding results arrive already built. Payment results are re-posted to the UI thread
 * through bolts. Each dispatch looks the callback up again instead of caching it, so a callback
 * replaced on Q1Sdk is used for the next result.
 */
package com.q1.sdk.abroad.callback;

import bolts.Task;

import com.q1.sdk.res.StringRes;
import com.q1.sdk.abroad.constants.CommConstants;
import com.q1.sdk.abroad.core.Q1Sdk;
import com.q1.sdk.abroad.entity.BindingResult;
import com.q1.sdk.abroad.entity.LoginResult;
import com.q1.sdk.abroad.entity.PaymentResult;
import com.q1.sdk.abroad.entity.UserInfo;
import com.q1.sdk.abroad.util.ConfigUtils;
import com.q1.sdk.abroad.util.ResourceUtils;
import com.q1.sdk.abroad.util.TrackingFacade;
import com.q1.sdk.abroad.util.UserSessionUtils;

import java.util.concurrent.Callable;

/**
 * Routes SDK results to the callback held by Q1Sdk. Every dispatch silently drops the result
 * when no callback is registered.
 */
public class CallbackMgr {

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly built instance.
     */
    private static volatile CallbackMgr sInstance;

    private CallbackMgr() {
    }

    /**
     * Read fresh on each call and may be null, which each dispatch method checks first.
     */
    private Callback getCallback() {
        return Q1Sdk.getInstance().getCallback2();
    }

    public static CallbackMgr getInstance() {
        if (sInstance == null) {
            synchronized (CallbackMgr.class) {
                // The second check inside the lock stops two threads that both passed the first
                // check from each creating an instance.
                if (sInstance == null) {
                    sInstance = new CallbackMgr();
                }
            }
        }
        return sInstance;
    }

    public void onBindingResult(BindingResult result) {
        Callback callback = Q1Sdk.getInstance().getCallback2();
        if (callback == null) {
            return;
        }
        callback.onBindingCallback(result);
    }

    public void onLoginCancel() {
        Callback callback = getCallback();
        if (callback == null) {
            return;
        }

        // A cancel result carries CODE_LOGIN_CANCEL (1001) and sets no login type.
        LoginResult result = new LoginResult();
        result.setResult(CommConstants.CODE_LOGIN_CANCEL);
        result.setMessage(ResourceUtils.getFormattedString(StringRes.login_response_cancel));
        callback.onLoginCallback(result);
    }

    public void onLoginFailed(int code, int platform, int errorForm) {
        Callback callback = getCallback();
        if (callback == null) {
            return;
        }

        // Stays empty when errorForm matches none of the three cases, and the result is still
        // dispatched with the empty message.
        String msg = "";
        switch (errorForm) {
            case CommConstants.ERROR_FORM_Q1:
                // Server codes map to string resources by name: code 3 reads login_response_3,
                // while -1 uses the generic login failure text.
                msg = code == -1 ? ResourceUtils.getFormattedString(
                        StringRes.login_response_failure) : ResourceUtils.getStringValue(
                        "login_response_" + code);
                break;

            case CommConstants.ERROR_FORM_GOOGLE:
                // Google sign-in status codes
                if (code == 12501) {
                    // 12501 gets the same text as a user cancel, but the raw 12501, not
                    // CODE_LOGIN_CANCEL, goes into the result.
                    msg = ResourceUtils.getFormattedString(StringRes.login_response_cancel);
                } else if (code == 10) {
                    msg = ResourceUtils.getFormattedString(StringRes.google_response_developer_error);
                } else if (code == 17) {
                    msg = ResourceUtils.getFormattedString(StringRes.google_response_api_not_cannected);
                } else if (code == 7) {
                    msg = ResourceUtils.getFormattedString(StringRes.google_response_network_error);
                } else if (code == 5) {
                    msg = ResourceUtils.getFormattedString(StringRes.google_response_invalid_account);
                } else if (code == 15) {
                    msg = ResourceUtils.getFormattedString(StringRes.google_response_timeout);
                } else {
                    // Any other Google code gets the generic Google failure text.
                    msg = ResourceUtils.getFormattedString(StringRes.google_response_failure);
                }
                break;

            case CommConstants.ERROR_FORM_FACEBOOK:
                // Only CODE_LOGIN_CANCEL (1001) counts as a cancel here; every other Facebook code
                // gets the generic Facebook failure text.
                if (code == CommConstants.CODE_LOGIN_CANCEL) {
                    msg = ResourceUtils.getFormattedString(StringRes.login_response_cancel);
                } else {
                    msg = ResourceUtils.getFormattedString(StringRes.fb_response_failure);
                }
                break;
        }
        LoginResult result = new LoginResult();
        // The caller's code is passed through unchanged, whichever error source it came from.
        result.setResult(code);
        result.setLoginType(platform);
        result.setMessage(msg);
        callback.onLoginCallback(result);
    }

    public void onLoginSucceed(UserInfo userInfo, int loginType) {
        final Callback callback = getCallback();
        if (callback == null) {
            return;
        }

        String msg = ResourceUtils.getFormattedString(StringRes.login_response_success);
        final LoginResult result = new LoginResult();
        result.setLoginType(loginType);
        result.setResult(CommConstants.CODE_SUCCESS);
        result.setMessage(msg);
        result.setUserInfo(userInfo);

        // The visitor bind hint dialog shows only when the bind tip setting is nonzero and a session
        // exists. It runs before the game is told.
        if (ConfigUtils.getTryUserBindTip() != 0 && UserSessionUtils.isLoggedIn()) {
            TrackingFacade.showVisitorLoginDialog();
        }

        callback.onLoginCallback(result);
    }

    public void onPaymentCallback(final PaymentResult result) {
        Callback callback = getCallback();
        if (callback == null) {
            return;
        }

        // Unlike the other results, payment results reach the game on
        // Task.UI_THREAD_EXECUTOR, not on the calling thread.
        Task.call(new Callable<Void>() {
            @Override
            public Void call() {
                // callback is the one read when this method ran, not one looked up when the UI
                // thread runs the task.
                callback.onPaymentCallback(result);
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

}
