/*
 * Creates a server order for a game payment, then hands the purchase to the store chosen by the
 * SDK pay type. pay() checks the parameters and calls addOrder(). On success it builds the order
 * string that dispatchPayment() passes as Payment.extra to the ONE store or Google Play handler.
 * Order-creation failures and malformed order items are reported both to the caller's callback and
 * to CallbackMgr.
 */
package com.q1.sdk.channel.handler;

import bolts.CancellationTokenSource;

import com.q1.sdk.abroad.callback.CallbackMgr;
import com.q1.sdk.abroad.callback.DefaultRequestCallback;
import com.q1.sdk.abroad.callback.PaymentCallback;
import com.q1.sdk.abroad.constants.CommConstants;
import com.q1.sdk.abroad.core.Q1Sdk;
import com.q1.sdk.abroad.entity.OrderEntity;
import com.q1.sdk.abroad.entity.PayParams;
import com.q1.sdk.abroad.entity.Payment;
import com.q1.sdk.abroad.entity.PaymentResult;
import com.q1.sdk.abroad.entity.SdkConfig;
import com.q1.sdk.abroad.util.LogUtils;
import com.q1.sdk.abroad.util.ResourceUtils;
import com.q1.sdk.abroad.util.ToastUtils;
import com.q1.sdk.a.module.PayHandler;
import com.q1.sdk.a.module.PaymentListener;
import com.q1.sdk.a.network.ApiRequests;

public class PaymentManager implements PayHandler {

    @Override
    public void pay(final PayParams params, final PaymentCallback callback) {
        // Null or invalid parameters return silently, and no callback is told.
        if (params == null) {
            LogUtils.d("pay.params is null");
            return;
        }

        if (!params.isValid()) {
            return;
        }

        final SdkConfig config = Q1Sdk.getInstance().getSdkConfig();
        DefaultRequestCallback<OrderEntity> requestCallback = new DefaultRequestCallback<OrderEntity>() {

            @Override
            public void onSuccess(OrderEntity orderInfo) {
                // The extra string has the form 'orderId*userId*roleId'. For example, order 88,
                // user 5 and role 9 give '88*5*9', which GooglePayHandler splits back into its
                // developer payload.
                String orderNo = orderInfo.getOrderid() + "*";
                String userId = params.userId + "*";
                String roleId = params.roleId;

                String extra = orderNo + userId + roleId;

                dispatchPayment(params, extra, config, callback);
            }

            @Override
            public void onError(int code, String message) {
                // Server code 4 has its own message; every other code uses the generic order error
                // text.
                String failureMessage = ResourceUtils.getStringValue(code == 4 ? "order_response_4" : "order_response_error");

                ToastUtils.showToast(failureMessage);

                callback.onFailed("gamesdk code: " + code + ", " + failureMessage);

                reportPaymentError(failureMessage);
            }
        };

        // The order request carries the config's pay type, and dispatchPayment() chooses the store
        // from the same SdkConfig.
        ApiRequests.addOrder(config.getPayType(), params.serverId, params.userId, params.roleId, params.money,
                params.orderItem, params.orderNo, params.orderSign, params.currencyType, requestCallback, new CancellationTokenSource());
    }

    private void dispatchPayment(PayParams params, String extra, SdkConfig config, PaymentCallback callback) {
        try {
            // orderItem must end in "name*id". For example, "x*Gems*gem_100" gives goodsId gem_100
            // and goodsName Gems. With fewer than two segments the index throws, and the payment
            // fails with that message.
            String[] split = params.orderItem.split("\\*");

            final String goodsId = split[split.length - 1];
            final String goodsName = split[split.length - 2];

            PaymentListener listener;
            // Pay type 2 uses getOneStorePayModule; every other type uses getGooglePayModule.
            if (config.getPayType() == CommConstants.PAY_TYPE_ONESTORE) {
                listener = Q1Sdk.getInstance().getOneStorePayModule();
            } else {
                listener = Q1Sdk.getInstance().getGooglePayModule();
            }

            listener.pay(new Payment.Builder()
                    .goodsId(goodsId)
                    .goodsName(goodsName)
                    .extra(extra)
                    .type(params.type)
                    .build(), callback);
        } catch (Exception e) {

            String message = "pay.orderItem: " + params.orderItem +" fomat is not valid";
            LogUtils.d(message);
            callback.onFailed(message);
            reportPaymentError(message);
        }

        // Logged after both the dispatch path and the failure path.
        LogUtils.d("PaymentManager " + params.toString());
    }

    /**
     * Order-creation and order-item failures are reported with result 2001 and payType 1, whatever
     * the pay type.
     */
    private void reportPaymentError(String failureString) {
        PaymentResult result = new PaymentResult();
        result.setPayType(CommConstants.PAY_TYPE_GOOGLE);
        result.setMessage(failureString);
        result.setResult(CommConstants.CODE_PAY_FAILURE);
        CallbackMgr.getInstance().onPaymentCallback(result);
    }
}
