// Stand-in for Play Billing's SkuDetailsResponseListener (billing service): the answer to a SKU
// query.
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {

    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
