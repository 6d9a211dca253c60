/*
 * Runs Google Play in-app and subscription purchases for the SDK and confirms them with the
 * server. The constructor registers this object as the purchase listener and starts the billing
 * connection. A setup that returns OK confirms any owned in-app purchases and sets connected.
 * pay() looks up the SKU details and opens the purchase screen, passing the order string as the
 * account id. Results come back through onPurchasesUpdated(), where each paid purchase is
 * confirmed with the server and then consumed. Every outcome goes through handleResultCode(),
 * which turns the billing code into a message for the stored PaymentCallback and the global
 * CallbackMgr.
 */
package com.q1.sdk.channel.handler;

import android.app.Activity;
import android.text.TextUtils;

import bolts.CancellationTokenSource;

import com.android.billingclient.api.AccountIdentifiers;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.q1.sdk.abroad.callback.CallbackMgr;
import com.q1.sdk.abroad.callback.DefaultRequestCallback;
import com.q1.sdk.abroad.callback.PaymentCallback;
import com.q1.sdk.abroad.constants.CommConstants;
import com.q1.sdk.abroad.entity.BaseRespEntity;
import com.q1.sdk.abroad.entity.Payment;
import com.q1.sdk.abroad.entity.PaymentResult;
import com.q1.sdk.abroad.util.GsonUtils;
import com.q1.sdk.abroad.util.LogUtils;
import com.q1.sdk.abroad.util.ResourceUtils;
import com.q1.sdk.abroad.util.ToastUtils;
import com.q1.sdk.abroad.util.UserSessionUtils;
import com.q1.sdk.res.StringRes;
import com.q1.sdk.a.module.PaymentListener;
import com.q1.sdk.a.network.ApiRequests;
import com.q1.sdk.report.RoleStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GooglePayHandler implements PurchasesUpdatedListener, PaymentListener {
    /**
     * Set true only after a setup that returned OK, and false again on disconnect. pay() will not
     * start while it is false.
     */
    private boolean connected = false;
    /**
     * One budget shared by failed setups and disconnects alike, and never reset. Starting from 3,
     * each retryConnection() call decrements it and reconnects only while it stays above zero, so
     * at most two more attempts follow the first one.
     */
    private volatile int remainingRetries = 3;
    private final Activity activity;
    /**
     * Written by every setup callback. pay() reports it when the client is not connected.
     */
    private int setupResultCode;
    private BillingClient billingClient;
    /**
     * Replaced on every pay() call. It can be null when purchase updates arrive before any pay(),
     * so handleResultCode() checks it.
     */
    private PaymentCallback paymentCallback;

    /**
     * The listener has to be set at build time, because launchBillingFlow() results arrive only
     * through onPurchasesUpdated(). connectBilling() is asynchronous, so the handler is not yet
     * connected when the constructor returns.
     */
    public GooglePayHandler(Activity activity) {
        this.activity = activity;
        this.billingClient = BillingClient.newBuilder(activity)
                .setListener(this)
                .enablePendingPurchases()
                .build();
        connectBilling();
    }

    @Override
    public void confirmPendingPurchases() {
        // Reads the in-app purchases the billing client already holds, with no callback to wait
        // for. Each one is sent to confirmOrder(), which confirms it with the server and then
        // consumes it.
        Purchase.PurchasesResult purchaseResult = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
        final List<Purchase> purchaseList = purchaseResult.getPurchasesList();
        if (purchaseResult.getResponseCode() == BillingClient.BillingResponseCode.OK &&
                purchaseList != null && purchaseList.size() > 0) {
            for (Purchase purchase : purchaseList) {
                LogUtils.d("purchase: " + purchase.toString());
                confirmOrder(purchase);
            }
        }
        //针对订阅，目前无法确认订单和消耗
        List<Purchase> subscription = billingClient.queryPurchases(BillingClient.SkuType.SUBS).getPurchasesList();
        if (purchaseResult.getResponseCode() == BillingClient.BillingResponseCode.OK && subscription != null) {
            for (Purchase purchase : subscription) {
                LogUtils.d("subs purchase: " + purchase.toString());
            }
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        LogUtils.d("onPurchasesUpdated() called with: billingResult = [" + billingResult + "], list = [" + list + "]");
        if (null == billingResult) {
            return;
        }

        int code = billingResult.getResponseCode();
        // Only OK with a non-null list confirms anything; USER_CANCELED and all other codes go
        // straight to handleResultCode(). One non-PURCHASED entry makes the whole update report
        // failure, although the paid entries in the same list are still confirmed.
        if (code == BillingClient.BillingResponseCode.OK && list != null) {
            for (Purchase purchase : list) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    confirmOrder(purchase);
                } else {
                    // A pending purchase is not paid yet, so it is not reported as paid.
                    code = BillingClient.BillingResponseCode.ERROR;
                }
            }
        }
        // OK with a null list still counts as success here.
        handleResultCode(code);
    }

    //开始google支付流程
    @Override
    public void pay(Payment payment, PaymentCallback paymentCallback) {
        // Stored before any early return, so every failure below reaches this call's callback.
        this.paymentCallback = paymentCallback;

        final String goodsId = payment.getGoodsId();
        final String extra = payment.getExtra();
        LogUtils.d("开始调用google支付： " + goodsId + ",  extra: " + extra);
        if (!connected) {
            ToastUtils.showToast(StringRes.hint_connect_google_service_error);
            // Instead of querying, reports the code from the last setup attempt; before setup ends,
            // or after a disconnect, that code is OK and the service is reported disconnected.
            handleResultCode(setupResultCode == BillingClient.BillingResponseCode.OK
                    ? BillingClient.BillingResponseCode.SERVICE_DISCONNECTED : setupResultCode);
            return;
        }

        // Only the two SDK type constants map to a billing SKU type. Any other value fails with
        // ITEM_UNAVAILABLE before any query is made.
        int type = payment.getType();
        final String skuType;

        if (type == CommConstants.GOOGLE_SKU_TYPE_INAPP) {
            skuType = BillingClient.SkuType.INAPP;
        } else if (type == CommConstants.GOOGLE_SKU_TYPE_SUBS) {
            skuType = BillingClient.SkuType.SUBS;
        } else {
            ToastUtils.showToast(StringRes.hint_without_this_type_goods);
            handleResultCode(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE);
            return;
        }

        SkuDetailsParams params = buildQueryParams(goodsId, skuType);
        // The details query is asynchronous, and the purchase screen opens only from its callback.
        billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult,
                                             List<SkuDetails> list) {
                int code = billingResult.getResponseCode();
                if (code == BillingClient.BillingResponseCode.OK && list != null) {
                    for (SkuDetails skuDetails : list) {
                        // The returned list is checked against goodsId again. If nothing matches,
                        // the SDK's own goods-not-exists code is reported, which has its own
                        // message.
                        if (skuDetails.getSku().equals(goodsId)) {
                            launchBillingFlow(skuDetails, extra);
                            return;
                        }
                    }
                    LogUtils.d("无此商品： " + goodsId);
                    handleResultCode(CommConstants.CODE_GOOGLE_PAY_GOODS_NOT_EXISTS);
                } else {
                    handleResultCode(code);
                }
            }
        });
    }

    /**
     * 控制支付结果提示
     *
     * @param code google支付结果
     */

    private void handleResultCode(int code) {
        // The result starts with the raw billing code, and only OK is rewritten to the SDK success
        // code. Every other result therefore carries the billing code unchanged, or the SDK's
        // goods-not-exists code.
        PaymentResult result = new PaymentResult();
        result.setResult(code);
        result.setPayType(CommConstants.PAY_TYPE_GOOGLE);
        String message;
        if (code == BillingClient.BillingResponseCode.OK) {
            result.setResult(CommConstants.CODE_SUCCESS);
            message = ResourceUtils.getFormattedString(StringRes.google_pay_success);
        } else if (code == BillingClient.BillingResponseCode.SERVICE_TIMEOUT) {
            message = activity.getString(StringRes.google_pay_timeout);
        } else if (code == BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED) {
            message = activity.getString(StringRes.google_pay_not_support);
        } else if (code == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED) {
            message = activity.getString(StringRes.google_pay_service_disconnected);
        } else if (code == BillingClient.BillingResponseCode.USER_CANCELED) {
            message = activity.getString(StringRes.google_pay_cancel);
        } else if (code == BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE) {
            message = activity.getString(StringRes.google_pay_service_unavailable);
        } else if (code == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) {
            message = activity.getString(StringRes.google_pay_billing_unavailable);
        } else if (code == BillingClient.BillingResponseCode.ITEM_UNAVAILABLE) {
            message = activity.getString(StringRes.google_pay_item_unavailable);
        } else if (code == BillingClient.BillingResponseCode.DEVELOPER_ERROR) {
            message = activity.getString(StringRes.google_pay_developer_error);
        } else if (code == BillingClient.BillingResponseCode.ERROR) {
            message = activity.getString(StringRes.google_pay_inner_error);
        } else if (code == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            message = activity.getString(StringRes.google_pay_item_already_owned);
            // An owned item blocks buying the same SKU again. Owned purchases are confirmed and
            // consumed here, and once consumed the item can be bought again.
            confirmPendingPurchases();
        } else if (code == BillingClient.BillingResponseCode.ITEM_NOT_OWNED) {
            message = activity.getString(StringRes.google_pay_item_not_owned);
        } else if (code == CommConstants.CODE_GOOGLE_PAY_GOODS_NOT_EXISTS) {
            message = activity.getString(StringRes.google_pay_goods_not_exists);
        } else {
            message = activity.getString(StringRes.google_pay_error);
        }
        result.setMessage(message);

        LogUtils.d(result);

        // Only OK counts as success and only USER_CANCELED as a cancel. Every other code,
        // including the ERROR set for pending purchases, goes to onFailed with the message chosen
        // above.
        if (code == BillingClient.BillingResponseCode.OK) {
            if (paymentCallback != null) {
                paymentCallback.onSucceed();
            }
        } else if (code == BillingClient.BillingResponseCode.USER_CANCELED) {
            if (paymentCallback != null) {
                paymentCallback.onCancel();
            }
        } else {
            if (paymentCallback != null) {
                paymentCallback.onFailed(message);
            }
        }

        // The global listener hears every outcome, whether or not a per-call callback exists.
        CallbackMgr.getInstance().onPaymentCallback(result);
    }

    /**
     * @param skuType 类型：普通商品、订阅
     * @return 商品查询参数
     */
    private SkuDetailsParams buildQueryParams(String goodsId, String skuType) {

        List<String> skuList = new ArrayList<>();
        skuList.add(goodsId);
        return SkuDetailsParams.newBuilder().setSkusList(skuList).setType(skuType).build();
    }

    private void launchBillingFlow(SkuDetails skuDetails, String extra) {
        BillingFlowParams params = BillingFlowParams.newBuilder()
                .setObfuscatedAccountId(extra).setObfuscatedProfileId("test......setObfuscatedProfileId")
                .setSkuDetails(skuDetails).build();

        billingClient.launchBillingFlow(activity, params);
    }

    private void connectBilling() {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                setupResultCode = billingResult.getResponseCode();
                // The attempt number is 4 minus remainingRetries: 1 on the first call with 3 left,
                // 2 after one retry, and 3 after two.
                LogUtils.d("第" + (4 - remainingRetries) + "次连接，onBillingSetupFinished ---> " + setupResultCode);
                if (setupResultCode == BillingClient.BillingResponseCode.OK) {
                    confirmPendingPurchases();
                    connected = true;
                } else {
                    retryConnection();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Cleared first so that retryConnection() sees the lost connection and reconnects
                // while retries remain.
                connected = false;
                retryConnection();
            }
        });
    }

    /**
     * 确认订单
     */
    private void confirmOrder(final Purchase purchase) {
        // The payload is empty only when the purchase has no account identifiers, and then the
        // purchase is skipped. Otherwise it holds at least userid and actorid, so the size check
        // passes.
        Map<String, String> developerPayLoad = buildDeveloperPayload(purchase);
        if (developerPayLoad.size() < 2) {
            return;
        }

        // The payload becomes a JSON object with keys in insertion order: orderId when present,
        // then userid, then actorid. It is sent alongside the purchase JSON and its signature.
        String developer = GsonUtils.toJson(developerPayLoad);
        ApiRequests.confirmGoogleOrder(purchase.getOriginalJson(), purchase.getSignature(), developer,
                new DefaultRequestCallback<BaseRespEntity>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(BaseRespEntity respEntity) {
                        LogUtils.d("确认订单成功： " + purchase.getOrderId());
                        // Only a confirmed purchase is consumed; one the server did not confirm
                        // stays owned and is confirmed again on the next resume.
                        consumePurchase(purchase);
                    }

                    @Override
                    public void onError(int code, String message) {
                        // A failed confirm is only logged. The purchase is neither consumed nor
                        // reported to any payment callback.
                        LogUtils.d("确认订单出错：" + message);
                    }

                    @Override
                    public void onFinish() {
                    }
                }, new CancellationTokenSource());
    }

    private Map<String, String> buildDeveloperPayload(Purchase purchase) {
        // LinkedHashMap keeps the key order that appears in the JSON.
        Map<String, String> developPayLoad = new LinkedHashMap<>();

        final AccountIdentifiers accountIdentifiers = purchase.getAccountIdentifiers();


        if (accountIdentifiers == null) {
            return developPayLoad;
        }

        String obfuscatedAccountIdentifiers = accountIdentifiers.getObfuscatedAccountId();
        String obfuscatedProfileIdentifiers;
        if (!TextUtils.isEmpty(obfuscatedAccountIdentifiers)) {
            // The account id is the order string built by PaymentManager, 'orderId*userId*roleId'.
            // For example, '88*5*9' gives orderId 88, userid 5 and actorid 9. The -1 limit keeps
            // empty trailing segments, so '88*5*' still yields three parts, with an empty role id.
            final String[] split = obfuscatedAccountIdentifiers.split("\\*", -1);
            developPayLoad.put("orderId", split[0]);
            developPayLoad.put("userid", split[1]);
            obfuscatedProfileIdentifiers = split[2];
        } else {
            // Without an account id, the current session's user id and the stored role id are
            // used, and no orderId key is written.
            developPayLoad.put("userid", UserSessionUtils.getUserId());
            obfuscatedProfileIdentifiers = RoleStore.getRoleId();
        }
        developPayLoad.put("actorid", obfuscatedProfileIdentifiers);

        LogUtils.d("developerPayLoad : " + developPayLoad.toString());

        return developPayLoad;
    }

    private void retryConnection() {
        // Decremented on every call, whether it came from a failed setup or from a disconnect.
        remainingRetries--;
        LogUtils.d("onBillingServiceDisconnected, Residual retry times : " + remainingRetries);
        // Reconnecting needs both a positive budget and no live connection. With 3 retries at the
        // start, the third failure leaves 0 and stops.
        if (remainingRetries > 0 && !connected) {
            connectBilling();
        }
    }

    /**
     * 消耗订单
     *
     * @param purchase 待消耗的订单
     */
    private void consumePurchase(Purchase purchase) {
        // Consuming by purchase token lets the item be bought again. The outcome is only logged.
        ConsumeParams consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();

        billingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String outToken) {
                int code = billingResult.getResponseCode();
                String message = code == BillingClient.BillingResponseCode.OK ?
                        "消耗成功： " + purchase.getOrderId() : "消耗失败, " + code + ", " + purchase.getOrderId();
                LogUtils.d(message);
            }
        });
    }

}
