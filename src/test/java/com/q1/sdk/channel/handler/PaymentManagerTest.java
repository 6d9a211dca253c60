/*
 * Drives payments through Q1PlatformSDK.pay against a test BillingClient and server, recording
 * each PaymentResult as a "code message" string. start creates a host and the SDK with the given
 * pay type. pay fills in fixed PayParams and settles until a new result arrives or ten settles
 * pass. storeAsBefore resets BillingClient's static switches after each test, so purchase approval
 * and store SKUs do not carry over to the next test.
 */
package com.q1.sdk.channel.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.q1.lust.example.Host;
import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.abroad.callback.DefaultCallbackImpl;
import com.q1.sdk.abroad.callback.PaymentCallback;
import com.q1.sdk.abroad.entity.PayParams;
import com.q1.sdk.abroad.entity.Payment;
import com.q1.sdk.abroad.entity.PaymentResult;
import com.q1.sdk.abroad.entity.SdkConfig;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules under Q1Sdk.pay: order checks, order-item parsing, store result codes, pay type 2. */
@RunWith(RobolectricTestRunner.class)
public class PaymentManagerTest {

    private Host host;
    /**
     * Grows by one entry per payment callback; last reads the newest entry.
     */
    private final List<String> results = new ArrayList<>();

    private void start(int payType) throws Exception {
        host = new Host();
        Q1PlatformSDK.onCreate(host.activity, new SdkConfig.Builder().environment(1).payType(payType).callback(new DefaultCallbackImpl() {
            @Override
            public void onPaymentCallback(PaymentResult result) {
                results.add(result.getResult() + " " + result.getMessage());
            }
        }).build());
        host.settle();
    }

    @After
    public void storeAsBefore() {
        BillingClient.approvePurchases(false);
        BillingClient.setStoreSkus((String[]) null);
    }

    /** Pays an order and settles until its result has come, or a while if none comes. */
    private void pay(String orderNo, String orderItem, String orderSign) throws Exception {
        PayParams p = new PayParams();
        p.orderNo = orderNo;
        p.orderItem = orderItem;
        p.orderSign = orderSign;
        p.userId = "100001";
        p.roleId = "r1";
        p.money = "1";
        p.currencyType = "USD";
        int before = results.size();
        Q1PlatformSDK.pay(p);
        // Stops as soon as a result arrives; if none comes it gives up after ten settles, and the
        // empty-signature case relies on this.
        for (int i = 0; i < 10 && results.size() == before; i++) {
            host.settle();
        }
    }

    private String last() {
        return results.get(results.size() - 1);
    }

    @Test
    public void storeAndOrderRefusalsCarryTheirMessages() throws Exception {
        start(1);
        // A store that has not connected yet fails the payment instead of passing it as paid.
        new GooglePayHandler(host.activity).pay(new Payment.Builder().goodsId("gem_1").goodsName("Gems")
                .extra("Q*100001*r1").type(1).build(), new IgnoredPaymentCallback());
        host.settle();
        assertEquals("-1 Google Play service disconnected.", last());
        // Purchases are not approved yet, so this first order comes back as cancelled with code 1.
        pay("N1", "0*100*1*Gems*gem_1", "s");
        assertEquals("1 Payment cancelled.", last());
        // Sending order number N1 a second time fails at the order step with 2001.
        pay("N1", "0*100*1*Gems*gem_1", "s");
        assertEquals("2001 Order failed.", last());
        // A different app key makes the server refuse N2 with code 4; the key is restored right
        // after.
        Host.metaData().putString("Q1_APPKEY", "another-key");
        pay("N2", "0*100*1*Gems*gem_1", "s");
        assertEquals("2001 Order failed (code 4).", last());
        Host.metaData().putString("Q1_APPKEY", "demo-app-key");
        // With only gem_2 in the store, gem_1 is reported as a missing item with code 11.
        BillingClient.setStoreSkus("gem_2");
        pay("N3", "0*100*1*Gems*gem_1", "s");
        assertEquals("11 This item does not exist.", last());

        // A paid purchase is confirmed and consumed at once, so its SKU can be bought again.
        BillingClient.approvePurchases(true);
        pay("N4", "0*100*1*Gems*gem_2", "s");
        assertEquals("0 Payment succeeded.", last());
        pay("N5", "0*100*1*Gems*gem_2", "s");
        assertEquals("0 Payment succeeded.", last());
        // The first confirmed purchase's ext must contain the orderid of the server's order at
        // index 2.
        assertTrue(host.server.purchases().get(0).get("ext").contains("\"orderId\":\"" + host.server.orders().get(2).get("orderid") + "\""));

        // One the server did not confirm stays owned: the next one of its SKU fails and confirms it.
        host.server.refuseConfirmations(true);
        // N6 is paid but not confirmed, so gem_2 stays owned.
        pay("N6", "0*100*1*Gems*gem_2", "s");
        host.server.refuseConfirmations(false);
        pay("N7", "0*100*1*Gems*gem_2", "s");
        assertEquals("7 You already own this item.", last());
        // N7 failed with code 7; the loop waits up to 30 settles for the third confirmation to
        // reach the server before N8 buys gem_2 again.
        for (int i = 0; i < 30 && host.server.purchases().size() < 3; i++) {
            host.settle();
        }
        pay("N8", "0*100*1*Gems*gem_2", "s");
        assertEquals("0 Payment succeeded.", last());
    }

    /** The results are read from the SDK callback, not from this one. */
    private static class IgnoredPaymentCallback implements PaymentCallback {
        public void onSucceed() { }
        public void onFailed(String response) { }
        public void onCancel() { }
    }

    @Test
    public void theLastTwoOrderItemFieldsNameTheGoods() throws Exception {
        start(1);
        BillingClient.approvePurchases(true);
        // With six fields, the last two, Gems and gem_9, are the goods name and id, so the product
        // bought is gem_9.
        pay("N1", "7*100*1*Big*Gems*gem_9", "s");
        assertEquals("0 Payment succeeded.", last());
        for (int i = 0; i < 30 && host.server.purchases().isEmpty(); i++) {
            host.settle();
        }
        assertTrue(host.server.purchases().get(0).get("purchasedata").contains("\"productId\":\"gem_9\""));

        // Without a name and id an order fails; without a signature it goes no further.
        pay("N2", "gem_9", "s");
        // A single field holds no name and id, so the order fails with 2001 and a message quoting
        // the item.
        assertEquals("2001 pay.orderItem: gem_9 fomat is not valid", last());
        pay("N3", "0*100*1*Gems*gem_9", "");
        // N3 has an empty signature, so it adds neither a result nor a server order, and both
        // counts stay at 2.
        assertEquals(2, results.size());
        assertEquals(2, host.server.orders().size());
    }

    @Test
    public void payTypeTwoWithoutTheStoreAppIsNotConnected() throws Exception {
        start(2);
        pay("N1", "0*100*1*Gems*gem_1", "s");
        // Pay type 2 sends the order with bankcode onestore, and without the store app the result
        // is code 100.
        assertEquals("100 One Store 서 비 스 는 연결 이 되 지 않 습 니 다.", last());
        assertEquals("onestore", host.server.orders().get(0).get("bankcode"));
    }
}
