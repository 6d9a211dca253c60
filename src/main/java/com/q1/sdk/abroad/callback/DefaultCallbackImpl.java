/*
 * A base Callback whose methods write only the result code and message to the log through
 * LogUtils.
 */
package com.q1.sdk.abroad.callback;

import com.q1.sdk.abroad.entity.BindingResult;
import com.q1.sdk.abroad.entity.LoginResult;
import com.q1.sdk.abroad.entity.PaymentResult;
import com.q1.sdk.abroad.util.LogUtils;

/**
 * Logs every result; subclasses override what they handle.
 */
public class DefaultCallbackImpl implements Callback {

    @Override
    public void onLoginCallback(LoginResult result) {
        // result must not be null, because each method calls getResult and getMessage on it
        // without a check.
        LogUtils.d("onLoginCallback: result = " + result.getResult() + ", message = " + result.getMessage());
    }

    @Override
    public void onBindingCallback(BindingResult result) {
        LogUtils.d("onBindingCallback: result = " + result.getResult() + ", message = " + result.getMessage());
    }

    @Override
    public void onPaymentCallback(PaymentResult result) {
        LogUtils.d("onPaymentCallback: result = " + result.getResult() + ", message = " + result.getMessage());
    }

}
