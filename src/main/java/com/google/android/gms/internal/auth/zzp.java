package com.google.android.gms.internal.auth;

import com.google.android.gms.internal.auth.zzk;
import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;
import com.google.android.gms.accountauth.AccountChangeEventsRequest;
import com.google.android.gms.common.api.internal.IStatusCallback;

/**
 * Client proxy. Every method writes the callback binder first and then its arguments, and sends
 * them as one transaction.
 */
public final class zzp extends zza implements IInterface {
    zzp(IBinder iBinder) {
        super(iBinder, decrypt_string.decrypt(new int[]{12592, 83, 95, 93, 30, 87, 95, 95, 87, 92, 85, 30, 81, 94, 84, 66, 95, 89, 84, 30, 87, 93, 67, 30, 81, 69, 0, 0, 68, 88, 30, 81, 83, 83, 95, 69, 94, 68, 30, 84, 81, 68, 81, 30, 121, 119, 95, 95, 87, 92, 85, 113, 69, 68, 88, 99, 85, 66, 70, 89, 83, 85}));
    }

    public final void zzd(IStatusCallback iStatusCallback, zzbw request) throws RemoteException {
        Parcel newRequestParcel = zza();
        // The callback always goes ahead of the request, so the service has to read in the same
        // order.
        zzc.zze(newRequestParcel, iStatusCallback);
        zzc.zzd(newRequestParcel, request);
        zzc(2, newRequestParcel);
    }

    public final void zze(zzm callback, AccountChangeEventsRequest accountChangeEventsRequest) throws RemoteException {
        Parcel newRequestParcel = zza();
        zzc.zze(newRequestParcel, callback);
        zzc.zzd(newRequestParcel, accountChangeEventsRequest);
        zzc(4, newRequestParcel);
    }

    public final void zzf(zzo callback, Account account, String str, Bundle bundle) throws RemoteException {
        Parcel newRequestParcel = zza();
        zzc.zze(newRequestParcel, callback);
        zzc.zzd(newRequestParcel, account);
        // A null str is still written, as a null string, so the field positions that follow do not
        // shift.
        newRequestParcel.writeString(str);
        zzc.zzd(newRequestParcel, bundle);
        // Transaction codes are 1 for zzf, 2 for zzd, 3 for zzh, 4 for zze and 6 for zzg. Changing
        // a code makes the service treat the call as a different one.
        zzc(1, newRequestParcel);
    }

    public final void zzg(zzk callback, Account account) throws RemoteException {
        Parcel newRequestParcel = zza();
        zzc.zze(newRequestParcel, callback);
        zzc.zzd(newRequestParcel, account);
        zzc(6, newRequestParcel);
    }

    public final void zzh(zzk callback, String str) throws RemoteException {
        Parcel newRequestParcel = zza();
        zzc.zze(newRequestParcel, callback);
        newRequestParcel.writeString(str);
        zzc(3, newRequestParcel);
    }
}
