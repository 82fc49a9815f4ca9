package com.google.android.gms.internal.auth_api_phone;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;
import com.google.android.gms.common.api.internal.IStatusCallback;

/**
 * Proxy for the remote service. Each method writes the token, then its arguments, then the
 * callback binder, and sends a fixed transaction code.
 */
public final class zzh extends zza implements IInterface {
    zzh(IBinder binder) {
        super(binder, decrypt_string.decrypt(new int[]{22423, 244, 248, 250, 185, 240, 248, 248, 240, 251, 242, 185, 246, 249, 243, 229, 248, 254, 243, 185, 240, 250, 228, 185, 246, 226, 167, 167, 227, 255, 185, 246, 231, 254, 185, 231, 255, 248, 249, 242, 185, 254, 249, 227, 242, 229, 249, 246, 251, 185, 222, 196, 250, 228, 197, 242, 227, 229, 254, 242, 225, 242, 229, 214, 231, 254, 196, 242, 229, 225, 254, 244, 242}));
    }

    /**
     * Code 4. The answer arrives later through the callback; the reply parcel is only checked for
     * an exception.
     */
    public final void zzc(zze callback) throws RemoteException {
        Parcel parcel = zza();
        zzc.zzc(parcel, callback);
        zzb(4, parcel);
    }

    /**
     * Code 5. The string is written before the callback, so the service must read them in that
     * order.
     */
    public final void zzd(String string, zzg callback) throws RemoteException {
        Parcel parcel = zza();
        parcel.writeString(string);
        zzc.zzc(parcel, callback);
        zzb(5, parcel);
    }

    /**
     * Code 3; the only argument is the status callback.
     */
    public final void zze(IStatusCallback statusCallback) throws RemoteException {
        Parcel parcel = zza();
        zzc.zzc(parcel, statusCallback);
        zzb(3, parcel);
    }

    /**
     * Same layout as zze, but sent as code 6.
     */
    public final void zzf(IStatusCallback statusCallback) throws RemoteException {
        Parcel parcel = zza();
        zzc.zzc(parcel, statusCallback);
        zzb(6, parcel);
    }

    public final void zzg(zzj callback) throws RemoteException {
        Parcel parcel = zza();
        zzc.zzc(parcel, callback);
        zzb(1, parcel);
    }

    /**
     * Code 2: the string, then the callback, like zzg but with an argument.
     */
    public final void zzh(String string, zzj callback) throws RemoteException {
        Parcel parcel = zza();
        parcel.writeString(string);
        zzc.zzc(parcel, callback);
        zzb(2, parcel);
    }
}
