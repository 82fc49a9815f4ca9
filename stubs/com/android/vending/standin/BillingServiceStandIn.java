// Stand-in for the Play Store's billing service (an outside app). It answers a billing callback
// binder (code 1: one result bundle) as a store that holds no purchase for this app: the bundle
// it sends is empty, so nothing is ever paid.
package com.android.vending.standin;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class BillingServiceStandIn {
    private BillingServiceStandIn() {
    }

    public static void answerUnpaid(IBinder callback) throws RemoteException {
        Parcel answer = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            answer.writeInterfaceToken(callback.getInterfaceDescriptor());
            answer.writeInt(1);
            new Bundle().writeToParcel(answer, 0);
            callback.transact(1, answer, reply, 0);
        } finally {
            answer.recycle();
            reply.recycle();
        }
    }
}
