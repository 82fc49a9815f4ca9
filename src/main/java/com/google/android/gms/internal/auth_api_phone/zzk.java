package com.google.android.gms.internal.auth_api_phone;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class zzk implements RemoteCall {
    public final zzr zza;

    public zzk(zzr apiInstance) {
        this.zza = apiInstance;
    }

    @Override
    public final void accept(Object client, Object completionSource) throws RemoteException {
        zzw serviceClient = (zzw) client;
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) completionSource;
        ((zzh) serviceClient.getService()).zzc(new zzp(this.zza, taskCompletionSource));
    }
}
