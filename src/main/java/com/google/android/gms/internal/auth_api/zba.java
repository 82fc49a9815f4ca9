/*
 * Client-side proxy base that keeps a remote IBinder and its interface token. It builds request
 * parcels stamped with that token and sends them as blocking transactions that rethrow remote
 * exceptions.
 */
package com.google.android.gms.internal.auth_api;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class zba implements IInterface {
    private final IBinder zba;
    private final String zbb;

    protected zba(IBinder iBinder, String str) {
        this.zba = iBinder;
        this.zbb = str;
    }

    @Override
    public final IBinder asBinder() {
        return this.zba;
    }

    protected final Parcel zba() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(this.zbb);
        return data;
    }

    /**
     * Takes ownership of parcel: it and the reply are both recycled in the finally block, so
     * callers must not touch parcel after this returns or throws.
     */
    protected final void zbb(int code, Parcel parcel) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.zba.transact(code, parcel, reply, 0);
            reply.readException();
        } finally {
            parcel.recycle();
            reply.recycle();
        }
    }
}
