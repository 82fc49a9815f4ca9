package com.google.android.gms.internal.auth_api_phone;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

/**
 * Receiving stub for zzj. It handles only transaction 1, unpacking a Status and passing it to
 * zzb.
 */
public abstract class zzi extends zzb implements zzj {
    public zzi() {
        super(zzj.class.getName());
    }

    @Override
    protected final boolean zza(int transactionCode, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (transactionCode != 1) {
            return false;
        }
        Status status = (Status) zzc.zza(data, Status.CREATOR);
        zzc.zzb(data);
        zzb(status);
        return true;
    }
}
