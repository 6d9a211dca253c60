/*
 * Tests payment through Q1SdkAdapter against a fake store and fake servers. By default the store
 * leaves purchases unpaid, so a pay request ends as a cancel after the game server has created an
 * order. With approval turned on and server confirmation refused, the purchase succeeds for the
 * game but stays owned in the store until onResume confirms it. Orders queued directly on the
 * adapter are paid one at a time, and a failing order stops or skips depending on where it fails.
 */
package com.cylatra.IdealCity.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.q1.lust.example.Host;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** pay and the purchases confirmed on onResume, from Q1SdkAdapter. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    @After
    public void storeUnpaid() {
        // Resets the store fake after each test so that approval from one test does not carry into
        // the next.
        BillingClient.approvePurchases(false);
    }

    /**
     * Values are spliced into the JSON without escaping, so they must not contain quotes or
     * backslashes.
     */
    private static String pay(String price, String account, String callBack) {
        return "pay {\"productId\":\"gem_100\",\"productName\":\"Gems\",\"price\":\"" + price
                + "\",\"accountId\":\"" + account + "\",\"callBackInfo\":\"" + callBack + "\"}";
    }

    /** Settles until done: the servers answer off the main looper, which settle alone may miss. */
    static void settleUntil(Host host, Callable<Boolean> done) throws Exception {
        // At most 100 rounds; the caller's own assertions report the failure if the condition
        // never turns true.
        for (int i = 0; i < 100 && !done.call(); i++) {
            host.settle();
        }
    }

    static void run(Host host, String line, int messages) throws Exception {
        host.run(line);
        // Uses >= so that any extra messages arriving in the meantime do not keep the loop
        // running.
        settleUntil(host, () -> host.messages.size() >= messages);
    }

    /** The pay events the SDK reported to the log server. */
    private static List<String> actions(Host host) {
        List<String> out = new ArrayList<>();
        for (Map<String, String> log : host.server.logs()) {
            // String.valueOf turns a missing Action into "null", so entries without one are
            // skipped instead of throwing.
            if (String.valueOf(log.get("Action")).startsWith("pay")) {
                out.add(log.get("Action"));
            }
        }
        return out;
    }

    private static List<String> payResults(Host host) throws Exception {
        List<String> out = new ArrayList<>();
        for (String m : host.messages) {
            JSONObject o = new JSONObject(m);
            if ("PayResult".equals(o.getString("callBackHandle"))) {
                // Each entry reads "result callbackInfo errorMsg", and optString gives an empty
                // string for a missing key, as in "0 cb-1 Payment cancelled.".
                out.add(o.getInt("result") + " " + o.optString("callbackInfo") + " " + o.optString("errorMsg"));
            }
        }
        return out;
    }

    @Test
    public void payIsOrderedByTheGameServerAndLeftUnpaidByTheStore() throws Exception {
        Host host = new Host();
        run(host, "login {}", 1);
        String account = host.last().getString("accountId");
        run(host, pay("4.99", account, "cb-1"), 2);
        // The game server refuses the unknown account before any order is created, which is why
        // only one order exists below.
        run(host, pay("4.99", "nobody", "cb-2"), 3);

        assertEquals(List.of("0 cb-1 Payment cancelled.", "0 cb-2 unknown account"), payResults(host));
        assertEquals("Payment cancelled.", ShadowToast.getTextOfLatestToast());
        List<Map<String, String>> orders = host.server.orders();
        assertEquals(1, orders.size());
        // The price "4.99" appears in the item string as 499, after the leading 0 and before the
        // quantity 1, the name and the product id.
        assertEquals("0*499*1*Gems*gem_100", orders.get(0).get("OrderItem"));
        assertEquals("googleplay", orders.get(0).get("bankcode"));
        // The log server is reached off the main looper, so wait for payCancel before comparing
        // the full list.
        settleUntil(host, () -> actions(host).contains("payCancel"));
        assertEquals(List.of("payBegin", "payCancel"), actions(host));
    }

    @Test
    public void approvedPurchaseTheServerDidNotConfirmStaysOwnedUntilResume() throws Exception {
        Host host = new Host();
        StringBuilder printed = new StringBuilder();
        PrintStream hostOut = System.out;
        // Tees System.out through println(String), so the tracker's printed event line can be
        // checked while still reaching the console.
        System.setOut(new PrintStream(hostOut, true) {
            @Override
            public void println(String line) {
                printed.append(line).append('\n');
                hostOut.println(line);
            }
        });
        BillingClient.approvePurchases(true);
        // With confirmation refused, the paid purchase is not consumed and stays owned in the
        // store.
        host.server.refuseConfirmations(true);
        try {
            run(host, "login {}", 1);
            run(host, pay("4.99", host.last().getString("accountId"), "cb-1"), 2);
        } finally {
            // Restored in finally so that a failed step does not leave System.out redirected for
            // later tests.
            System.setOut(hostOut);
        }
        // The game is told of success even though the server did not confirm the purchase.
        assertEquals("{\"callBackHandle\":\"PayResult\",\"result\":1}", host.messages.get(host.messages.size() - 1));
        String orderNo = host.server.orders().get(0).get("OrderNO");
        // The revenue event carries the order number the game server assigned, with the price from
        // the pay request.
        assertTrue(printed.toString().contains("Adjust trackEvent token=74ldkg revenue=4.99 currency=USD orderId=" + orderNo));
        assertEquals(1, owned(host).size());
        assertTrue(host.server.purchases().isEmpty());

        host.server.refuseConfirmations(false);
        // onResume retries confirmation of purchases still owned; once the server accepts, the
        // purchase is consumed and the store lists none.
        host.run("onResume");
        settleUntil(host, () -> owned(host).isEmpty());

        List<Map<String, String>> confirmed = host.server.purchases();
        assertEquals(1, confirmed.size());
        assertEquals("GooglePlay", confirmed.get(0).get("store"));
        String sdkOrder = host.server.orders().get(0).get("orderid");
        // The ext text is passed as the assertion message so a failure shows what was actually
        // sent.
        assertTrue(confirmed.get(0).get("ext"), confirmed.get(0).get("ext").contains("\"orderId\":\"" + sdkOrder + "\""));
        assertTrue(owned(host).isEmpty());
    }

    private static List<?> owned(Host host) {
        // Builds a separate store client on each call just to read what the fake holds; the
        // listener and connection callbacks do nothing.
        BillingClient store = BillingClient.newBuilder(host.activity).setListener((r, l) -> { })
                .enablePendingPurchases().build();
        store.startConnection(new BillingClientStateListener() {
            public void onBillingSetupFinished(BillingResult result) { }
            public void onBillingServiceDisconnected() { }
        });
        return store.queryPurchases(BillingClient.SkuType.INAPP).getPurchasesList();
    }

    private static JSONObject order(String callBack, String orderNo, String orderSign) throws Exception {
        // Every order uses the same fixed item and ids; only the callback, number and signature
        // vary, and one test overrides serverId.
        return new JSONObject().put("callBack", callBack).put("orderNo", orderNo).put("orderSign", orderSign)
                .put("orderItem", "0*100*1*Gems*gem_1").put("roleId", "r1").put("serverId", "3")
                .put("payNum", "1").put("userId", "100001");
    }

    @Test
    public void ordersArePaidOneAtATimeInArrivalOrder() throws Exception {
        Host host = new Host();
        Q1SdkAdapter adapter = Q1SdkAdapter.getInstance();
        adapter.enqueueOrder(order("A", "QA", "sa"));
        adapter.enqueueOrder(order("B", "QB", "sb"));
        settleUntil(host, () -> host.messages.size() >= 2);
        // Both orders end as cancels in queue order, and the server records QA before QB.
        assertEquals(List.of("0 A Payment cancelled.", "0 B Payment cancelled."), payResults(host));
        assertEquals("QA", host.server.orders().get(0).get("OrderNO"));
        assertEquals("QB", host.server.orders().get(1).get("OrderNO"));

        // An order whose serverId is not a number fails, and the one behind it is paid.
        adapter.enqueueOrder(order("X", "QX", "sx").put("serverId", "s1"));
        adapter.enqueueOrder(order("Y", "QY", "sy"));
        settleUntil(host, () -> host.messages.size() >= 4);
        // The failed order reports the exception's toString as its error text, and Y is still paid
        // after it.
        assertEquals(List.of("0 X java.lang.NumberFormatException: For input string: \"s1\"", "0 Y Payment cancelled."),
                payResults(host).subList(2, 4));
        assertEquals("QY", host.server.orders().get(2).get("OrderNO"));

        // An order without its signature goes no further, and the one behind it keeps waiting.
        adapter.enqueueOrder(order("C", "QC", ""));
        adapter.enqueueOrder(order("D", "QD", "sd"));
        // Only a few rounds are needed, because nothing new is expected and a longer wait would
        // just time out.
        for (int i = 0; i < 5; i++) {
            host.settle();
        }
        // Still four results and three orders: C produced nothing, and D behind it never started.
        assertEquals(4, payResults(host).size());
        assertEquals(3, host.server.orders().size());
    }
}
