package com.google.android.gms.internal.auth;

import android.accounts.Account;
import android.os.RemoteException;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Remote call for zzp.zzg with transaction 6. It sends the stored account and gives the task
 * source to a new zzaa callback.
 */
public final class zzr implements RemoteCall {
    public final zzab zza;
    public final Account zzb;

    public zzr(zzab accountClient, Account account) {
        this.zza = accountClient;
        this.zzb = account;
    }

    @Override
    public final void accept(Object client, Object taskSource) throws RemoteException {
        ((zzp) ((zzi) client).getService()).zzg(new zzaa(this.zza, (TaskCompletionSource) taskSource), this.zzb);
    }
}
