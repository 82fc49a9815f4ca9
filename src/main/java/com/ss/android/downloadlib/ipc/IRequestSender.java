/*
 * Binder interface whose single method, sendRequest, passes a ServiceRequest across processes;
 * IRequestCallback carries it as the callback binder. Proxy writes the interface token, a presence
 * flag and the request fields. Stub.onTransact reads them back in that order before calling the
 * local sendRequest. As in IRequestCallback, the static descriptor starts empty and is set from
 * two config values when the first Proxy is created.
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

public interface IRequestSender extends IInterface {

    public static abstract class Stub extends Binder implements IRequestSender {

        /**
         * Resolved separately from IRequestCallback's descriptor and shared by this Stub and its
         * Proxy.
         */
        private static String DESCRIPTOR = "";

        private static class Proxy implements IRequestSender {

            private IBinder remote;

            public IBinder asBinder() {
                return this.remote;
            }

            public void sendRequest(ServiceRequest request) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IRequestSender.Stub.DESCRIPTOR);
                    // The 1/0 flag lets a null request be sent; Stub reads it before deciding
                    // whether to build a ServiceRequest.
                    if (request != null) {
                        _data.writeInt(1);
                        request.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Code 1 is the only method code; flags 0 wait for the reply, so a remote
                    // exception surfaces through readException.
                    this.remote.transact(1, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            Proxy(IBinder remote) {
                // the descriptor is resolved lazily from the extra config
                if (TextUtils.isEmpty(IRequestSender.Stub.DESCRIPTOR)) {
                    JSONObject extraJson = AdGlobals.getExtraJson();
                    String secondPart = extraJson.optString(decrypt_string.decrypt(new int[]{30712, 139}));
                    // The parsed result is cached in the static field, so only the first Proxy
                    // reads the config.
                    IRequestSender.Stub.DESCRIPTOR = ExtraParser.parse(extraJson.optString(decrypt_string.decrypt(new int[]{40872, 220})), secondPart);
                }
                this.remote = remote;
            }
        }

        public static IRequestSender asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // Returns the local object when the binder lives in this process and matches the
            // descriptor; otherwise it wraps the binder in a Proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof IRequestSender)) {
                return new Proxy(obj);
            }
            return (IRequestSender) iin;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Code 1 dispatches sendRequest, INTERFACE_TRANSACTION (1598968902) returns the
            // descriptor, and other codes fall through to Binder.
            if (code == 1) {
                data.enforceInterface(DESCRIPTOR);
                sendRequest(data.readInt() != 0 ? ServiceRequest.CREATOR.createFromParcel(data) : null);
                reply.writeNoException();
                return true;
            } else if (code != 1598968902) {
                return super.onTransact(code, data, reply, flags);
            } else {
                reply.writeString(DESCRIPTOR);
                return true;
            }
        }
    }

    void sendRequest(ServiceRequest serviceRequest) throws RemoteException;
}
