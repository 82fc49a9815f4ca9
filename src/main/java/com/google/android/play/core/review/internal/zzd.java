/*
 * Proxy for zzf over a remote binder. zzc writes a string, a Bundle and a callback into a
 * token-stamped parcel and sends it one-way through the zza transport.
 */
package com.google.android.play.core.review.internal;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;

public final class zzd extends zza implements zzf {

    zzd(IBinder binder) {
        super(binder, decrypt_string.decrypt(new int[]{34874, 89, 85, 87, 20, 93, 85, 85, 93, 86, 95, 20, 91, 84, 94, 72, 85, 83, 94, 20, 74, 86, 91, 67, 20, 89, 85, 72, 95, 20, 83, 84, 91, 74, 74, 72, 95, 76, 83, 95, 77, 20, 74, 72, 85, 78, 85, 89, 85, 86, 20, 115, 115, 84, 123, 74, 74, 104, 95, 76, 83, 95, 77, 105, 95, 72, 76, 83, 89, 95}));
    }

    @Override
    public final void zzc(String str, Bundle bundle, zzh callback) throws RemoteException {
        // The arguments follow the interface token in the order string, bundle, callback. The
        // service must read them back in that same order.
        Parcel obtainRequestParcel = zza();
        obtainRequestParcel.writeString(str);
        zzc.zzc(obtainRequestParcel, bundle);
        zzc.zzd(obtainRequestParcel, callback);
        zzb(2, obtainRequestParcel);
    }

}
