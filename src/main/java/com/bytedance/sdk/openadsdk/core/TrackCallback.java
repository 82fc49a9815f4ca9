package com.bytedance.sdk.openadsdk.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Ad lifecycle callback another process registers with the main process (AIDL-style binder).
 */
public interface TrackCallback extends IInterface {
    void onShow() throws RemoteException;

    void onClick() throws RemoteException;

    void onClose() throws RemoteException;

    void onComplete() throws RemoteException;

    void onError() throws RemoteException;

    void onDestroy() throws RemoteException;

    abstract class Stub extends Binder implements TrackCallback {
        static final String DESCRIPTOR = "com.bytedance.sdk.openadsdk.core.TrackCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static TrackCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof TrackCallback) {
                return (TrackCallback) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code < FIRST_CALL_TRANSACTION || code > FIRST_CALL_TRANSACTION + 5) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code - FIRST_CALL_TRANSACTION) {
                case 0: onShow(); break;
                case 1: onClick(); break;
                case 2: onClose(); break;
                case 3: onComplete(); break;
                case 4: onError(); break;
                default: onDestroy(); break;
            }
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements TrackCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private void call(int index) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(FIRST_CALL_TRANSACTION + index, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override public void onShow() throws RemoteException { call(0); }
            @Override public void onClick() throws RemoteException { call(1); }
            @Override public void onClose() throws RemoteException { call(2); }
            @Override public void onComplete() throws RemoteException { call(3); }
            @Override public void onError() throws RemoteException { call(4); }
            @Override public void onDestroy() throws RemoteException { call(5); }
        }
    }
}
