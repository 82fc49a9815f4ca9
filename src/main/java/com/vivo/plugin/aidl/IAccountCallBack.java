package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface between the union SDK and the vivo service app. The Stub serves calls made in
 * the same process (the binder is used through queryLocalInterface).
 */
public interface IAccountCallBack extends IInterface {
    void loginResult(String openId, String token, String userName) throws RemoteException;

    void loginCancel() throws RemoteException;

    void updateCancel() throws RemoteException;

    abstract class Stub extends Binder implements IAccountCallBack {
        private static final String DESCRIPTOR = "com.vivo.plugin.aidl.IAccountCallBack";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IAccountCallBack asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IAccountCallBack ? (IAccountCallBack) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
