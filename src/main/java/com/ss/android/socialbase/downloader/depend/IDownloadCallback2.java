/*
 * Carries a single notification with no arguments, onComplete, across a Binder connection. Proxy2
 * sends code 1 holding only the interface token and waits for the reply, so an exception the
 * receiver reports is rethrown to the caller. Stub.onTransact checks the token, runs the
 * subclass's onComplete and writes an empty success reply. IChunkVerifier passes objects of this
 * type as binders and unwraps them through Stub.asInterface.
 */
package com.ss.android.socialbase.downloader.depend;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;

public interface IDownloadCallback2 extends IInterface {
    void onComplete() throws RemoteException;

    public abstract static class Stub extends Binder implements IDownloadCallback2 {
        /**
         * The constructor registers this token so asInterface can hand back the local object when
         * the lookup string equals it.
         */
        private static final String DESCRIPTOR = decrypt_string.decrypt(new int[]{58664, 75, 71, 69, 6, 91, 91, 6, 73, 70, 76, 90, 71, 65, 76, 6, 91, 71, 75, 65, 73, 68, 74, 73, 91, 77, 6, 76, 71, 95, 70, 68, 71, 73, 76, 77, 90, 6, 76, 77, 88, 77, 70, 76, 6, 97, 108, 71, 95, 70, 68, 71, 73, 76, 108, 65, 91, 67, 123, 88, 73, 75, 77, 105, 65, 76, 68, 107, 73, 68, 68, 74, 73, 75, 67});

        private static class Proxy2 implements IDownloadCallback2 {
            /**
             * Used only when transact returns false; it is null unless some code assigns it.
             */
            public static IDownloadCallback2 sDefaultImpl;
            private IBinder remote;

            Proxy2(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override // com.ss.android.socialbase.downloader.depend.IDownloadCallback2
            public void onComplete() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String descriptor = decrypt_string.decrypt(new int[]{11579, 88, 84, 86, 21, 72, 72, 21, 90, 85, 95, 73, 84, 82, 95, 21, 72, 84, 88, 82, 90, 87, 89, 90, 72, 94, 21, 95, 84, 76, 85, 87, 84, 90, 95, 94, 73, 21, 95, 94, 75, 94, 85, 95, 21, 114, 127, 84, 76, 85, 87, 84, 90, 95, 127, 82, 72, 80, 104, 75, 90, 88, 94, 122, 82, 95, 87, 120, 90, 87, 87, 89, 90, 88, 80});
                try {
                    data.writeInterfaceToken(descriptor);
                    // Flag 0 makes the call wait for the reply. If the receiver left code 1
                    // unhandled and a default is set, the default's onComplete runs instead and
                    // the reply is never read.
                    if (!this.remote.transact(1, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onComplete();
                        return;
                    }
                    // No value follows, so the exception header is the only sign that the remote
                    // call succeeded.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.remote;
            }
        }

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IDownloadCallback2 asInterface(IBinder iBinder) {
            // A null binder gives null, and IChunkVerifier.onTransact relies on this when the
            // caller sent no callback.
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(decrypt_string.decrypt(new int[]{3501, 206, 194, 192, 131, 222, 222, 131, 204, 195, 201, 223, 194, 196, 201, 131, 222, 194, 206, 196, 204, 193, 207, 204, 222, 200, 131, 201, 194, 218, 195, 193, 194, 204, 201, 200, 223, 131, 201, 200, 221, 200, 195, 201, 131, 228, 233, 194, 218, 195, 193, 194, 204, 201, 233, 196, 222, 198, 254, 221, 204, 206, 200, 236, 196, 201, 193, 238, 204, 193, 193, 207, 204, 206, 198}));
            // Binders from another process, or ones not implementing this interface, are wrapped
            // so that onComplete becomes a transaction.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IDownloadCallback2)) {
                return new Proxy2(iBinder);
            }
            return (IDownloadCallback2) queryLocalInterface;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = decrypt_string.decrypt(new int[]{32505, 154, 150, 148, 215, 138, 138, 215, 152, 151, 157, 139, 150, 144, 157, 215, 138, 150, 154, 144, 152, 149, 155, 152, 138, 156, 215, 157, 150, 142, 151, 149, 150, 152, 157, 156, 139, 215, 157, 156, 137, 156, 151, 157, 215, 176, 189, 150, 142, 151, 149, 150, 152, 157, 189, 144, 138, 146, 170, 137, 152, 154, 156, 184, 144, 157, 149, 186, 152, 149, 149, 155, 152, 154, 146});
            if (code == 1) {
                data.enforceInterface(descriptor);
                // onComplete runs before writeNoException, so the success header is written only
                // after the callback has returned.
                onComplete();
                reply.writeNoException();
                return true;
            } else if (code != 1598968902) {
                // Only code 1 and the descriptor query are answered here; anything else is handed
                // to Binder.
                return super.onTransact(code, data, reply, flags);
            } else {
                reply.writeString(descriptor);
                return true;
            }
        }

        public static IDownloadCallback2 getDefaultImpl() {
            return Proxy2.sDefaultImpl;
        }
    }
}
