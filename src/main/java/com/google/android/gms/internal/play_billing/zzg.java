package com.google.android.gms.internal.play_billing;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;

public abstract class zzg extends zzw implements zzh {
    public zzg() {
        // The constructor passes a fixed string to zzw.
        super(decrypt_string.decrypt(new int[]{63626, 233, 229, 231, 164, 235, 228, 238, 248, 229, 227, 238, 164, 252,
                239, 228, 238, 227, 228, 237, 164, 232, 227, 230, 230, 227, 228, 237, 164, 195, 195, 228, 203, 250, 250,
                200, 227, 230, 230, 227, 228, 237, 205, 239, 254, 203, 230, 254, 239, 248, 228, 235, 254, 227, 252, 239,
                200, 227, 230, 230, 227, 228, 237, 197, 228, 230, 243, 206, 227, 235, 230, 229, 237, 195, 228, 254, 239,
                228, 254, 201, 235, 230, 230, 232, 235, 233, 225}));
    }

    @Override
    protected final boolean zzb(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Only transaction code 1 is handled; any other code returns false.
        if (code == 1) {
            // The Bundle is read with Bundle.CREATOR, and zzx.zzb(data) runs on the parcel before
            // zza receives the bundle.
            Bundle bundle = (Bundle) zzx.zza(data, Bundle.CREATOR);
            zzx.zzb(data);
            zza(bundle);
            return true;
        }
        return false;
    }
}
