// Stand-in for Play Billing's BillingResult (billing service): the response code of one call.
package com.android.billingclient.api;

/**
 * Play Billing's class also carries a debug message.
 */
public class BillingResult {

    private final int responseCode;

    BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }

    @Override
    public String toString() {
        return "BillingResult{responseCode=" + responseCode + "}";
    }
}
