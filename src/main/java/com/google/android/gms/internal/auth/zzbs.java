package com.google.android.gms.internal.auth;

import com.google.android.gms.internal.auth.zzbt;
import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Header request for the GoogleApiClient path. The result is delivered by zzbr.
 */
public final class zzbs extends zzbj {
    public zzbs(zzbt owner, GoogleApiClient googleApiClient) {
        super(googleApiClient);
    }

    @Override
    protected final void zza(Context context, zzbh proxyService) throws RemoteException {
        proxyService.zzd(new zzbr(this));
    }
}
