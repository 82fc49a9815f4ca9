package com.google.android.gms.internal.auth;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base proxy for a remote binder interface. Every request parcel built by zza() starts with the
 * interface token given to the constructor.
 */
public class zza implements IInterface {
    private final IBinder zza;
    private final String zzb;

    protected zza(IBinder iBinder, String str) {
        this.zza = iBinder;
        this.zzb = str;
    }

    @Override
    public final IBinder asBinder() {
        return this.zza;
    }

    protected final Parcel zza() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(this.zzb);
        return data;
    }

    /**
     * The caller gets the reply parcel and must recycle it. If a RuntimeException is thrown, the
     * reply is recycled here instead. The request parcel is always recycled.
     */
    protected final Parcel zzb(int code, Parcel parcel) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.zza.transact(code, parcel, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
    }

    /**
     * Used for calls with no reply payload. Both parcels are recycled even when transact or
     * readException throws.
     */
    protected final void zzc(int code, Parcel parcel) throws RemoteException {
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
