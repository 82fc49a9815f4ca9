/*
 * Defines a Binder call that takes two ints and returns a long, with a client side and a service
 * side. Stub.asInterface wraps an IBinder: it returns the in-process IByteRangeProvider when the
 * binder holds one, and otherwise a Proxy2 that marshals each call. Proxy2.queryLength writes the
 * interface token and both ints into a Parcel and sends code 1. On the receiving side,
 * Stub.onTransact checks the token, reads the ints in the same order, calls the subclass's
 * queryLength and writes back the long. If the remote side leaves the call unhandled, Proxy2 falls
 * back to the static default implementation when one is set.
 */
package com.ss.android.socialbase.downloader.depend;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;

public interface IByteRangeProvider extends IInterface {
    long queryLength(int first, int second) throws RemoteException;

    public abstract static class Stub extends Binder implements IByteRangeProvider {
        /**
         * The constructor registers this token through attachInterface, so queryLocalInterface in
         * asInterface finds this object only when it is given an equal string.
         */
        private static final String DESCRIPTOR = decrypt_string.decrypt(new int[]{40375, 212, 216, 218, 153, 196, 196, 153, 214, 217, 211, 197, 216, 222, 211, 153, 196, 216, 212, 222, 214, 219, 213, 214, 196, 210, 153, 211, 216, 192, 217, 219, 216, 214, 211, 210, 197, 153, 211, 210, 199, 210, 217, 211, 153, 254, 229, 210, 195, 197, 206, 243, 210, 219, 214, 206, 227, 222, 218, 210, 246, 222, 211, 219, 244, 214, 219, 212, 194, 219, 214, 195, 216, 197});

        private static class Proxy2 implements IByteRangeProvider {
            /**
             * Shared fallback for every proxy of this interface when transact returns false;
             * Stub.getDefaultImpl reads it, and it stays null unless some code assigns it.
             */
            public static IByteRangeProvider sDefaultImpl;
            private IBinder remote;

            Proxy2(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override // com.ss.android.socialbase.downloader.depend.IByteRangeProvider
            public long queryLength(int first, int second) throws RemoteException {
                // Both parcels come from the pool and are returned in the finally block, so they
                // are recycled whether the call returns, falls back to the default or throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String descriptor = decrypt_string.decrypt(new int[]{50280, 11, 7, 5, 70, 27, 27, 70, 9, 6, 12, 26, 7, 1, 12, 70, 27, 7, 11, 1, 9, 4, 10, 9, 27, 13, 70, 12, 7, 31, 6, 4, 7, 9, 12, 13, 26, 70, 12, 13, 24, 13, 6, 12, 70, 33, 58, 13, 28, 26, 17, 44, 13, 4, 9, 17, 60, 1, 5, 13, 41, 1, 12, 4, 43, 9, 4, 11, 29, 4, 9, 28, 7, 26});
                try {
                    data.writeInterfaceToken(descriptor);
                    data.writeInt(first);
                    data.writeInt(second);
                    // transact returns false when the receiver did not handle code 1. Only in that
                    // case, and only when a default exists, the call is answered by the default
                    // with the same arguments and the reply is never read.
                    if (!this.remote.transact(1, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().queryLength(first, second);
                    }
                    // Rethrows any exception the service recorded before the long is read, since
                    // onTransact writes the long after writeNoException.
                    reply.readException();
                    return reply.readLong();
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

        public static IByteRangeProvider asInterface(IBinder iBinder) {
            // A null binder yields a null interface rather than a proxy.
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(decrypt_string.decrypt(new int[]{45266, 177, 189, 191, 252, 161, 161, 252, 179, 188, 182, 160, 189, 187, 182, 252, 161, 189, 177, 187, 179, 190, 176, 179, 161, 183, 252, 182, 189, 165, 188, 190, 189, 179, 182, 183, 160, 252, 182, 183, 162, 183, 188, 182, 252, 155, 128, 183, 166, 160, 171, 150, 183, 190, 179, 171, 134, 187, 191, 183, 147, 187, 182, 190, 145, 179, 190, 177, 167, 190, 179, 166, 189, 160}));
            // An object in this process is returned directly, so calls skip parceling; any other
            // binder is wrapped in a proxy.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IByteRangeProvider)) {
                return new Proxy2(iBinder);
            }
            return (IByteRangeProvider) queryLocalInterface;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = decrypt_string.decrypt(new int[]{41296, 51, 63, 61, 126, 35, 35, 126, 49, 62, 52, 34, 63, 57, 52, 126, 35, 63, 51, 57, 49, 60, 50, 49, 35, 53, 126, 52, 63, 39, 62, 60, 63, 49, 52, 53, 34, 126, 52, 53, 32, 53, 62, 52, 126, 25, 2, 53, 36, 34, 41, 20, 53, 60, 49, 41, 4, 57, 61, 53, 17, 57, 52, 60, 19, 49, 60, 51, 37, 60, 49, 36, 63, 34});
            if (code == 1) {
                data.enforceInterface(descriptor);
                // Java evaluates arguments left to right, so the first readInt receives the value
                // the proxy wrote first and first and second keep their places.
                long queryLength = queryLength(data.readInt(), data.readInt());
                reply.writeNoException();
                reply.writeLong(queryLength);
                return true;
            } else if (code != 1598968902) {
                return super.onTransact(code, data, reply, flags);
            } else {
                reply.writeString(descriptor);
                return true;
            }
        }

        public static IByteRangeProvider getDefaultImpl() {
            return Proxy2.sDefaultImpl;
        }
    }
}
