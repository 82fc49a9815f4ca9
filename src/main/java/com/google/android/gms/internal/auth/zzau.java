/*
 * Client-side binder proxy that sends requests to a remote service. Each method obtains a Parcel
 * from zza(), writes the zzat callback binder and then the request parcelable, and sends the
 * parcel with a fixed transaction code through zzc(int, Parcel). Results come back later through
 * the callback, not as return values.
 */
package com.google.android.gms.internal.auth;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;

public final class zzau extends zza implements IInterface {
    zzau(IBinder binder) {
        // The interface descriptor is produced at runtime by decrypt_string.decrypt and must equal
        // the descriptor of the remote stub, or the remote side will reject the transaction.
        super(binder, decrypt_string.decrypt(new int[]{18327, 244, 248, 250, 185, 240, 248, 248, 240, 251, 242, 185, 246, 249, 243, 229, 248, 254, 243, 185, 240, 250, 228, 185, 246, 226, 167, 167, 227, 255, 185, 246, 231, 254, 185, 246, 244, 244, 248, 226, 249, 227, 227, 229, 246, 249, 228, 241, 242, 229, 185, 254, 249, 227, 242, 229, 249, 246, 251, 185, 222, 214, 244, 244, 248, 226, 249, 227, 195, 229, 246, 249, 228, 241, 242, 229, 196, 242, 229, 225, 254, 244, 242}));
    }

    public final void zzd(zzat callbacks, zzaq request) throws RemoteException {
        Parcel newRequestParcel = zza();
        // The callback must be written before the request, because the remote side reads the
        // parcel in this order. The codes map as follows: zzh sends 5, zzg sends 6, zzd sends 7,
        // zze sends 8 and zzf sends 9.
        zzc.zze(newRequestParcel, callbacks);
        zzc.zzd(newRequestParcel, request);
        zzc(7, newRequestParcel);
    }

    public final void zze(zzat callbacks, zzbb request) throws RemoteException {
        Parcel newRequestParcel = zza();
        zzc.zze(newRequestParcel, callbacks);
        zzc.zzd(newRequestParcel, request);
        zzc(8, newRequestParcel);
    }

    public final void zzf(zzat callbacks, zzav request) throws RemoteException {
        Parcel newRequestParcel = zza();
        zzc.zze(newRequestParcel, callbacks);
        zzc.zzd(newRequestParcel, request);
        zzc(9, newRequestParcel);
    }

    public final void zzg(zzat callbacks, zzax request) throws RemoteException {
        Parcel newRequestParcel = zza();
        zzc.zze(newRequestParcel, callbacks);
        zzc.zzd(newRequestParcel, request);
        zzc(6, newRequestParcel);
    }

    public final void zzh(zzat callbacks, zzaz request) throws RemoteException {
        Parcel newRequestParcel = zza();
        zzc.zze(newRequestParcel, callbacks);
        zzc.zzd(newRequestParcel, request);
        zzc(5, newRequestParcel);
    }
}
