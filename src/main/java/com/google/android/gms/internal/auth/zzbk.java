package com.google.android.gms.internal.auth;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Task-based header request. The TaskCompletionSource is completed by zzbn when the remote side
 * replies.
 */
public final class zzbk implements RemoteCall {
    public final zzbo zza;

    public zzbk(zzbo authProxyClient) {
        this.zza = authProxyClient;
    }

    @Override
    public final void accept(Object anyClient, Object taskSource) throws RemoteException {
        zzbo authProxyClient = this.zza;
        zzbe authProxyConnection = (zzbe) anyClient;
        zzbn spatulaHeaderTaskCallbacks = new zzbn(authProxyClient, (TaskCompletionSource) taskSource);
        ((zzbh) authProxyConnection.getService()).zzd(spatulaHeaderTaskCallbacks);
    }
}
