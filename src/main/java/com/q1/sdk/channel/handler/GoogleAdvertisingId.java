/*
 * Obtains the Google advertising id by binding to the Google Play services identifier service and
 * reading the id over a Binder transaction; getValue exposes the last known value. The constructor
 * starts fetchGoogleId on a bolts background thread, and until that finishes getValue returns
 * whatever is set, possibly null. fetchGoogleId starts from the id cached in RoleStore. When the
 * service returns a different non-empty id, it stores that id and schedules
 * EventDispatcher.onAdCheck two seconds later. AdServiceConnection hands the binder from the
 * service callback to the waiting thread, and AdvertisingIdBinder makes the call.
 */
package com.q1.sdk.channel.handler;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import bolts.Task;

import com.q1.sdk.abroad.core.Q1Sdk;
import com.q1.sdk.abroad.util.LogUtils;
import com.q1.sdk.a.module.ValueProvider;
import com.q1.sdk.report.EventDispatcher;
import com.q1.sdk.report.RoleStore;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.LinkedBlockingQueue;

public class GoogleAdvertisingId implements ValueProvider {

    /**
     * Last known id, written by fetchGoogleId and read by getValue.
     */
    private String googleId;

    public GoogleAdvertisingId() {
        Task.callInBackground(() -> {
            fetchGoogleId();
            return null;
        });
    }

    @Override
    public String getValue() {
        return googleId;
    }


    /**
     * Get Android Advertising Id synchronously; must not be called on the main thread.
     */
    public String fetchGoogleId() {
        // Get cached google id at the first time
        if (TextUtils.isEmpty(googleId)) {
            // Only an empty field is refilled from RoleStore, so an id fetched earlier in this
            // object takes precedence over the cache.
            googleId = RoleStore.getGoogleId();
        }
        LogUtils.d("getGoogleIdInternal: " + googleId);

        try {
            Context context = Q1Sdk.getInstance().getActivity();
            // getBinder below blocks until the service connects, so this path must stay off the
            // main thread; a caller on the main thread gets this message text in place of an id.
            if (Looper.getMainLooper().equals(Looper.myLooper())) {
                return "Cannot call in the main thread, You must call in the other thread";
            }
            // Throws NameNotFoundException when the Play Store package is absent. That lands in
            // the catch and keeps the cached googleId.
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            AdServiceConnection receiver = new AdServiceConnection();
            Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
            intent.setPackage("com.google.android.gms");

            // When bindService returns false the service cannot be reached, and the cached id is
            // returned unchanged.
            if (context.bindService(intent, receiver, Context.BIND_AUTO_CREATE)) {
                String id;
                try {
                    IBinder binder = receiver.getBinder();
                    AdvertisingIdBinder adInterface = new AdvertisingIdBinder(binder);
                    id = adInterface.getAdvertisingId();
                } finally {
                    // Unbinds even when the transaction throws; the exception then falls to the
                    // outer catch.
                    context.unbindService(receiver);
                }
                // For example, with a cached "a" and a new "b", the field and RoleStore become "b"
                // and onAdCheck is scheduled; a later fetch that returns "b" again changes
                // nothing.
                if (!TextUtils.isEmpty(id) && !id.equals(googleId)) {
                    googleId = id;
                    RoleStore.setGoogleId(id);
                    TimerTask task = new TimerTask() {
                        @Override
                        public void run() {
                            EventDispatcher.getInstance().onAdCheck();
                        }
                    };
                    // Each change creates a new Timer thread, which runs the task once after 2000
                    // ms.
                    Timer timer = new Timer();
                    timer.schedule(task, 2000);
                }
            }
        } catch (Exception e) {
            // Any failure keeps the cached value.
        }
        LogUtils.d("first time getGoogleId: " + googleId);
        return googleId;
    }

    /**
     * Minimal client for the identifier service. It writes the interface token, issues transaction
     * 1, then reads the reply's exception header followed by a string.
     */
    private static final class AdvertisingIdBinder implements IInterface {

        private IBinder binder;

        AdvertisingIdBinder(IBinder binder) {
            this.binder = binder;
        }

        @Override
        public IBinder asBinder() {
            return binder;
        }

        String getAdvertisingId() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            String id;

            try {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                binder.transact(1, data, reply, 0);
                // Rethrows any remote exception that the service wrote into the reply, before the
                // string is read.
                reply.readException();
                id = reply.readString();
            } finally {
                // Parcels come from a pool and are returned in finally, even when the call fails.
                reply.recycle();
                data.recycle();
            }
            return id;
        }
    }

    private static final class AdServiceConnection implements ServiceConnection {

        boolean bound = false;
        /**
         * Capacity one: it holds the single binder passed from onServiceConnected to the thread
         * waiting in getBinder.
         */
        private final LinkedBlockingQueue<IBinder> binderQueue;

        AdServiceConnection() {
            super();
            binderQueue = new LinkedBlockingQueue<>(1);
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                binderQueue.put(service);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        /**
         * Allowed once per connection; a second call throws IllegalStateException. take blocks
         * until onServiceConnected has put the binder.
         */
        IBinder getBinder() throws InterruptedException {
            if (this.bound) {
                throw new IllegalStateException();
            } else {
                this.bound = true;
                return this.binderQueue.take();
            }
        }

    }
}
