package com.google.android.gms.auth.account;

import android.accounts.Account;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.auth.zza;

/**
 * Client proxy for zze. Codes: 1 zzd, 2 zze, 3 zzf.
 */
public final class zzc extends zza implements zze {
    zzc(IBinder binder) {
        super(binder, zzd.zza());
    }

    @Override
    public final void zzd(zzb callback, String accountName) throws RemoteException {
        Parcel request = zza();
        com.google.android.gms.internal.auth.zzc.zze(request, callback);
        request.writeString(accountName);
        zzc(1, request);
    }

    @Override
    public final void zze(zzb callback, Account account) throws RemoteException {
        Parcel request = zza();
        com.google.android.gms.internal.auth.zzc.zze(request, callback);
        com.google.android.gms.internal.auth.zzc.zzd(request, account);
        zzc(2, request);
    }

    @Override
    public final void zzf(boolean enabled) throws RemoteException {
        Parcel request = zza();
        request.writeInt(enabled ? 1 : 0);
        zzc(3, request);
    }
}
