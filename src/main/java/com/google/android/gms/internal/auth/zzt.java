package com.google.android.gms.internal.auth;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Remote call for zzp.zzd with transaction 2, using a zzbw request. The reply comes back through
 * zzx, which carries only a status.
 */
public final class zzt implements RemoteCall {
    public final zzab zza;
    public final zzbw zzb;

    public zzt(zzab accountClient, zzbw request) {
        this.zza = accountClient;
        this.zzb = request;
    }

    @Override
    public final void accept(Object client, Object taskSource) throws RemoteException {
        ((zzp) ((zzi) client).getService()).zzd(new zzx(this.zza, (TaskCompletionSource) taskSource), this.zzb);
    }
}
