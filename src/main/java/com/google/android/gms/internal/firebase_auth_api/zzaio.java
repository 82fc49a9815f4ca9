package com.google.android.gms.internal.firebase_auth_api;

import com.google.android.gms.common.internal.Preconditions;

/** A token to revoke. */
public final class zzaio {
    private final String zza;

    public zzaio(String token) {
        this.zza = Preconditions.checkNotEmpty(token);
    }

    public final String zza() {
        return this.zza;
    }
}
