package com.google.android.gms.internal.auth_api_phone;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;

/**
 * Client proxy that sends parcels through the wrapped IBinder. Each parcel starts with the
 * interface token kept in zzb.
 */
public class zza implements IInterface {
    private final IBinder zza;
    private final String zzb;

    protected zza(IBinder binder, String descriptor) {
        this.zza = binder;
        this.zzb = decrypt_string.decrypt(new int[]{
                48087, 180, 184, 186, 249, 176, 184, 184, 176, 187, 178, 249, 182, 185, 179, 165, 184, 190, 179, 249, 176, 186, 164, 249, 182, 162, 231, 231, 163, 191, 249, 182, 167, 190, 249, 167, 191, 184, 185, 178, 249, 190, 185, 163, 178, 165, 185, 182, 187, 249, 158, 132, 186, 164, 133, 178, 163, 165, 190, 178, 161, 178, 165, 150, 167, 190, 132, 178, 165, 161, 190, 180, 178
        });
    }

    @Override
    public final IBinder asBinder() {
        return this.zza;
    }

    /**
     * The token goes first so the receiving stub's enforceInterface check passes. Callers append
     * their arguments after it.
     */
    protected final Parcel zza() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(this.zzb);
        return parcel;
    }

    /**
     * Sends synchronously, since flags are 0, and rethrows any exception the remote side wrote
     * into the reply. Both parcels are recycled even on failure, so callers must not touch the
     * parcel afterwards.
     */
    protected final void zzb(int code, Parcel parcel) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.zza.transact(code, parcel, reply, 0);
            reply.readException();
        } finally {
            parcel.recycle();
            reply.recycle();
        }
    }
}
