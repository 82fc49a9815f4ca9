package com.bytedance.sdk.openadsdk.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Tells another process how a launch it asked the main process for went: opened, failed or
 * closed (AIDL-style binder; multipro.aidl.callback.ProxyLifecycleListener implements it).
 */
public interface ILifecycleListener extends IInterface {
    void onOpen() throws RemoteException;

    void onFail() throws RemoteException;

    void onClose() throws RemoteException;

    abstract class Stub extends Binder implements ILifecycleListener {
        static final String DESCRIPTOR = "com.bytedance.sdk.openadsdk.core.ILifecycleListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ILifecycleListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ILifecycleListener) {
                return (ILifecycleListener) local;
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
            if (code < FIRST_CALL_TRANSACTION || code > FIRST_CALL_TRANSACTION + 2) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code - FIRST_CALL_TRANSACTION) {
                case 0: onOpen(); break;
                case 1: onFail(); break;
                default: onClose(); break;
            }
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements ILifecycleListener {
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

            @Override public void onOpen() throws RemoteException { call(0); }
            @Override public void onFail() throws RemoteException { call(1); }
            @Override public void onClose() throws RemoteException { call(2); }
        }
    }
}
