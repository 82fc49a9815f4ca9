package com.google.android.gms.internal.auth;

import android.os.RemoteException;

import com.google.android.gms.auth.api.proxy.ProxyResponse;

/**
 * Both replies throw by default. A subclass overrides only the reply it expects.
 */
public class zzbd extends zzbf {
    @Override
    public void zzb(ProxyResponse proxyResponse) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    @Override
    public void zzc(String str) throws RemoteException {
        throw new UnsupportedOperationException();
    }
}
