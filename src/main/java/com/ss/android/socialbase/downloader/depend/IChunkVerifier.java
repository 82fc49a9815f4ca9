/*
 * Declares a Binder call that sends two longs and a callback object and gets back a boolean, with
 * Proxy2 as the client that marshals it and Stub as the receiving base class. Stub.asInterface
 * returns the local object when the binder lives in this process and a Proxy2 otherwise. The
 * callback crosses the connection as a raw binder: Proxy2 writes callback.asBinder(), and
 * onTransact rebuilds it with IDownloadCallback2.Stub.asInterface, so the service can call
 * onComplete back over the same connection. The boolean travels as an int, 1 or 0.
 */
package com.ss.android.socialbase.downloader.depend;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;

public interface IChunkVerifier extends IInterface {
    boolean verify(long first, long second, IDownloadCallback2 callback) throws RemoteException;

    public abstract class Stub extends Binder implements IChunkVerifier {
        /**
         * attachInterface registers this token in the constructor; asInterface returns this object
         * directly only when its lookup string equals it.
         */
        private static final String DESCRIPTOR = decrypt_string.decrypt(new int[]{64164, 199, 203, 201, 138, 215, 215, 138, 197, 202, 192, 214, 203, 205, 192, 138, 215, 203, 199, 205, 197, 200, 198, 197, 215, 193, 138, 192, 203, 211, 202, 200, 203, 197, 192, 193, 214, 138, 192, 193, 212, 193, 202, 192, 138, 237, 224, 203, 211, 202, 200, 203, 197, 192, 224, 205, 215, 207, 247, 212, 197, 199, 193, 229, 205, 192, 200, 236, 197, 202, 192, 200, 193, 214});

        private static class Proxy2 implements IChunkVerifier {
            /**
             * Fallback shared by every proxy when transact reports the call unhandled; it is null
             * unless some code assigns it.
             */
            public static IChunkVerifier sDefaultImpl;
            private IBinder remote;

            Proxy2(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.remote;
            }

            @Override // com.ss.android.socialbase.downloader.depend.IChunkVerifier
            public boolean verify(long first, long second, IDownloadCallback2 callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String descriptor = decrypt_string.decrypt(new int[]{2163, 16, 28, 30, 93, 0, 0, 93, 18, 29, 23, 1, 28, 26, 23, 93, 0, 28, 16, 26, 18, 31, 17, 18, 0, 22, 93, 23, 28, 4, 29, 31, 28, 18, 23, 22, 1, 93, 23, 22, 3, 22, 29, 23, 93, 58, 55, 28, 4, 29, 31, 28, 18, 23, 55, 26, 0, 24, 32, 3, 18, 16, 22, 50, 26, 23, 31, 59, 18, 29, 23, 31, 22, 1});
                try {
                    data.writeInterfaceToken(descriptor);
                    data.writeLong(first);
                    data.writeLong(second);
                    // A null callback is written as a null binder, and on the receiving side
                    // asInterface turns that back into null rather than into a proxy.
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    boolean result = false;
                    // When the receiver did not handle code 1 and a default is set, the default
                    // verifies with the same arguments, callback included, and the reply is
                    // skipped.
                    if (!this.remote.transact(1, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().verify(first, second, callback);
                    }
                    reply.readException();
                    // Any nonzero int counts as true, which matches the 1 or 0 that onTransact
                    // writes.
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IChunkVerifier asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(decrypt_string.decrypt(new int[]{35193, 26, 22, 20, 87, 10, 10, 87, 24, 23, 29, 11, 22, 16, 29, 87, 10, 22, 26, 16, 24, 21, 27, 24, 10, 28, 87, 29, 22, 14, 23, 21, 22, 24, 29, 28, 11, 87, 29, 28, 9, 28, 23, 29, 87, 48, 61, 22, 14, 23, 21, 22, 24, 29, 61, 16, 10, 18, 42, 9, 24, 26, 28, 56, 16, 29, 21, 49, 24, 23, 29, 21, 28, 11}));
            // A binder that is not a local IChunkVerifier, for example one from another process,
            // gets a proxy; a local one is used as is.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IChunkVerifier)) {
                return new Proxy2(iBinder);
            }
            return (IChunkVerifier) queryLocalInterface;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = decrypt_string.decrypt(new int[]{6876, 191, 179, 177, 242, 175, 175, 242, 189, 178, 184, 174, 179, 181, 184, 242, 175, 179, 191, 181, 189, 176, 190, 189, 175, 185, 242, 184, 179, 171, 178, 176, 179, 189, 184, 185, 174, 242, 184, 185, 172, 185, 178, 184, 242, 149, 152, 179, 171, 178, 176, 179, 189, 184, 152, 181, 175, 183, 143, 172, 189, 191, 185, 157, 181, 184, 176, 148, 189, 178, 184, 176, 185, 174});
            if (code == 1) {
                data.enforceInterface(descriptor);
                // The arguments are evaluated left to right, so both longs are read in the order
                // the proxy wrote them and the binder is read last; swapping these would mix up
                // first and second.
                boolean verify = verify(data.readLong(), data.readLong(), IDownloadCallback2.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                // The result is written after the success header, giving the int the proxy reads
                // after readException.
                reply.writeInt(verify ? 1 : 0);
                return true;
            } else if (code != 1598968902) {
                return super.onTransact(code, data, reply, flags);
            } else {
                reply.writeString(descriptor);
                return true;
            }
        }

        public static IChunkVerifier getDefaultImpl() {
            return Proxy2.sDefaultImpl;
        }
    }
}
