/*
 * Wraps the bound purchase service behind callback methods, and only works after connect has bound
 * the service and onConnected has fired. The service field is shared state: the connection
 * callbacks set and clear it, and every request checks it on the calling thread before queuing
 * work. Requests then run on the single executor thread, map the raw response through
 * BillingResponseCode, and report to the caller's callback; the purchase flow instead hands its
 * result to the Activity's onActivityResult.
 */
package com.q1.sdk.channel.billing;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.q1.sdk.abroad.util.LogUtils;

import iap.aidl.InAppPurchaseService;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Binds to an external in-app purchase service. Remote calls run on one background thread, and
 * most results are posted back to the main thread.
 */
public class OneStoreClient {

    /**
     * A single thread runs the remote calls one at a time, in the order they were submitted.
     */
    private Executor executor = Executors.newSingleThreadExecutor();
    /**
     * Static, so every client instance and the nested consume task post to the same main-thread
     * handler.
     */
    final static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Kept as a field so the same connection object passed to bindService is the one whose
     * callbacks update service.
     */
    private ServiceConnection serviceConnection;

    /**
     * Null until onServiceConnected and reset to null on disconnect. Every public call checks it
     * first.
     */
    InAppPurchaseService service;

    /**
     * Supplies the package name sent with every remote call, and is cast to Activity when the
     * purchase screen is launched.
     */
    final Context context;

    public OneStoreClient(Context context) {
        this.context = context;
    }

    /**
     * Same effect as calling mainHandler.post directly, which the other methods do.
     */
    private void postToMain(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /**
     * Throws ClassNotFoundException when no installed service resolves this intent, so connect
     * reports onConnectFailed instead of binding.
     */
    private Intent buildServiceIntent() throws ClassNotFoundException {
        Intent intent = new Intent();
        // The explicit component plus the action pin the intent to one service; resolveService
        // with flags 0 returns null when nothing on the device matches it.
        intent.setComponent(new ComponentName("com.skt.skaf.OA00018282", "com.onestore.extern.iap.InAppPurchaseService"));
        intent.setAction("com.onestore.extern.iap.InAppBillingService.ACTION");
        boolean isAvailable = context.getPackageManager().resolveService(intent, 0) != null;
        if (!isAvailable) {
            throw new ClassNotFoundException();
        }
        return intent;
    }

    // Called when the billing service is not bound; does nothing.
    public void onUnavailable() {
    }

    /**
     * If the service is not bound, this returns at once and the callback is never called. A
     * response code of 0 means supported; any other code is reported through onError with its
     * mapped code and message.
     */
    public void isBillingSupported(final SuccessCallback callback) {
        if (this.service == null) {
            onUnavailable();
            return;
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Every remote call in this class passes the same first argument, 5, together
                    // with this app's package name.
                    final int code = service.isBillingSupported(5, context.getPackageName());
                    // Mapped before branching so the error runnable can capture a final value; for
                    // example, code 3 posts onError(3, "Billing is not supported").
                    final BillingResponseCode result = BillingResponseCode.fromCode(code);
                    if (code == 0) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onSuccess();
                                }
                            }
                        });
                    } else {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onError(result.getCode(), result.getMessage());
                                }
                            }
                        });
                    }
                } catch (RemoteException e) {
                    // A failed remote call is reported as code -1.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onError(-1, "Unknown error");
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Either list can be null if its key is missing from the bundle, and the callback receives
     * them unchanged.
     */
    public void queryPurchases(final PurchasesCallback callback) {
        if (service == null) {
            onUnavailable();
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The bundle is read on the executor thread, and only the two extracted lists
                    // cross to the main thread.
                    Bundle bundle = service.getPurchases(5, context.getPackageName(), "inapp", "");
                    final List<String> purchaseDetails = bundle.getStringArrayList("purchaseDetailList");
                    final List<String> signatures = bundle.getStringArrayList("purchaseSignatureList");
                    postToMain(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onPurchases(purchaseDetails, signatures);
                            }
                        }
                    });
                } catch (RemoteException e) {
                    postToMain(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onError(-1, "Unknown");
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * The listener must not be null, because both connection callbacks call it directly. Each call
     * replaces the stored connection.
     */
    public void connect(final ConnectionListener listener) {

        // Built before the intent is checked, so it is replaced even when binding is skipped and
        // onConnectFailed is reported.
        this.serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // Wraps the raw binder in the service interface. Calls made before this point
                // return early.
                OneStoreClient.this.service = InAppPurchaseService.InAppPurchaseServiceStub.asInterface(service);
                // Android delivers ServiceConnection callbacks on the main thread, so the listener
                // runs there.
                listener.onConnected();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Clearing the field makes every later public call return early through
                // onUnavailable until the service connects again.
                OneStoreClient.this.service = null;
                listener.onDisconnected();
            }
        };

        try {
            Intent intent = buildServiceIntent();
            // BIND_AUTO_CREATE starts the service if it is not running; the boolean result is not
            // read, so success is learned only from onServiceConnected.
            context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        } catch (ClassNotFoundException e) {
            // Only a missing service is reported here, and onConnected is then never called for
            // this attempt.
            listener.onConnectFailed();
        }
    }

    /**
     * On success onConsumed receives the same token that was passed in. On failure onError is
     * called.
     */
    public void consume(String purchaseToken, ConsumeCallback callback) {
        if (service == null) {
            onUnavailable();
            return;
        }
        // The task reads the client's service field again when it runs on the executor, not at
        // this point.
        executor.execute(new QueryPurchaseTask(this, purchaseToken, callback));
    }

    /**
     * 购买
     */
    public void launchPurchaseFlow(final String productId, final String productName, final String notifyUrl, final PurchaseCallback callback) {
        // The result comes back through the activity's onActivityResult with request code 1024, so
        // the context must be an Activity. A non-zero response is only logged.
        if (this.service == null) {
            onUnavailable();
            return;
        }

        // Queued behind any earlier requests on the same single thread, so a purchase starts only
        // after they finish.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Bundle buyIntentBundle = service.getPurchaseIntent(5, context.getPackageName(), productId, productName, "inapp",
                            notifyUrl);
                    // A bundle without "responseCode" reads as -1 and is treated as a failure.
                    int responseCode = buyIntentBundle.getInt("responseCode", -1);
                    // The mapped value is used only for the log line on failure.
                    BillingResponseCode result = BillingResponseCode.fromCode(responseCode);
                    if (responseCode != 0) {
                        // Logs the constant's name, for example ITEM_ALREADY_OWNED for code 7, and
                        // returns without starting the purchase screen.
                        LogUtils.d(result.toString());
                        return;
                    }
                    Intent intent = (Intent) buyIntentBundle.getParcelable("purchaseIntent");
                    ((Activity) context).startActivityForResult(intent, 1024);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * onConnected and onDisconnected can each fire more than once over one binding as the service
     * stops and comes back; onConnectFailed comes only from connect.
     */
    public interface ConnectionListener {
        void onConnected();

        void onDisconnected();

        void onConnectFailed();
    }

    /**
     * Shared base of the callbacks: responseCode is a BillingResponseCode value, or -1 when the
     * remote call threw.
     */
    public interface ErrorCallback {
        void onError(int responseCode, String message);
    }

    public interface SuccessCallback extends ErrorCallback {
        void onSuccess();
    }

    public interface PurchasesCallback extends ErrorCallback {
        void onPurchases(List<String> detailList, List<String> signatureList);
    }

    public interface ConsumeCallback extends ErrorCallback {
        void onConsumed(String purchaseToken);
    }

    public interface PurchaseCallback extends ErrorCallback {
    }

    /**
     * Success is posted to the main thread through QueryResultPoster. Error callbacks are called
     * directly on the executor thread.
     */
    static class QueryPurchaseTask implements Runnable {
        /**
         * Holds the client rather than its service, so the service field is read when the task
         * runs, not when it is queued.
         */
        final OneStoreClient billingClient;
        final String purchaseToken;
        final ConsumeCallback callback;

        QueryPurchaseTask(OneStoreClient billingClient, String purchaseToken, ConsumeCallback callback) {
            this.billingClient = billingClient;
            this.purchaseToken = purchaseToken;
            this.callback = callback;
        }

        @Override
        public void run() {
            try {
                // Any exception here, including one from a null bundle or from a service cleared
                // since consume checked it, reaches the catch below and is reported as -1.
                Bundle bundle = billingClient.service.consumePurchase(5, billingClient.context.getPackageName(), purchaseToken);
                int responseCode = bundle.getInt("responseCode", -1);
                BillingResponseCode result = BillingResponseCode.fromCode(responseCode);
                if (responseCode == 0) {
                    mainHandler.post(new QueryResultPoster(this));
                } else {
                    if (callback != null) {
                        // For example, code 8 gives onError(8, "Item not owned") on the executor
                        // thread, not the main thread.
                        callback.onError(result.getCode(), result.getMessage());
                    }
                }
            } catch (Exception e) {
                if (callback != null) {
                    callback.onError(-1, "unknown error");
                }
            }
        }

        /**
         * Holds the task so it can read its token and callback on the main thread.
         */
        static class QueryResultPoster implements Runnable {
            final QueryPurchaseTask queryTask;

            QueryResultPoster(QueryPurchaseTask queryTask) {
                this.queryTask = queryTask;
            }

            @Override
            public void run() {
                if (queryTask.callback != null) {
                    queryTask.callback.onConsumed(queryTask.purchaseToken);
                }
            }
        }
    }
}
