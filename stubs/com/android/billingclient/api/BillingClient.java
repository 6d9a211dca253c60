// Stand-in for Play Billing's BillingClient (billing service): the calls GooglePayHandler makes.
// It connects, finds every SKU asked for (or, once a test has called setStoreSkus, only those
// listed), and answers unpaid: a billing flow ends USER_CANCELED unless a test has called
// approvePurchases(true). An approved purchase stays owned (queryPurchases returns it) until
// consumed. Listeners are called on the main looper. The store's state is shared by all clients.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class BillingClient {

    /** Response codes, with Play Billing's values. */
    public @interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3;
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    /** SKUs the store has; null while no test has listed them, meaning every SKU. */
    private static Set<String> storeSkus;
    private static boolean approving;
    /** Owned purchases by purchase token, and the SKU type of each. */
    private static final Map<String, Purchase> owned = new LinkedHashMap<>();
    private static final Map<String, String> ownedTypes = new LinkedHashMap<>();
    private static int orderCount;

    private final Context context;
    private final PurchasesUpdatedListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Test switch: the store has only these SKUs from now on; null gives it every SKU again. */
    public static void setStoreSkus(String... skus) {
        storeSkus = skus == null ? null : new HashSet<>(Arrays.asList(skus));
    }

    /** Test switch: billing flows are paid (true) or cancelled by the user (false, the default). */
    public static void approvePurchases(boolean approve) {
        approving = approve;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public void startConnection(final BillingClientStateListener stateListener) {
        ready = true;
        mainHandler.post(() -> stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK)));
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!ready) {
            return new Purchase.PurchasesResult(new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED), null);
        }
        List<Purchase> purchases = new ArrayList<>();
        for (Map.Entry<String, Purchase> entry : owned.entrySet()) {
            if (skuType.equals(ownedTypes.get(entry.getKey()))) {
                purchases.add(entry.getValue());
            }
        }
        return new Purchase.PurchasesResult(new BillingResult(BillingResponseCode.OK), purchases);
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener responseListener) {
        final List<SkuDetails> found = new ArrayList<>();
        for (String sku : params.skus) {
            if (storeSkus == null || storeSkus.contains(sku)) {
                found.add(new SkuDetails(sku, params.type));
            }
        }
        final int code = ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED;
        mainHandler.post(() -> responseListener.onSkuDetailsResponse(new BillingResult(code), ready ? found : null));
    }

    /**
     * Ends the flow at once: ITEM_ALREADY_OWNED while the SKU is owned, USER_CANCELED unless
     * purchases are approved, else OK with a new owned purchase. The result reaches the listener.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED);
        }
        String sku = params.skuDetails.getSku();
        int code;
        List<Purchase> purchases = null;
        if (isOwned(sku)) {
            code = BillingResponseCode.ITEM_ALREADY_OWNED;
        } else if (!approving) {
            code = BillingResponseCode.USER_CANCELED;
        } else {
            Purchase purchase = newPurchase(context.getPackageName(), params);
            owned.put(purchase.getPurchaseToken(), purchase);
            ownedTypes.put(purchase.getPurchaseToken(), params.skuDetails.type);
            code = BillingResponseCode.OK;
            purchases = new ArrayList<>();
            purchases.add(purchase);
        }
        final BillingResult result = new BillingResult(code);
        final List<Purchase> updated = purchases;
        mainHandler.post(() -> listener.onPurchasesUpdated(result, updated));
        return new BillingResult(BillingResponseCode.OK);
    }

    public void consumeAsync(ConsumeParams params, final ConsumeResponseListener responseListener) {
        final String token = params.purchaseToken;
        int code = BillingResponseCode.SERVICE_DISCONNECTED;
        if (ready) {
            ownedTypes.remove(token);
            code = owned.remove(token) != null ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        }
        final BillingResult result = new BillingResult(code);
        mainHandler.post(() -> responseListener.onConsumeResponse(result, token));
    }

    private static boolean isOwned(String sku) {
        for (Purchase purchase : owned.values()) {
            if (sku.equals(purchase.getSku())) {
                return true;
            }
        }
        return false;
    }

    /** The purchase JSON carries the SKU and the flow's obfuscated ids; it is signed by its digest. */
    private static Purchase newPurchase(String packageName, BillingFlowParams params) {
        try {
            String token = UUID.randomUUID().toString();
            JSONObject json = new JSONObject();
            json.put("orderId", String.format(Locale.US, "GPA.%04d-%04d", ++orderCount, Math.floorMod(token.hashCode(), 10000)));
            json.put("packageName", packageName);
            json.put("productId", params.skuDetails.getSku());
            json.put("purchaseTime", System.currentTimeMillis());
            json.put("purchaseState", 0);
            json.put("purchaseToken", token);
            json.put("obfuscatedAccountId", params.obfuscatedAccountId);
            json.put("obfuscatedProfileId", params.obfuscatedProfileId);
            json.put("acknowledged", false);
            String originalJson = json.toString();
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(originalJson.getBytes(StandardCharsets.UTF_8));
            return new Purchase(originalJson, Base64.encodeToString(digest, Base64.NO_WRAP));
        } catch (JSONException | NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;
        private boolean pendingPurchases;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            pendingPurchases = true;
            return this;
        }

        /** As Play Billing, refuses a client without a listener or without pending purchases. */
        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            if (!pendingPurchases) {
                throw new IllegalArgumentException("Support for pending purchases must be enabled.");
            }
            return new BillingClient(context, listener);
        }
    }
}
