package com.google.android.gms.internal.auth;

import android.accounts.Account;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Remote call for zzp.zzf with transaction 1. It passes the account, the string and the bundle in
 * that order, and the zzw callback carries the task source back to zzab.zzf.
 */
public final class zzs implements RemoteCall {
    public final zzab zza;
    public final Account zzb;
    public final String zzc;
    public final Bundle zzd;

    public zzs(zzab accountClient, Account account, String str, Bundle bundle) {
        this.zza = accountClient;
        this.zzb = account;
        this.zzc = str;
        this.zzd = bundle;
    }

    @Override
    public final void accept(Object client, Object taskSource) throws RemoteException {
        ((zzp) ((zzi) client).getService()).zzf(new zzw(this.zza, (TaskCompletionSource) taskSource), this.zzb, this.zzc, this.zzd);
    }
}
