package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.proxy.ProxyApi;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.internal.auth.zzbt;

/**
 * Entry of the auth proxy API: the Api the proxy clients connect with and the GoogleApiClient
 * form of its calls.
 */
public final class AuthProxy {
    private static final Api.ClientKey zza = new Api.ClientKey();
    private static final Api.AbstractClientBuilder zzb = new zza();
    public static final Api<AuthProxyOptions> API = new Api(AuthProxy.class.getName(), zzb, zza);
    public static final ProxyApi ProxyApi = new zzbt();

    private AuthProxy() {
    }
}
