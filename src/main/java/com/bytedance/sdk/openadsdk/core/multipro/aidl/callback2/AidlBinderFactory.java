package com.bytedance.sdk.openadsdk.core.multipro.aidl.callback2;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.bytedance.sdk.openadsdk.core.DownloadManager2;
import com.bytedance.sdk.openadsdk.core.TrackCallback;
import com.bytedance.sdk.openadsdk.core.TrackListener;

/**
 * Binder side of DownloadManager2. Each manager overrides the calls it serves; the others do
 * nothing. asInterface / fromBinder turn a binder from AidlConnector into a DownloadManager2 (the
 * object itself in the same process, a proxy otherwise).
 */
public abstract class AidlBinderFactory extends Binder implements DownloadManager2 {
    static final String DESCRIPTOR = "com.bytedance.sdk.openadsdk.core.DownloadManager2";
    private static final int REGISTER_CALLBACK = FIRST_CALL_TRANSACTION;
    private static final int DISPATCH = FIRST_CALL_TRANSACTION + 1;
    private static final int REGISTER_LISTENER = FIRST_CALL_TRANSACTION + 2;
    private static final int UNREGISTER_LISTENER = FIRST_CALL_TRANSACTION + 3;
    private static final int DISPATCH_PROGRESS = FIRST_CALL_TRANSACTION + 4;
    private static final int INVOKE = FIRST_CALL_TRANSACTION + 5;

    public AidlBinderFactory() {
        attachInterface(this, DESCRIPTOR);
    }

    public static DownloadManager2 asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof DownloadManager2) {
            return (DownloadManager2) local;
        }
        return new Proxy(binder);
    }

    public static DownloadManager2 fromBinder(IBinder binder) {
        return asInterface(binder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public void register(String key, TrackCallback callback) throws RemoteException {
    }

    @Override
    public void dispatch(String key, String command) throws RemoteException {
    }

    @Override
    public void register(String key, TrackListener listener) throws RemoteException {
    }

    @Override
    public void unregister(String key, TrackListener listener) throws RemoteException {
    }

    @Override
    public void dispatch(String key, String command, long startTime, long endTime, String tag, String extra) throws RemoteException {
    }

    @Override
    public Bundle invoke(String key, String command, Bundle params) throws RemoteException {
        return null;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == INTERFACE_TRANSACTION) {
            reply.writeString(DESCRIPTOR);
            return true;
        }
        if (code < REGISTER_CALLBACK || code > INVOKE) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        switch (code) {
            case REGISTER_CALLBACK:
                register(data.readString(), TrackCallback.Stub.asInterface(data.readStrongBinder()));
                break;
            case DISPATCH:
                dispatch(data.readString(), data.readString());
                break;
            case REGISTER_LISTENER:
                register(data.readString(), TrackListener.Stub.asInterface(data.readStrongBinder()));
                break;
            case UNREGISTER_LISTENER:
                unregister(data.readString(), TrackListener.Stub.asInterface(data.readStrongBinder()));
                break;
            case DISPATCH_PROGRESS:
                dispatch(data.readString(), data.readString(), data.readLong(), data.readLong(), data.readString(), data.readString());
                break;
            default:
                String key = data.readString();
                String command = data.readString();
                Bundle params = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                Bundle result = invoke(key, command, params);
                reply.writeNoException();
                if (result != null) {
                    reply.writeInt(1);
                    result.writeToParcel(reply, 0);
                } else {
                    reply.writeInt(0);
                }
                return true;
        }
        reply.writeNoException();
        return true;
    }

    private static class Proxy implements DownloadManager2 {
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

        private void send(int code, Parcel data) throws RemoteException {
            Parcel reply = Parcel.obtain();
            try {
                remote.transact(code, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void register(String key, TrackCallback callback) throws RemoteException {
            Parcel data = start();
            data.writeString(key);
            data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            send(REGISTER_CALLBACK, data);
        }

        @Override
        public void dispatch(String key, String command) throws RemoteException {
            Parcel data = start();
            data.writeString(key);
            data.writeString(command);
            send(DISPATCH, data);
        }

        @Override
        public void register(String key, TrackListener listener) throws RemoteException {
            Parcel data = start();
            data.writeString(key);
            data.writeStrongBinder(listener != null ? listener.asBinder() : null);
            send(REGISTER_LISTENER, data);
        }

        @Override
        public void unregister(String key, TrackListener listener) throws RemoteException {
            Parcel data = start();
            data.writeString(key);
            data.writeStrongBinder(listener != null ? listener.asBinder() : null);
            send(UNREGISTER_LISTENER, data);
        }

        @Override
        public void dispatch(String key, String command, long startTime, long endTime, String tag, String extra) throws RemoteException {
            Parcel data = start();
            data.writeString(key);
            data.writeString(command);
            data.writeLong(startTime);
            data.writeLong(endTime);
            data.writeString(tag);
            data.writeString(extra);
            send(DISPATCH_PROGRESS, data);
        }

        @Override
        public Bundle invoke(String key, String command, Bundle params) throws RemoteException {
            Parcel data = start();
            Parcel reply = Parcel.obtain();
            try {
                data.writeString(key);
                data.writeString(command);
                if (params != null) {
                    data.writeInt(1);
                    params.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
                remote.transact(INVOKE, data, reply, 0);
                reply.readException();
                return reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
    }
}
