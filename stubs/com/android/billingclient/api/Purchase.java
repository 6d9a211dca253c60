// Stand-in for Play Billing's Purchase (billing service): a purchase as the store's JSON and its
// signature.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class Purchase {

    private final String originalJson;
    private final String signature;

    public Purchase(String originalJson, String signature) throws JSONException {
        new JSONObject(originalJson);
        this.originalJson = originalJson;
        this.signature = signature;
    }

    private JSONObject json() {
        try {
            return new JSONObject(originalJson);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The purchase's original JSON. */
    public String getOriginalJson() {
        return originalJson;
    }

    /** The store's signature of the JSON. */
    public String getSignature() {
        return signature;
    }

    /** The order id. */
    public String getOrderId() {
        return json().optString("orderId");
    }

    /** Play Billing's purchase states. */
    public @interface PurchaseState {
        /**
         * Play Billing also defines UNSPECIFIED_STATE as 0, which is absent here.
         */
        int PURCHASED = 1;
        int PENDING = 2;
    }

    /** PENDING when the JSON's purchaseState is 4 (the store waits for the money), else PURCHASED. */
    public int getPurchaseState() {
        return json().optInt("purchaseState") == 4 ? PurchaseState.PENDING : PurchaseState.PURCHASED;
    }

    String getSku() {
        return json().optString("productId");
    }

    public String getPurchaseToken() {
        return json().optString("purchaseToken");
    }

    /** Null when the purchase carries neither obfuscated id. */
    public AccountIdentifiers getAccountIdentifiers() {
        JSONObject json = json();
        String accountId = json.optString("obfuscatedAccountId", null);
        if (accountId == null && json.optString("obfuscatedProfileId", null) == null) {
            return null;
        }
        // Only the account id is kept, where Play Billing's AccountIdentifiers also holds the
        // profile id.
        return new AccountIdentifiers(accountId);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Purchase && originalJson.equals(((Purchase) o).originalJson)
                && signature.equals(((Purchase) o).signature);
    }

    @Override
    public int hashCode() {
        return originalJson.hashCode();
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + originalJson;
    }

    /** The purchases a query returned, with its response code. */
    public static class PurchasesResult {
        private final BillingResult billingResult;
        private final List<Purchase> purchasesList;

        PurchasesResult(BillingResult billingResult, List<Purchase> purchasesList) {
            this.billingResult = billingResult;
            this.purchasesList = purchasesList;
        }

        public int getResponseCode() {
            return billingResult.getResponseCode();
        }

        public List<Purchase> getPurchasesList() {
            return purchasesList;
        }
    }
}
