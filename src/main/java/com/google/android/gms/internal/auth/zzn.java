package com.google.android.gms.internal.auth;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;
import com.google.android.gms.common.api.Status;

/**
 * Receiving stub for zzo. It handles only transaction 2, unpacking a Status and a Bundle and
 * passing them to zzb.
 */
public abstract class zzn extends zzb implements zzo {
    public zzn() {
        super(decrypt_string.decrypt(new int[]{44529, 146, 158, 156, 223, 150, 158, 158, 150, 157, 148, 223, 144, 159, 149, 131, 158, 152, 149, 223, 150, 156, 130, 223, 144, 132, 193, 193, 133, 153, 223, 144, 146, 146, 158, 132, 159, 133, 223, 149, 144, 133, 144, 223, 184, 182, 148, 133, 165, 158, 154, 148, 159, 166, 152, 133, 153, 181, 148, 133, 144, 152, 157, 130, 178, 144, 157, 157, 147, 144, 146, 154}));
    }

    @Override
    protected final boolean zza(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Any other code returns false, which reports it as not handled here.
        if (code != 2) {
            return false;
        }
        // The read order must match the sender's write order, Status first and then Bundle.
        // Otherwise the parcel is misparsed.
        Status status = (Status) zzc.zza(data, Status.CREATOR);
        Bundle bundle = (Bundle) zzc.zza(data, Bundle.CREATOR);
        zzc.zzb(data);
        zzb(status, bundle);
        return true;
    }
}
