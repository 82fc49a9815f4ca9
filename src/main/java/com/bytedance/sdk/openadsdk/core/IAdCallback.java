package com.bytedance.sdk.openadsdk.core;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Ad callback the showing process hands to the main process (AIDL-style binder);
 * multipro.aidl.callback.ProxyCallback is the implementation that forwards to the host listener.
 */
public interface IAdCallback extends IInterface {
    void onDestroy() throws RemoteException;

    void onShow() throws RemoteException;

    void onClick() throws RemoteException;

    void onSkip() throws RemoteException;

    void onClose() throws RemoteException;

    void onReward() throws RemoteException;

    void onEnd() throws RemoteException;

    void onEvent(boolean success, int code, String message, int subCode, String subMessage) throws RemoteException;

    void onEventBundle(boolean success, int code, Bundle extra) throws RemoteException;

    abstract class Stub extends Binder implements IAdCallback {
        static final String DESCRIPTOR = "com.bytedance.sdk.openadsdk.core.IAdCallback";
        private static final int LAST = FIRST_CALL_TRANSACTION + 8;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IAdCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IAdCallback) {
                return (IAdCallback) local;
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
            if (code < FIRST_CALL_TRANSACTION || code > LAST) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code - FIRST_CALL_TRANSACTION) {
                case 0: onDestroy(); break;
                case 1: onShow(); break;
                case 2: onClick(); break;
                case 3: onSkip(); break;
                case 4: onClose(); break;
                case 5: onReward(); break;
                case 6: onEnd(); break;
                case 7:
                    onEvent(data.readInt() != 0, data.readInt(), data.readString(), data.readInt(), data.readString());
                    break;
                default:
                    boolean success = data.readInt() != 0;
                    int resultCode = data.readInt();
                    Bundle extra = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    onEventBundle(success, resultCode, extra);
                    break;
            }
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements IAdCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private Parcel start() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            private void send(int index, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(FIRST_CALL_TRANSACTION + index, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override public void onDestroy() throws RemoteException { send(0, start()); }
            @Override public void onShow() throws RemoteException { send(1, start()); }
            @Override public void onClick() throws RemoteException { send(2, start()); }
            @Override public void onSkip() throws RemoteException { send(3, start()); }
            @Override public void onClose() throws RemoteException { send(4, start()); }
            @Override public void onReward() throws RemoteException { send(5, start()); }
            @Override public void onEnd() throws RemoteException { send(6, start()); }

            @Override
            public void onEvent(boolean success, int code, String message, int subCode, String subMessage) throws RemoteException {
                Parcel data = start();
                data.writeInt(success ? 1 : 0);
                data.writeInt(code);
                data.writeString(message);
                data.writeInt(subCode);
                data.writeString(subMessage);
                send(7, data);
            }

            @Override
            public void onEventBundle(boolean success, int code, Bundle extra) throws RemoteException {
                Parcel data = start();
                data.writeInt(success ? 1 : 0);
                data.writeInt(code);
                if (extra != null) {
                    data.writeInt(1);
                    extra.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
                send(8, data);
            }
        }
    }
}
