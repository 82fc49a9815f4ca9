// Stand-in for the Play Store's in-app review service (an outside app the review client binds
// to). It takes the one-way "start review flow" call (code 2: package name, extras, callback) and
// answers the callback at once (code 2) with an empty result bundle: the flow has ended, nothing
// was shown. It records the last package name it was asked for.
package com.android.vending.standin;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;

public class ReviewServiceStandIn extends Service {
    private final ReviewBinder binder = new ReviewBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public static final class ReviewBinder extends Binder {
        public volatile String lastPackageName;

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != 2) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(decrypt_string.decrypt(new int[]{24263, 164, 168, 170, 233, 160, 168, 168, 160, 171, 162, 233, 166, 169, 163, 181, 168, 174, 163, 233, 183, 171, 166, 190, 233, 164, 168, 181, 162, 233, 174, 169, 166, 183, 183, 181, 162, 177, 174, 162, 176, 233, 183, 181, 168, 179, 168, 164, 168, 171, 233, 142, 142, 169, 134, 183, 183, 149, 162, 177, 174, 162, 176, 148, 162, 181, 177, 174, 164, 162}));
            lastPackageName = data.readString();
            if (data.readInt() != 0) {
                Bundle.CREATOR.createFromParcel(data);
            }
            IBinder callback = data.readStrongBinder();
            if (callback != null) {
                Parcel answer = Parcel.obtain();
                try {
                    answer.writeInterfaceToken(callback.getInterfaceDescriptor());
                    answer.writeInt(1);
                    new Bundle().writeToParcel(answer, 0);
                    callback.transact(2, answer, null, IBinder.FLAG_ONEWAY);
                } finally {
                    answer.recycle();
                }
            }
            return true;
        }
    }
}
