package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface between the union SDK and the vivo service app. The Stub serves calls made in
 * the same process (the binder is used through queryLocalInterface).
 */
public interface IClient extends IInterface {
    void doCommandCallback(int commandId, String commandData) throws RemoteException;

    abstract class Stub extends Binder implements IClient {
        private static final String DESCRIPTOR = "com.vivo.plugin.aidl.IClient";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IClient asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IClient ? (IClient) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
