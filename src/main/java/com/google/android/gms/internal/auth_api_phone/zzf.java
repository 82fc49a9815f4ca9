package com.google.android.gms.internal.auth_api_phone;

import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;
import com.google.android.gms.common.api.Status;

/**
 * Stub for a callback that receives a Status and a boolean. Subclasses implement zzb.
 */
public abstract class zzf extends zzb implements zzg {
    public zzf() {
        super(decrypt_string.decrypt(new int[]{50439, 100, 104, 106, 41, 96,
                104, 104, 96, 107, 98, 41, 102, 105, 99, 117, 104, 110, 99, 41, 96, 106, 116, 41, 102, 114, 55, 55, 115, 111, 41, 102, 119, 110, 41, 119, 111, 104, 105, 98, 41, 110, 105, 115, 98, 117, 105, 102, 107, 41, 78, 72, 105, 96, 104, 110, 105, 96, 84, 106, 116, 85, 98, 118, 114, 98, 116, 115, 68, 102, 107, 107, 101, 102, 100, 108}));
    }

    @Override
    protected final boolean zza(int transactionCode, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (transactionCode == 1) {
            Status status = (Status) zzc.zza(data, Status.CREATOR);
            // A boolean travels as an int, and any nonzero value reads as true; for example 2
            // gives true.
            boolean value = data.readInt() != 0;
            zzc.zzb(data);
            zzb(status, value);
            return true;
        }
        return false;
    }
}
