package com.google.android.gms.internal.auth_api_phone;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Remote call that passes its key to the service unchanged, together with a callback that
 * completes the task.
 */
public final class zzy implements RemoteCall {
    public final zzab zza;
    public final String zzb;

    public zzy(zzab api, String key) {
        this.zza = api;
        this.zzb = key;
    }

    @Override
    public final void accept(Object client, Object completionSource) throws RemoteException {
        // Throws ClassCastException if the client is not a zzw or its service is not a zzh.
        zzh serviceProxy = (zzh) ((zzw) client).getService();
        zzaa statusTaskCallback = new zzaa(this.zza, (TaskCompletionSource) completionSource);
        serviceProxy.zzh(this.zzb, statusTaskCallback);
    }
}
