/*
 * Client side of a Binder interface that reports whether an identifier is available and returns
 * its OAID string. Stub.asInterface turns an IBinder into either the same-process implementation
 * or a Proxy2 that forwards calls through Parcels. In this interface getOaid uses transaction code
 * 1 and isSupport code 2, which differs from the IdSupplier2 numbering, so codes must not be
 * copied between the two. Each call writes an interface token, transacts synchronously and reads
 * the exception header before the value. The static Proxy2.sDefaultImpl, shared by all proxies, is
 * used only when transact returns false.
 */
package com.vivo.mobilead.oaid.aidlv2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;

public interface IdSupplierV2 extends IInterface {
    String getOaid() throws RemoteException;

    boolean isSupport() throws RemoteException;

    abstract class Stub extends Binder implements IdSupplierV2 {
        public static IdSupplierV2 asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // The descriptor passed to queryLocalInterface decides whether an object living in
            // this process is returned directly instead of a proxy.
            IInterface queryLocalInterface = iBinder.queryLocalInterface(decrypt_string.decrypt(new int[]{43660, 239, 227, 225, 162, 249, 227, 232, 229, 255, 162, 227, 252, 233, 226, 232, 233, 250, 229, 239, 233, 162, 237, 229, 232, 224, 162, 195, 252, 233, 226, 200, 233, 250, 229, 239, 233, 197, 232, 233, 226, 248, 229, 234, 229, 233, 254, 223, 233, 254, 250, 229, 239, 233}));
            // Falling back to a proxy for a null or wrongly typed local object means callers get
            // an IdSupplierV2 for any non-null binder.
            return (queryLocalInterface == null || !(queryLocalInterface instanceof IdSupplierV2)) ? new Proxy2(iBinder) : (IdSupplierV2) queryLocalInterface;
        }

        public static IdSupplierV2 getDefaultImpl() {
            return Proxy2.sDefaultImpl;
        }

        private static class Proxy2 implements IdSupplierV2 {
            private IBinder remote;
            public static IdSupplierV2 sDefaultImpl;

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
                    data.writeInterfaceToken(decrypt_string.decrypt(new int[]{47134, 125, 113, 115, 48, 107, 113, 122, 119, 109, 48, 113, 110, 123, 112, 122, 123, 104, 119, 125, 123, 48, 127, 119, 122, 114, 48, 81, 110, 123, 112, 90, 123, 104, 119, 125, 123, 87, 122, 123, 112, 106, 119, 120, 119, 123, 108, 77, 123, 108, 104, 119, 125, 123}));
                    supported = false;
                    // Code 2 selects isSupport. The reply is read when the remote accepted the
                    // call or no default is set; a false transact with sDefaultImpl present calls
                    // the default instead.
                    if (this.remote.transact(2, data, reply, 0) || IdSupplierV2.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        // Non-zero means true; for example a reply int of 1 returns true and 0
                        // keeps the false set above.
                        if (reply.readInt() != 0) {
                            supported = true;
                        }
                    } else {
                        supported = IdSupplierV2.Stub.getDefaultImpl().isSupport();
                    }
                    return supported;
                } finally {
                    // Recycling in finally returns both parcels to the pool even when reading the
                    // reply throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getOaid() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(decrypt_string.decrypt(new int[]{6919, 100, 104, 106, 41, 114, 104, 99, 110, 116, 41, 104, 119, 98, 105, 99, 98, 113, 110, 100, 98, 41, 102, 110, 99, 107, 41, 72, 119, 98, 105, 67, 98, 113, 110, 100, 98, 78, 99, 98, 105, 115, 110, 97, 110, 98, 117, 84, 98, 117, 113, 110, 100, 98}));
                    // Code 1 selects getOaid in this interface; flag 0 waits for the remote to
                    // finish.
                    if (this.remote.transact(1, data, reply, 0) || IdSupplierV2.Stub.getDefaultImpl() == null) {
                        // A remote exception stored in the reply is rethrown here before the
                        // string is read.
                        reply.readException();
                        return reply.readString();
                    }
                    return IdSupplierV2.Stub.getDefaultImpl().getOaid();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
