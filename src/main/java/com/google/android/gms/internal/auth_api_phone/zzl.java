package com.google.android.gms.internal.auth_api_phone;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class zzl implements RemoteCall {
    public final zzr zza;
    public final String zzb;

    /**
     * key is sent as the string argument of transaction 5. The reply reaches the task as a Boolean
     * through zzq.
     */
    public zzl(zzr apiInstance, String key) {
        this.zza = apiInstance;
        this.zzb = key;
    }

    @Override
    public final void accept(Object client, Object completionSource) throws RemoteException {
        zzw serviceClient = (zzw) client;
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) completionSource;
        ((zzh) serviceClient.getService()).zzd(this.zzb, new zzq(this.zza, taskCompletionSource));
    }
}
