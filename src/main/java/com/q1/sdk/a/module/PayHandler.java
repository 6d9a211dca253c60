/*
 * Runs a payment from PayParams, reporting its outcome to the given callback.
 */
package com.q1.sdk.a.module;

import com.q1.sdk.abroad.callback.PaymentCallback;
import com.q1.sdk.abroad.entity.PayParams;

/**
 * 支付渠道执行支付用
 */
public interface PayHandler {

    void pay(PayParams params, PaymentCallback paymentCallback);

}
