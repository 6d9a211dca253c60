// Stand-in for Play Billing's SkuDetails (billing service): a product the store has, as a SKU
// query returns it.
package com.android.billingclient.api;

/**
 * No price or other product fields.
 */
public class SkuDetails {

    private final String sku;
    final String type;

    SkuDetails(String sku, String type) {
        this.sku = sku;
        this.type = type;
    }

    public String getSku() {
        return sku;
    }
}
