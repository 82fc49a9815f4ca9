package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface between the union SDK and the vivo service app. The Stub serves calls made in
 * the same process (the binder is used through queryLocalInterface).
 */
public interface ISinglePayCallBack extends IInterface {
    void payResult(String transNo, boolean success, String errorCode, String errorMsg, String signData) throws RemoteException;

    abstract class Stub extends Binder implements ISinglePayCallBack {
        private static final String DESCRIPTOR = "com.vivo.plugin.aidl.ISinglePayCallBack";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ISinglePayCallBack asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof ISinglePayCallBack ? (ISinglePayCallBack) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
