package com.q1.sdk.abroad.callback;

/**
 * Receives a payment outcome: success, failure with response text, or cancellation.
 */
public interface PaymentCallback {
    void onSucceed();

    void onFailed(String response);

    void onCancel();

}
