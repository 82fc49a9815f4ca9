package com.google.android.gms.internal.auth;

import android.os.RemoteException;

import com.google.android.gms.auth.api.proxy.ProxyResponse;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * The authProxyClient argument is ignored. Only the task source is kept.
 */
final class zzbm extends zzbd {
    final TaskCompletionSource zza;

    zzbm(zzbo authProxyClient, TaskCompletionSource taskCompletionSource) {
        this.zza = taskCompletionSource;
    }

    @Override
    public final void zzb(ProxyResponse proxyResponse) throws RemoteException {
        // The response's own status code decides the outcome: success sets the response, anything
        // else fails the task with an ApiException.
        TaskUtil.setResultOrApiException(new Status(proxyResponse.googlePlayServicesStatusCode), proxyResponse, this.zza);
    }
}
