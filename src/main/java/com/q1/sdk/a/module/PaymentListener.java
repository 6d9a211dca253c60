package com.q1.sdk.a.module;

import com.q1.sdk.abroad.callback.PaymentCallback;
import com.q1.sdk.abroad.entity.Payment;

/**
 * Starts a payment, its outcome going to the given callback, and confirms pending purchases.
 */
public interface PaymentListener {

    void pay(Payment payment, PaymentCallback callback);

    void confirmPendingPurchases();

}
