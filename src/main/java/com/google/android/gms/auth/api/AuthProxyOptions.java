package com.google.android.gms.auth.api;

import android.os.Bundle;

import com.google.android.gms.common.api.Api;

/**
 * Options of the auth proxy API; zza, the default, carries no extras.
 */
public final class AuthProxyOptions implements Api.ApiOptions.Optional {
    public static final AuthProxyOptions zza = new AuthProxyOptions(new Bundle());

    private final Bundle zzb;

    private AuthProxyOptions(Bundle extras) {
        this.zzb = extras;
    }

    public final Bundle zza() {
        return new Bundle(this.zzb);
    }
}
