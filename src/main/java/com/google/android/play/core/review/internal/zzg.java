/*
 * Callback stub for zzh that receives results from the remote service. It accepts only transaction
 * code 2, reads a Bundle from the parcel and passes it to zzb(Bundle), which the concrete subclass
 * implements.
 */
package com.google.android.play.core.review.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;

public abstract class zzg extends zzb implements zzh {

    public zzg() {
        super(decrypt_string.decrypt(new int[]{17798, 229, 233, 235, 168, 225, 233, 233, 225, 234, 227, 168, 231, 232, 226, 244, 233, 239, 226, 168, 246, 234, 231, 255, 168, 229, 233, 244, 227, 168, 239, 232, 231, 246, 246, 244, 227, 240, 239, 227, 241, 168, 246, 244, 233, 242, 233, 229, 233, 234, 168, 207, 207, 232, 199, 246, 246, 212, 227, 240, 239, 227, 241, 213, 227, 244, 240, 239, 229, 227, 197, 231, 234, 234, 228, 231, 229, 237}));
    }

    @Override
    protected final boolean zza(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Any other code returns false, so onTransact reports the call as unhandled.
        if (code != 2) {
            return false;
        }
        Bundle bundle = (Bundle) zzc.zza(data, Bundle.CREATOR);
        zzc.zzb(data);
        // The Bundle is read before dispatch, and zzc.zzb runs on the same parcel before zzb is
        // called.
        zzb(bundle);
        return true;
    }

}
