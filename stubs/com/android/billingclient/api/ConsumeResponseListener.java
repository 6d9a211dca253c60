// Stand-in for Play Billing's ConsumeResponseListener (billing service): the answer to a consume
// request, with the token that was consumed.
package com.android.billingclient.api;

public interface ConsumeResponseListener {

    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
