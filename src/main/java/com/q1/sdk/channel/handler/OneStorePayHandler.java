/*
 * Connects to ONE store through OneStoreClient. Once connected, it confirms each purchase the
 * store still reports with the server and then consumes it. pay() checks billing support, then
 * starts the purchase flow with this object as its purchase callback. Errors from either step, and
 * the not-connected case, go through notifyPaymentResult(), which informs both the caller's
 * PaymentCallback and CallbackMgr. The connected flag, set and cleared by the connection listener,
 * gates both pay() and confirmPendingPurchases().
 */
package com.q1.sdk.channel.handler;

import android.app.Activity;

import bolts.CancellationTokenSource;

import com.q1.sdk.abroad.callback.CallbackMgr;
import com.q1.sdk.abroad.callback.DefaultRequestCallback;
import com.q1.sdk.abroad.callback.PaymentCallback;
import com.q1.sdk.abroad.constants.CommConstants;
import com.q1.sdk.abroad.core.Q1Sdk;
import com.q1.sdk.abroad.entity.BaseRespEntity;
import com.q1.sdk.abroad.entity.Payment;
import com.q1.sdk.abroad.entity.PaymentResult;
import com.q1.sdk.abroad.util.LogUtils;
import com.q1.sdk.channel.billing.OneStoreClient;
import com.q1.sdk.a.module.PaymentListener;
import com.q1.sdk.a.network.ApiRequests;

import java.util.List;

import org.json.JSONObject;

/**
 * ONE store payment handler; results carry payType 2. The client is created only when the SDK pay
 * type is 2. Otherwise connected stays false, so pay() reports failure and
 * confirmPendingPurchases() does nothing.
 */
public class OneStorePayHandler implements PaymentListener, OneStoreClient.PurchaseCallback {
    /**
     * Stored by pay(). notifyPaymentResult() uses it without a null check, and each path to that
     * method starts in pay().
     */
    private PaymentCallback paymentCallback;
    private Activity activity;
    private OneStoreClient oneStoreClient;
    private boolean connected = false;

    public OneStorePayHandler(Activity activity) {
        this.activity = activity;
        initOneStore();
    }


    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * initOneStore() passes it to connect().
     */
    private OneStoreClient.ConnectionListener connectionListener = new OneStoreClient.ConnectionListener() {

        @Override
        public void onConnected() {
            LogUtils.d("onestore onConnected: ");
            // Must be set before confirmPendingPurchases(), which returns early while not
            // connected.
            connected = true;
            confirmPendingPurchases();
        }

        @Override
        public void onDisconnected() {
            connected = false;
            LogUtils.d("onestore onDisconnected: ");
        }

        @Override
        public void onConnectFailed() {
            // No reconnect is attempted here.
            connected = false;
            LogUtils.d("onestore onErrorNeedUpdateException: ");

        }
    };

    private void initOneStore() {
        //one store
        if (Q1Sdk.getInstance().getSdkConfig().getPayType() != 2) {
            return;
        }
        oneStoreClient = new OneStoreClient(activity);
        oneStoreClient.connect(connectionListener);
    }

    /**
     * Result codes: 0 is success, 1 is cancel, and anything else is failure with msg. The
     * PaymentResult keeps the raw code and the message.
     */
    private void notifyPaymentResult(int resultCode, String msg) {
        PaymentResult result = new PaymentResult();
        result.setResult(resultCode);
        result.setMessage(msg);
        result.setPayType(2);
        LogUtils.d(result);

        if (resultCode == 0) {
            paymentCallback.onSucceed();
        } else if (resultCode == 1) {
            paymentCallback.onCancel();
        } else {
            paymentCallback.onFailed(msg);
        }

        CallbackMgr.getInstance().onPaymentCallback(result);

    }

    @Override
    public void confirmPendingPurchases() {
        if (!connected) {
            return;
        }
        if (oneStoreClient == null) {
            return;
        }
        //queryPurchases（consume)
        oneStoreClient.queryPurchases(new OneStoreClient.PurchasesCallback() {
            // Query errors are ignored, and nothing is confirmed until the next call.
            @Override
            public void onError(int resultCode, String msg) {

            }

            @Override
            public void onPurchases(List<String> purchaseList, List<String> signatureList) {
                // Purchase data and signatures are paired by index. Any exception, such as
                // purchase JSON that cannot be parsed, ends the loop, so the remaining purchases
                // wait for a later query.
                try {
                    if (purchaseList != null && purchaseList.size() > 0) {
                        for (int i = 0; i < purchaseList.size(); ++i) {
                            String purchaseData = purchaseList.get(i);
                            String purchaseSignature = signatureList.get(i);
                            // optString gives an empty id when the key is missing.
                            String purchaseId = new JSONObject(purchaseData).optString("purchaseId");
                            confirmOrder(purchaseId, purchaseData, purchaseSignature);
                        }
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    @Override
    public void pay(final Payment payment, PaymentCallback paymentCallback) {
        this.paymentCallback = paymentCallback;
        // Reports the SDK's ONE store unavailable code with a fixed message, without contacting
        // the store.
        if (!connected) {
            notifyPaymentResult(CommConstants.CODE_ONESTORE_UNAVAILABLE, "One Store 서 비 스 는 연결 이 되 지 않 습 니 다.");
            return;
        }
        //支持onestore的权限
        oneStoreClient.isBillingSupported(new OneStoreClient.SuccessCallback() {
            @Override
            public void onSuccess() {
                oneStoreClient.launchPurchaseFlow(payment.getGoodsId(), payment.getGoodsName(), payment.getExtra(), OneStorePayHandler.this);
            }


            @Override
            public void onError(int resultCode, String msg) {
                LogUtils.d("不支持onestore");
                notifyPaymentResult(resultCode, msg);
            }
        });
    }

    @Override
    public void onError(int resultCode, String msg) {
        notifyPaymentResult(resultCode, msg);
    }

    /**
     * 确认订单
     */
    private void confirmOrder(final String purchaseId, String purchasedData, String purchaseSignature) {

        // Sends the raw purchase data and signature to the server, with platform "android".
        ApiRequests.confirmOneStoreOrder(purchasedData, purchaseSignature, "android", new DefaultRequestCallback<BaseRespEntity>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(BaseRespEntity respEntity) {
                LogUtils.d("onestore 确认订单成功");
                // Only a confirmed purchase is consumed; one the server did not confirm is
                // confirmed again on the next resume.
                consumePurchase(purchaseId);
            }

            @Override
            public void onError(int code, String message) {
                LogUtils.d("onestore 确认订单失败，" + code + ",msg: " + message);
            }

            @Override
            public void onFinish() {
            }
        }, new CancellationTokenSource());
    }

    /**
     * 消耗订单
     *
     * @param purchaseId 订单id
     */
    private void consumePurchase(String purchaseId) {
        oneStoreClient.consume(purchaseId, new OneStoreClient.ConsumeCallback() {
            @Override
            public void onError(int responseCode, String message) {
                LogUtils.d("onestore 消耗失败: " + responseCode + ",msg: " + message);
            }

            @Override
            public void onConsumed(String purchaseId) {
                LogUtils.d("onestore 消耗成功: " + purchaseId);
            }
        });
    }
}
