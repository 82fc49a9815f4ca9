/*
 * Client side of a Binder interface with a single call that returns an OAID string from another
 * process. Stub.asInterface returns the same-process object when queryLocalInterface finds one of
 * the right type, otherwise a Proxy2 that sends transaction code 1 with an interface token and
 * reads back the exception header and then the string. The static Proxy2.sDefaultImpl is shared by
 * all proxies and answers only when transact returns false.
 */
package com.vivo.mobilead.oaid.aidlv3;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;

public interface IdSupplierV3 extends IInterface {
    String getOAID() throws RemoteException;

    abstract class Stub extends Binder implements IdSupplierV3 {
        public static IdSupplierV3 asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(decrypt_string.decrypt(new int[]{13240, 219, 215, 213, 150, 203, 217, 213, 203, 205, 214, 223, 150, 217, 214, 220, 202, 215, 209, 220, 150, 220, 221, 206, 209, 219, 221, 209, 220, 203, 221, 202, 206, 209, 219, 221, 150, 241, 252, 221, 206, 209, 219, 221, 241, 220, 235, 221, 202, 206, 209, 219, 221}));
            // A null or foreign-typed local object falls back to a proxy, so a non-null binder
            // always gives an IdSupplierV3.
            return (queryLocalInterface == null || !(queryLocalInterface instanceof IdSupplierV3)) ? new Proxy2(iBinder) : (IdSupplierV3) queryLocalInterface;
        }

        public static IdSupplierV3 getDefaultImpl() {
            return Proxy2.sDefaultImpl;
        }

        private static class Proxy2 implements IdSupplierV3 {
            private IBinder remote;
            public static IdSupplierV3 sDefaultImpl;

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
                    data.writeInterfaceToken(decrypt_string.decrypt(new int[]{28418, 97, 109, 111, 44, 113, 99, 111, 113, 119, 108, 101, 44, 99, 108, 102, 112, 109, 107, 102, 44, 102, 103, 116, 107, 97, 103, 107, 102, 113, 103, 112, 116, 107, 97, 103, 44, 75, 70, 103, 116, 107, 97, 103, 75, 102, 81, 103, 112, 116, 107, 97, 103}));
                    // The reply is parsed when transact returns true or no default exists; only a
                    // false transact with sDefaultImpl set goes to the default.
                    if (this.remote.transact(1, data, reply, 0) || IdSupplierV3.Stub.getDefaultImpl() == null) {
                        // readException must come first, because the reply begins with the
                        // exception header and rethrowing a remote error here stops the string
                        // read.
                        reply.readException();
                        return reply.readString();
                    }
                    return IdSupplierV3.Stub.getDefaultImpl().getOAID();
                } finally {
                    // Both parcels are recycled on every exit path, including a thrown
                    // RemoteException.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
