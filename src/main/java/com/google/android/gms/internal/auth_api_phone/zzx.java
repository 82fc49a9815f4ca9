package com.google.android.gms.internal.auth_api_phone;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Remote call that completes its task through a zzz callback once the service answers.
 */
public final class zzx implements RemoteCall {
    public final zzab zza;

    public zzx(zzab api) {
        this.zza = api;
    }

    @Override
    public final void accept(Object client, Object completionSource) throws RemoteException {
        ((zzh) ((zzw) client).getService()).zzg(new zzz(this.zza, (TaskCompletionSource) completionSource));
    }
}
