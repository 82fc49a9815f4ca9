package com.welsavel.ignite.cl.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback the Ignite service answers a request through: start, scheduled, progress, then
 * success or error, each with a text.
 */
public interface IIgniteServiceCallback extends IInterface {

    void onStart(String message) throws RemoteException;

    void onScheduled(String message) throws RemoteException;

    void onProgress(String message) throws RemoteException;

    void onSuccess(String result) throws RemoteException;

    void onError(String reason) throws RemoteException;

    abstract class Stub extends Binder implements IIgniteServiceCallback {
        public static final String DESCRIPTOR = "com.welsavel.ignite.cl.aidl.IIgniteServiceCallback";
        static final int TRANSACTION_onStart = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onScheduled = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onProgress = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onSuccess = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_onError = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code < TRANSACTION_onStart || code > TRANSACTION_onError) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            String text = data.readString();
            switch (code) {
                case TRANSACTION_onStart:
                    onStart(text);
                    break;
                case TRANSACTION_onScheduled:
                    onScheduled(text);
                    break;
                case TRANSACTION_onProgress:
                    onProgress(text);
                    break;
                case TRANSACTION_onSuccess:
                    onSuccess(text);
                    break;
                default:
                    onError(text);
                    break;
            }
            if (reply != null) {
                reply.writeNoException();
            }
            return true;
        }
    }
}
