package com.google.android.gms.internal.auth_api_phone;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class zzs implements RemoteCall {
    public final zzv zza;

    public zzs(zzv secondApiInstance) {
        this.zza = secondApiInstance;
    }

    @Override
    public final void accept(Object client, Object completionSource) throws RemoteException {
        zzw serviceClient = (zzw) client;
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) completionSource;
        ((zzh) serviceClient.getService()).zzf(new zzu(this.zza, taskCompletionSource));
    }
}
