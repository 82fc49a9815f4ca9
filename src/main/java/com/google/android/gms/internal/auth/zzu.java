package com.google.android.gms.internal.auth;

import android.os.RemoteException;

import com.google.android.gms.accountauth.AccountChangeEventsRequest;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Remote call for zzp.zze with transaction 4. Its zzz callback receives the account change events
 * response along with the task source.
 */
public final class zzu implements RemoteCall {
    public final zzab zza;
    public final AccountChangeEventsRequest zzb;

    public zzu(zzab accountClient, AccountChangeEventsRequest accountChangeEventsRequest) {
        this.zza = accountClient;
        this.zzb = accountChangeEventsRequest;
    }

    @Override
    public final void accept(Object client, Object taskSource) throws RemoteException {
        ((zzp) ((zzi) client).getService()).zze(new zzz(this.zza, (TaskCompletionSource) taskSource), this.zzb);
    }
}
