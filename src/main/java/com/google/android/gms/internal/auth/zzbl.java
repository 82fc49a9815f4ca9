package com.google.android.gms.internal.auth;

import android.os.RemoteException;

import com.google.android.gms.auth.api.proxy.ProxyRequest;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Task-based proxy request. The request is captured when this is constructed and sent later, along
 * with a zzbm that completes the task.
 */
public final class zzbl implements RemoteCall {
    public final zzbo zza;
    public final ProxyRequest zzb;

    public zzbl(zzbo authProxyClient, ProxyRequest proxyRequest) {
        this.zza = authProxyClient;
        this.zzb = proxyRequest;
    }

    @Override
    public final void accept(Object anyClient, Object taskSource) throws RemoteException {
        zzbo authProxyClient = this.zza;
        ProxyRequest proxyRequest = this.zzb;
        zzbe authProxyConnection = (zzbe) anyClient;
        zzbm proxyResponseTaskCallbacks = new zzbm(authProxyClient, (TaskCompletionSource) taskSource);
        ((zzbh) authProxyConnection.getService()).zze(proxyResponseTaskCallbacks, proxyRequest);
    }
}
