package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface between the union SDK and the vivo service app. The Stub serves calls made in
 * the same process (the binder is used through queryLocalInterface).
 */
public interface IPayAndRechargeCallBack extends IInterface {
    void payResult(String transNo, boolean success, String errorCode, String errorMsg, String signData) throws RemoteException;

    void rechargeResult(String transNo, boolean success, String msg, String secret, String signMsg) throws RemoteException;

    abstract class Stub extends Binder implements IPayAndRechargeCallBack {
        private static final String DESCRIPTOR = "com.vivo.plugin.aidl.IPayAndRechargeCallBack";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPayAndRechargeCallBack asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IPayAndRechargeCallBack ? (IPayAndRechargeCallBack) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
