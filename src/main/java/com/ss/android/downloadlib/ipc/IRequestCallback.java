/*
 * Binder interface with one call, sendRequestWithCallback, which carries a ServiceRequest and an
 * IRequestSender binder to another process. Proxy marshals the call for a remote binder, and Stub
 * unmarshals it in onTransact. For that to work, Proxy's write order must mirror Stub's read
 * order: interface token, presence flag, request fields, then the sender binder. The static
 * descriptor used for token checks starts empty and is filled from two config values the first
 * time a Proxy is built.
 */
package com.ss.android.downloadlib.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.downloadlib.addownload.AdGlobals;
import com.ss.android.socialbase.appdownloader.install.ExtraParser;

import org.json.JSONObject;

public interface IRequestCallback extends IInterface {

    public static abstract class Stub extends Binder implements IRequestCallback {

        /**
         * Shared by Stub and Proxy; until a Proxy is created, queryLocalInterface,
         * enforceInterface and the interface reply all use the empty string.
         */
        private static String DESCRIPTOR = "";

        private static class Proxy implements IRequestCallback {

            private IBinder remote;

            public IBinder asBinder() {
                return this.remote;
            }

            public void sendRequestWithCallback(ServiceRequest request, IRequestSender sender) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IRequestCallback.Stub.DESCRIPTOR);
                    // A leading 1 or 0 tells the receiver whether a ServiceRequest follows, which
                    // lets a null request cross the boundary.
                    if (request != null) {
                        _data.writeInt(1);
                        request.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    IBinder iBinder = null;
                    if (sender != null) {
                        iBinder = sender.asBinder();
                    }
                    // A null sender writes a null binder, which IRequestSender.Stub.asInterface on
                    // the receiving side turns back into null.
                    _data.writeStrongBinder(iBinder);
                    // Code 1 selects sendRequestWithCallback in onTransact; flags 0 make the call
                    // wait for the reply, and readException rethrows a remote failure here.
                    this.remote.transact(1, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            Proxy(IBinder remote) {
                // the descriptor is resolved lazily from the extra config
                if (TextUtils.isEmpty(IRequestCallback.Stub.DESCRIPTOR)) {
                    JSONObject extraJson = AdGlobals.getExtraJson();
                    String secondPart = extraJson.optString(decrypt_string.decrypt(new int[]{35415, 36}));
                    // ExtraParser.parse derives the descriptor from the two config strings, and
                    // the result stays in the static field for every later Proxy and for Stub.
                    IRequestCallback.Stub.DESCRIPTOR = ExtraParser.parse(extraJson.optString(decrypt_string.decrypt(new int[]{37585, 163})), secondPart);
                }
                this.remote = remote;
            }
        }

        public static IRequestCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A binder living in this process returns its local object for a matching descriptor,
            // which skips Parcel marshalling; otherwise the binder is wrapped in a Proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof IRequestCallback)) {
                return new Proxy(obj);
            }
            return (IRequestCallback) iin;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // 1598968902 is IBinder.INTERFACE_TRANSACTION and is answered with the descriptor; any
            // code other than 1 goes to Binder's default handling.
            if (code == 1598968902) {
                reply.writeString(DESCRIPTOR);
                return true;
            } else if (code != 1) {
                return super.onTransact(code, data, reply, flags);
            } else {
                data.enforceInterface(DESCRIPTOR);
                // Reads the presence flag, the optional request and the sender binder in the order
                // Proxy writes them.
                sendRequestWithCallback(data.readInt() != 0 ? ServiceRequest.CREATOR.createFromParcel(data) : null, IRequestSender.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            }
        }
    }

    void sendRequestWithCallback(ServiceRequest serviceRequest, IRequestSender iRequestSender) throws RemoteException;
}
