package com.google.android.gms.internal.firebase_auth_api;

/** A token that allows reading secret key bytes; callers hold it only where that is meant. */
public final class zzck {
    private static final zzck zza = new zzck();

    private zzck() {
    }

    public static zzck zza() {
        return zza;
    }
}
