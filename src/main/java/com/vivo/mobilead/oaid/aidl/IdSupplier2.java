/*
 * Client side of a Binder interface that asks another process whether an identifier is available
 * and for its OAID string. Stub.asInterface wraps an IBinder, returning the same-process object
 * when queryLocalInterface finds one and otherwise a Proxy2 that marshals each call into Parcels.
 * Each proxy call writes an interface token, sends a fixed transaction code (1 for isSupport, 3
 * for getOAID) and then reads the exception header before the result. Proxy2.sDefaultImpl is
 * static state shared by every proxy of this interface and is consulted only when transact returns
 * false.
 */
package com.vivo.mobilead.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;

public interface IdSupplier2 extends IInterface {
    boolean isSupport() throws RemoteException;

    String getOAID() throws RemoteException;

    abstract class Stub extends Binder implements IdSupplier2 {
        public static IdSupplier2 asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // The string passed here is looked up as the local interface descriptor; each Proxy2
            // call writes a string from decrypt_string.decrypt as its interface token.
            IInterface queryLocalInterface = iBinder.queryLocalInterface(decrypt_string.decrypt(new int[]{59910, 101, 105, 107, 40, 103, 117, 115, 117, 40, 107, 117, 103, 40, 85, 115, 118, 118, 106, 99, 107, 99, 104, 114, 103, 116, 127, 66, 79, 66, 40, 79, 66, 111, 98, 71, 111, 98, 106, 79, 104, 114, 99, 116, 96, 103, 101, 99}));
            // A null result or a local object of another type leads to a new proxy, so any
            // non-null binder yields an IdSupplier2.
            return (queryLocalInterface == null || !(queryLocalInterface instanceof IdSupplier2)) ? new Proxy2(iBinder) : (IdSupplier2) queryLocalInterface;
        }

        public static IdSupplier2 getDefaultImpl() {
            return Proxy2.sDefaultImpl;
        }

        private static class Proxy2 implements IdSupplier2 {
            private IBinder remote;
            public static IdSupplier2 sDefaultImpl;

            Proxy2(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public boolean isSupport() throws RemoteException {
                boolean supported;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(decrypt_string.decrypt(new int[]{53748, 151, 155, 153, 218, 149, 135, 129, 135, 218, 153, 135, 149, 218, 167, 129, 132, 132, 152, 145, 153, 145, 154, 128, 149, 134, 141, 176, 189, 176, 218, 189, 176, 157, 144, 181, 157, 144, 152, 189, 154, 128, 145, 134, 146, 149, 151, 145}));
                    supported = false;
                    // Flag 0 makes this a blocking two-way call. The reply is parsed when transact
                    // returns true or when no default exists; only a false transact with
                    // sDefaultImpl set delegates to the default.
                    if (this.remote.transact(1, data, reply, 0) || IdSupplier2.Stub.getDefaultImpl() == null) {
                        // readException rethrows an error the remote side wrote into the reply, so
                        // it has to run before the value is read.
                        reply.readException();
                        // The boolean travels as an int: any non-zero value, such as 1, gives
                        // true, while 0 leaves supported at false.
                        if (reply.readInt() != 0) {
                            supported = true;
                        }
                    } else {
                        supported = IdSupplier2.Stub.getDefaultImpl().isSupport();
                    }
                    return supported;
                } finally {
                    // Both parcels go back to the pool on every path, including when readException
                    // or the default implementation throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getOAID() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(decrypt_string.decrypt(new int[]{32828, 95, 83, 81, 18, 93, 79, 73, 79, 18, 81, 79, 93, 18, 111, 73, 76, 76, 80, 89, 81, 89, 82, 72, 93, 78, 69, 120, 117, 120, 18, 117, 120, 85, 88, 125, 85, 88, 80, 117, 82, 72, 89, 78, 90, 93, 95, 89}));
                    // Code 3 selects getOAID here, while isSupport uses code 1; the same fallback
                    // rule as in isSupport applies.
                    if (this.remote.transact(3, data, reply, 0) || IdSupplier2.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        // The OAID is the string the remote wrote right after its exception
                        // header.
                        return reply.readString();
                    }
                    return IdSupplier2.Stub.getDefaultImpl().getOAID();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
