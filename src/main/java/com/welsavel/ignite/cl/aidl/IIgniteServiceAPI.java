package com.welsavel.ignite.cl.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the Ignite host service: asks it for a named property; the answer comes
 * back through the callback.
 */
public interface IIgniteServiceAPI extends IInterface {

    void getProperty(String name, Bundle params, Bundle extras, IIgniteServiceCallback callback)
            throws RemoteException;

    abstract class Stub extends Binder implements IIgniteServiceAPI {
        public static final String DESCRIPTOR = "com.welsavel.ignite.cl.aidl.IIgniteServiceAPI";
        static final int TRANSACTION_getProperty = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IIgniteServiceAPI asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IIgniteServiceAPI ? (IIgniteServiceAPI) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != TRANSACTION_getProperty) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            String name = data.readString();
            Bundle params = data.readBundle(getClass().getClassLoader());
            Bundle extras = data.readBundle(getClass().getClassLoader());
            IBinder callback = data.readStrongBinder();
            getProperty(name, params, extras, callback == null ? null : new CallbackProxy(callback));
            if (reply != null) {
                reply.writeNoException();
            }
            return true;
        }

        static final class Proxy implements IIgniteServiceAPI {
            final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void getProperty(String name, Bundle params, Bundle extras, IIgniteServiceCallback callback)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(name);
                    data.writeBundle(params);
                    data.writeBundle(extras);
                    data.writeStrongBinder(callback == null ? null : callback.asBinder());
                    remote.transact(TRANSACTION_getProperty, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /** Calls a remote IIgniteServiceCallback by its transaction codes. */
        static final class CallbackProxy implements IIgniteServiceCallback {
            final IBinder remote;

            CallbackProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private void call(int code, String text) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IIgniteServiceCallback.Stub.DESCRIPTOR);
                    data.writeString(text);
                    remote.transact(code, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onStart(String message) throws RemoteException {
                call(IIgniteServiceCallback.Stub.TRANSACTION_onStart, message);
            }

            @Override
            public void onScheduled(String message) throws RemoteException {
                call(IIgniteServiceCallback.Stub.TRANSACTION_onScheduled, message);
            }

            @Override
            public void onProgress(String message) throws RemoteException {
                call(IIgniteServiceCallback.Stub.TRANSACTION_onProgress, message);
            }

            @Override
            public void onSuccess(String result) throws RemoteException {
                call(IIgniteServiceCallback.Stub.TRANSACTION_onSuccess, result);
            }

            @Override
            public void onError(String reason) throws RemoteException {
                call(IIgniteServiceCallback.Stub.TRANSACTION_onError, reason);
            }
        }
    }
}
