package com.google.android.gms.internal.auth_api_phone;

import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;
import com.google.android.gms.common.api.Status;

/**
 * Stub for a callback that receives a Status and an int. Subclasses implement zzb to consume them.
 */
public abstract class zzd extends zzb implements zze {
    public zzd() {
        super(decrypt_string.decrypt(new int[]{25780, 215, 219, 217, 154, 211,
                219, 219, 211, 216, 209, 154, 213, 218, 208, 198, 219, 221, 208, 154, 211, 217, 199, 154, 213, 193, 132, 132, 192, 220, 154, 213, 196, 221, 154, 196, 220, 219, 218, 209, 154, 221, 218, 192, 209, 198, 218, 213, 216, 154, 253, 245, 193, 192, 219, 210, 221, 216, 216, 228, 209, 198, 217, 221, 199, 199, 221, 219, 218, 231, 192, 213, 192, 209, 247, 213, 216, 216, 214, 213, 215, 223}));
    }

    @Override
    protected final boolean zza(int transactionCode, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (transactionCode == 1) {
            Status status = (Status) zzc.zza(data, Status.CREATOR);
            // The int is read after the Status, matching the order the sender wrote them.
            int value = data.readInt();
            zzc.zzb(data);
            zzb(status, value);
            return true;
        }
        return false;
    }
}
