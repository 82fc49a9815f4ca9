/*
 * Client side of a Binder interface that fetches an OAID string and reports whether an identifier
 * is available. Stub.asInterface yields the same-process implementation when queryLocalInterface
 * finds one, or else a Proxy2 that forwards each call through Parcels. Here getOAID uses
 * transaction code 1 and isSupport code 3, so the numbering differs from the other supplier
 * interfaces. Each call writes an interface token, blocks on transact and reads the exception
 * header before the value. The static Proxy2.sDefaultImpl, shared by all proxies, answers only
 * when transact returns false.
 */
package com.vivo.mobilead.oaid.aidlv3;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;

public interface IdSupplierV4 extends IInterface {
    String getOAID() throws RemoteException;

    boolean isSupport() throws RemoteException;

    abstract class Stub extends Binder implements IdSupplierV4 {
        public static IdSupplierV4 asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // This descriptor lookup decides whether an object already in this process is returned
            // directly instead of a proxy.
            IInterface queryLocalInterface = iBinder.queryLocalInterface(decrypt_string.decrypt(new int[]{50313, 234, 230, 228, 167, 243, 252, 224, 167, 237, 236, 255, 224, 234, 236, 224, 237, 250, 236, 251, 255, 224, 234, 236, 167, 192, 205, 236, 255, 224, 234, 236, 224, 237, 192, 231, 253, 236, 251, 239, 232, 234, 236}));
            // Null or wrongly typed local objects lead to a new proxy, so any non-null binder
            // gives an IdSupplierV4.
            return (queryLocalInterface == null || !(queryLocalInterface instanceof IdSupplierV4)) ? new Proxy2(iBinder) : (IdSupplierV4) queryLocalInterface;
        }

        public static IdSupplierV4 getDefaultImpl() {
            return Proxy2.sDefaultImpl;
        }

        private static class Proxy2 implements IdSupplierV4 {
            private IBinder remote;
            public static IdSupplierV4 sDefaultImpl;

            Proxy2(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public String getOAID() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(decrypt_string.decrypt(new int[]{32324, 39, 43, 41, 106, 62, 49, 45, 106, 32, 33, 50, 45, 39, 33, 45, 32, 55, 33, 54, 50, 45, 39, 33, 106, 13, 0, 33, 50, 45, 39, 33, 45, 32, 13, 42, 48, 33, 54, 34, 37, 39, 33}));
                    // Code 1 selects getOAID. The reply is read when the remote accepted the call
                    // or no default exists; otherwise sDefaultImpl answers.
                    if (this.remote.transact(1, data, reply, 0) || IdSupplierV4.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        // The string follows the exception header, so it is read only after
                        // readException has passed.
                        return reply.readString();
                    }
                    return IdSupplierV4.Stub.getDefaultImpl().getOAID();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isSupport() throws RemoteException {
                boolean supported;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(decrypt_string.decrypt(new int[]{15220, 23, 27, 25, 90, 14, 1, 29, 90, 16, 17, 2, 29, 23, 17, 29, 16, 7, 17, 6, 2, 29, 23, 17, 90, 61, 48, 17, 2, 29, 23, 17, 29, 16, 61, 26, 0, 17, 6, 18, 21, 23, 17}));
                    supported = false;
                    // Code 3 selects isSupport; a false transact with sDefaultImpl set delegates
                    // to the default instead of reading the reply.
                    if (this.remote.transact(3, data, reply, 0) || IdSupplierV4.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        // The result travels as an int: any non-zero value, for example 1, gives
                        // true, while 0 keeps false.
                        if (reply.readInt() != 0) {
                            supported = true;
                        }
                    } else {
                        supported = IdSupplierV4.Stub.getDefaultImpl().isSupport();
                    }
                    return supported;
                } finally {
                    // Both parcels return to the pool on every path, including when readException
                    // throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
