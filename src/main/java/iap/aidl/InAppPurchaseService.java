/*
 * Declares a Binder interface for an in-app billing service and the client plumbing to call it.
 * asInterface turns an IBinder into an InAppPurchaseService, and each proxy method writes the
 * interface token and its arguments into a Parcel, makes a blocking transact with a fixed code and
 * reads the reply. The three Bundle calls share one reply layout: an exception header, an int
 * flag, and a Bundle only when the flag is nonzero, otherwise null.
 */
package iap.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface InAppPurchaseService extends IInterface {
    /**
     * Transaction code 1; its reply holds only the exception header and this int, with no flag or
     * Bundle.
     */
    int isBillingSupported(int apiVersion, String packageName) throws RemoteException;

    Bundle consumePurchase(int apiVersion, String packageName, String purchaseId) throws RemoteException;

    Bundle getPurchases(int apiVersion, String packageName, String productType, String continuationKey) throws RemoteException;

    Bundle getPurchaseIntent(int apiVersion, String packageName, String productId, String productName, String productType, String developerPayload) throws RemoteException;

    abstract class InAppPurchaseServiceStub extends Binder implements InAppPurchaseService {
        public static InAppPurchaseService asInterface(IBinder binder) {
            // A null binder yields null rather than a proxy.
            if (binder == null)
                return null;

            // Non-null only when the binder is a local Binder in this process registered under
            // this descriptor; calls then run directly without marshalling, otherwise a proxy
            // wraps the binder.
            IInterface intf = binder.queryLocalInterface("com.onestore.extern.iap.IInAppPurchaseService");

            if (intf != null && intf instanceof InAppPurchaseService) {
                return (InAppPurchaseService) intf;
            } else {
                return new InAppPurchaseServiceProxy(binder);
            }
        }

        private static class InAppPurchaseServiceProxy implements InAppPurchaseService {
            private IBinder remote;

            InAppPurchaseServiceProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public int isBillingSupported(int apiVersion, String pkgName) throws RemoteException {
                int resp = -1;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    // The token must come first and the arguments must keep this order and type,
                    // because the service reads them by position.
                    data.writeInterfaceToken("com.onestore.extern.iap.IInAppPurchaseService");
                    data.writeInt(apiVersion);
                    data.writeString(pkgName);

                    // Flag 0 makes a two-way call: the thread waits for the reply, and a dead
                    // service surfaces as RemoteException.
                    remote.transact(1, data, reply, 0);
                    // Rethrows an exception the service wrote into the reply before any result is
                    // read.
                    reply.readException();
                    resp = reply.readInt();
                } finally {
                    // Both parcels return to the pool in finally, even when transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }

                return resp;
            }

            @Override
            public Bundle consumePurchase(int apiVersion, String pkgName, String purchaseId) throws RemoteException {
                Bundle bundle = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.onestore.extern.iap.IInAppPurchaseService");
                    data.writeInt(apiVersion);
                    data.writeString(pkgName);
                    data.writeString(purchaseId);

                    // Code 7; a zero flag means no Bundle follows, so callers get null and must
                    // handle it.
                    remote.transact(7, data, reply, 0);
                    reply.readException();

                    int res = reply.readInt();
                    if (res != 0) {
                        bundle = Bundle.CREATOR.createFromParcel(reply);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return bundle;
            }

            @Override
            public Bundle getPurchases(int apiVersion, String pkgName, String productType, String continuationKey) throws RemoteException {
                Bundle bundle = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.onestore.extern.iap.IInAppPurchaseService");
                    data.writeInt(apiVersion);
                    data.writeString(pkgName);
                    data.writeString(productType);
                    data.writeString(continuationKey);

                    // Code 6; a null continuationKey is written as a null string, and the reply is
                    // read as in consumePurchase.
                    remote.transact(6, data, reply, 0);
                    reply.readException();

                    int res = reply.readInt();
                    if (res != 0) {
                        bundle = Bundle.CREATOR.createFromParcel(reply);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return bundle;
            }

            @Override
            public Bundle getPurchaseIntent(int apiVersion, String pkgName, String productId, String productName, String productType, String developerPayload) throws RemoteException {
                Bundle bundle = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.onestore.extern.iap.IInAppPurchaseService");
                    data.writeInt(apiVersion);
                    data.writeString(pkgName);
                    data.writeString(productId);
                    data.writeString(productName);
                    data.writeString(productType);
                    data.writeString(developerPayload);

                    // Code 4; productName, productType and developerPayload follow productId in
                    // this order.
                    remote.transact(4, data, reply, 0);
                    reply.readException();

                    int res = reply.readInt();
                    if (res != 0) {
                        bundle = Bundle.CREATOR.createFromParcel(reply);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return bundle;
            }
        }
    }
}
