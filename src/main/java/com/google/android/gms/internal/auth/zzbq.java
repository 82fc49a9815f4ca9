package com.google.android.gms.internal.auth;

import com.google.android.gms.internal.auth.zzbt;
import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.auth.api.proxy.ProxyRequest;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Sends the captured request and gets its reply through zzbp. The owner argument is not stored.
 */
public final class zzbq extends zzbi {
    final ProxyRequest zza;

    public zzbq(zzbt owner, GoogleApiClient googleApiClient, ProxyRequest proxyRequest) {
        super(googleApiClient);
        this.zza = proxyRequest;
    }

    @Override
    protected final void zza(Context context, zzbh proxyService) throws RemoteException {
        proxyService.zze(new zzbp(this), this.zza);
    }
}
