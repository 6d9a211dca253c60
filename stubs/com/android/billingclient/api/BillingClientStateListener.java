// Stand-in for Play Billing's BillingClientStateListener (billing service): the connection
// callbacks GooglePayHandler implements.
package com.android.billingclient.api;

public interface BillingClientStateListener {

    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
