/*
 * Adds the store type to Result's code and message; this class offers a setter only.
 */
package com.q1.sdk.abroad.entity;

public class PaymentResult extends Result {

    /**
     * The store that handled the payment: 1 Google Play, 2 ONE store.
     */
    private int mPayType;

    public void setPayType(int mPayType) {
        this.mPayType = mPayType;
    }
}
