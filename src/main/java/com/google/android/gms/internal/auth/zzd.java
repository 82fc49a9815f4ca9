package com.google.android.gms.internal.auth;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.accountauth.AccountChangeEventsRequest;
import com.google.android.gms.accountauth.AccountChangeEventsResponse;

/**
 * Client proxy for zzf: each call is one two-way transaction whose reply carries the typed result.
 * Codes: 1 zzd, 2 zzf, 3 zzg, 4 zzh.
 */
public final class zzd extends zza implements zzf {

    zzd(IBinder binder) {
        super(binder, zze.zza());
    }

    @Override
    public final Bundle zzd(String token, Bundle extras) throws RemoteException {
        Parcel request = zza();
        request.writeString(token);
        zzc.zzd(request, extras);
        return zza(1, request);
    }

    @Override
    public final Bundle zzf(Account account) throws RemoteException {
        Parcel request = zza();
        zzc.zzd(request, account);
        return zza(2, request);
    }

    @Override
    public final Bundle zzg(String accountName) throws RemoteException {
        Parcel request = zza();
        request.writeString(accountName);
        return zza(3, request);
    }

    @Override
    public final AccountChangeEventsResponse zzh(AccountChangeEventsRequest accountChangeEventsRequest) throws RemoteException {
        Parcel request = zza();
        zzc.zzd(request, accountChangeEventsRequest);
        Parcel reply = zzb(4, request);
        try {
            return (AccountChangeEventsResponse) zzc.zza(reply, AccountChangeEventsResponse.CREATOR);
        } finally {
            reply.recycle();
        }
    }

    private Bundle zza(int code, Parcel request) throws RemoteException {
        Parcel reply = zzb(code, request);
        try {
            return (Bundle) zzc.zza(reply, Bundle.CREATOR);
        } finally {
            reply.recycle();
        }
    }
}
