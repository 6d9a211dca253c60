/*
 * Keeps a list of billing-library Purchase objects and persists it as JSON in the cache under
 * KEY_GOOGLE_ORDER. Every change made through add, addAll or remove rewrites the whole serialized
 * object. restoreGoogleOrderInfoFromLocal rebuilds the instance from that cache entry, or returns
 * an empty instance when nothing has been stored yet.
 */
package com.q1.sdk.abroad.entity;

import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.q1.sdk.abroad.util.CacheUtils;
import com.q1.sdk.abroad.util.GsonUtils;
import com.q1.sdk.abroad.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderInfo {

    public static final String KEY_GOOGLE_ORDER = "q1_google_order_info";


    private List<Purchase> mPurchaseList = new ArrayList<>();

    public static OrderInfo restoreGoogleOrderInfoFromLocal() {
        String orderInfoStr = CacheUtils.getString(KEY_GOOGLE_ORDER);
        if (TextUtils.isEmpty(orderInfoStr)) {
            return new OrderInfo();
        }
        // The stored JSON was written by saveToLocal from this same class, so Gson maps it back
        // onto mPurchaseList by field name.
        return GsonUtils.toBean(orderInfoStr, OrderInfo.class);
    }

    private void saveToLocal() {
        String orderInfoStr = GsonUtils.toJson(this);
        LogUtils.d("saveToLocal: " + orderInfoStr);
        CacheUtils.putString(KEY_GOOGLE_ORDER, orderInfoStr);
    }

    public void add(Purchase purchase) {
        mPurchaseList.add(purchase);
        saveToLocal();
    }

    public void addAll(List<Purchase> purchaseList) {
        mPurchaseList.addAll(purchaseList);
        saveToLocal();
    }

    /**
     * Returns the live list, not a copy; changes made through it are written to the cache only on
     * the next add, addAll or remove.
     */
    public List<Purchase> getPurchaseList() {
        return mPurchaseList;
    }

    public void remove(Purchase purchase) {
        mPurchaseList.remove(purchase);
        saveToLocal();
    }

}
