/*
 * Client-side base for a Binder proxy. It holds the remote IBinder, builds request parcels stamped
 * with a fixed interface token, and sends them as one-way transactions with code 2. Subclasses
 * call zza() to get a parcel, write their arguments after the token, then pass the parcel to
 * zzb(), which sends and recycles it.
 */
package com.google.android.play.core.review.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;

public class zza implements IInterface {

    private final IBinder zza;
    private final String zzb;

    protected zza(IBinder binder, String interfaceDescriptor) {
        this.zza = binder;
        this.zzb = decrypt_string.decrypt(new int[]{24263, 164, 168, 170, 233, 160, 168, 168, 160, 171, 162, 233, 166, 169, 163, 181, 168, 174, 163, 233, 183, 171, 166, 190, 233, 164, 168, 181, 162, 233, 174, 169, 166, 183, 183, 181, 162, 177, 174, 162, 176, 233, 183, 181, 168, 179, 168, 164, 168, 171, 233, 142, 142, 169, 134, 183, 183, 149, 162, 177, 174, 162, 176, 148, 162, 181, 177, 174, 164, 162});
    }

    @Override
    public final IBinder asBinder() {
        return zza;
    }

    /**
     * The token is written first so the receiving stub's enforceInterface can check the descriptor
     * before any argument is read.
     */
    protected final Parcel zza() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(zzb);
        return parcel;
    }

    protected final void zzb(int code, Parcel parcel) throws RemoteException {
        try {
            // Flag 1 is IBinder.FLAG_ONEWAY, so transact returns without waiting for the service
            // and no reply parcel is needed.
            zza.transact(2, parcel, null, 1);
        } finally {
            // Recycling in finally returns the parcel to the pool even when transact throws, so
            // callers must not use the parcel after this call.
            parcel.recycle();
        }
    }

}
