/*
 * Asks a remote object over Binder for a single boolean with isReady. Proxy2 sends code 1 holding
 * only the interface token and reads the answer as an int, and Stub.onTransact checks the token,
 * calls the subclass's isReady and writes 1 or 0. Stub.asInterface returns the local object when
 * the binder is in this process and a Proxy2 otherwise. When the remote side does not handle the
 * call and a static default is set, that default answers instead.
 */
package com.ss.android.socialbase.downloader.depend;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;

public interface IStatusChecker extends IInterface {
    boolean isReady() throws RemoteException;

    public abstract static class Stub extends Binder implements IStatusChecker {
        /**
         * Registered by the constructor through attachInterface, so that the lookup in asInterface
         * finds the local object.
         */
        private static final String DESCRIPTOR = decrypt_string.decrypt(new int[]{53680, 211, 223, 221, 158, 195, 195, 158, 209, 222, 212, 194, 223, 217, 212, 158, 195, 223, 211, 217, 209, 220, 210, 209, 195, 213, 158, 212, 223, 199, 222, 220, 223, 209, 212, 213, 194, 158, 212, 213, 192, 213, 222, 212, 158, 249, 244, 223, 199, 222, 220, 223, 209, 212, 241, 217, 212, 220, 249, 222, 196, 213, 194, 211, 213, 192, 196, 223, 194});

        private static class Proxy2 implements IStatusChecker {
            /**
             * Fallback used only when transact returns false; it is null unless some code assigns
             * it.
             */
            public static IStatusChecker sDefaultImpl;
            private IBinder remote;

            Proxy2(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override // com.ss.android.socialbase.downloader.depend.IStatusChecker
            public boolean isReady() throws RemoteException {
                boolean result;
                // Both parcels are recycled in the finally block on every path, whether the call
                // returns, falls back or throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String descriptor = decrypt_string.decrypt(new int[]{59896, 155, 151, 149, 214, 139, 139, 214, 153, 150, 156, 138, 151, 145, 156, 214, 139, 151, 155, 145, 153, 148, 154, 153, 139, 157, 214, 156, 151, 143, 150, 148, 151, 153, 156, 157, 138, 214, 156, 157, 136, 157, 150, 156, 214, 177, 188, 151, 143, 150, 148, 151, 153, 156, 185, 145, 156, 148, 177, 150, 140, 157, 138, 155, 157, 136, 140, 151, 138});
                try {
                    data.writeInterfaceToken(descriptor);
                    // The same fallback as the other proxies, with the test inverted: the reply is
                    // read when transact handled the call or when no default exists. Only an
                    // unhandled call with a default set goes to the default's isReady.
                    if (this.remote.transact(1, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        // Any exception the receiver recorded is rethrown here, before the int is
                        // read.
                        reply.readException();
                        // A nonzero int is true, matching the 1 or 0 written by onTransact.
                        if (reply.readInt() != 0) {
                            result = true;
                        } else {
                            result = false;
                        }
                        return result;
                    }
                    return Stub.getDefaultImpl().isReady();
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

        public static IStatusChecker asInterface(IBinder iBinder) {
            // A null binder gives null rather than a proxy.
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(decrypt_string.decrypt(new int[]{20644, 199, 203, 201, 138, 215, 215, 138, 197, 202, 192, 214, 203, 205, 192, 138, 215, 203, 199, 205, 197, 200, 198, 197, 215, 193, 138, 192, 203, 211, 202, 200, 203, 197, 192, 193, 214, 138, 192, 193, 212, 193, 202, 192, 138, 237, 224, 203, 211, 202, 200, 203, 197, 192, 229, 205, 192, 200, 237, 202, 208, 193, 214, 199, 193, 212, 208, 203, 214}));
            // A binder that does not hold a local IStatusChecker is wrapped, so isReady becomes a
            // transaction.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IStatusChecker)) {
                return new Proxy2(iBinder);
            }
            return (IStatusChecker) queryLocalInterface;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = decrypt_string.decrypt(new int[]{24007, 164, 168, 170, 233, 180, 180, 233, 166, 169, 163, 181, 168, 174, 163, 233, 180, 168, 164, 174, 166, 171, 165, 166, 180, 162, 233, 163, 168, 176, 169, 171, 168, 166, 163, 162, 181, 233, 163, 162, 183, 162, 169, 163, 233, 142, 131, 168, 176, 169, 171, 168, 166, 163, 134, 174, 163, 171, 142, 169, 179, 162, 181, 164, 162, 183, 179, 168, 181});
            if (code == 1) {
                data.enforceInterface(descriptor);
                // The boolean is turned into 1 or 0 before the success header is written, so the
                // reply holds the header and then that int, the layout the proxy expects.
                int isReady = isReady() ? 1 : 0;
                reply.writeNoException();
                reply.writeInt(isReady);
                return true;
            } else if (code != 1598968902) {
                // Codes other than 1 and this one fall through to Binder's own handling; this one
                // replies with the descriptor string.
                return super.onTransact(code, data, reply, flags);
            } else {
                reply.writeString(descriptor);
                return true;
            }
        }

        public static IStatusChecker getDefaultImpl() {
            return Proxy2.sDefaultImpl;
        }
    }
}
