// Stand-in for Play Billing's PurchasesUpdatedListener (billing service): where the result of a
// billing flow arrives.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {

    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
