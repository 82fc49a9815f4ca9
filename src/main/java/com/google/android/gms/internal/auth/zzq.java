package com.google.android.gms.internal.auth;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Remote call for zzp.zzh with transaction 3. It sends the stored string, and its zzy callback
 * holds the task source.
 */
public final class zzq implements RemoteCall {
    public final zzab zza;
    public final String zzb;

    public zzq(zzab accountClient, String str) {
        this.zza = accountClient;
        this.zzb = str;
    }

    @Override
    public final void accept(Object client, Object taskSource) throws RemoteException {
        ((zzp) ((zzi) client).getService()).zzh(new zzy(this.zza, (TaskCompletionSource) taskSource), this.zzb);
    }
}
