package com.bytedance.sdk.openadsdk.core.multipro.aidl.callback;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The other side of AidlCallbackStub: a CallbackRouter callback held as a binder, called with
 * DONE or RESULT (and the result string).
 */
public interface ResultCallback extends IInterface {
    void onDone() throws RemoteException;

    void onResult(String result) throws RemoteException;

    /** Wraps the stub's binder; null for a null binder. */
    static ResultCallback asInterface(final IBinder binder) {
        if (binder == null) {
            return null;
        }
        return new ResultCallback() {
            @Override
            public IBinder asBinder() {
                return binder;
            }

            @Override
            public void onDone() throws RemoteException {
                send(AidlCallbackStub.DONE, null, false);
            }

            @Override
            public void onResult(String result) throws RemoteException {
                send(AidlCallbackStub.RESULT, result, true);
            }

            private void send(int code, String result, boolean withResult) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    if (withResult) {
                        data.writeString(result);
                    }
                    binder.transact(code, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        };
    }
}
