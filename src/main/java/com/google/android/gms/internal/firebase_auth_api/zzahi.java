package com.google.android.gms.internal.firebase_auth_api;

/** The grant a token request asks for, as the token endpoint spells it; zza exchanges a refresh token. */
public enum zzahi {
    zza("refresh_token"),
    zzb("authorization_code");

    private final String zzc;

    zzahi(String value) {
        this.zzc = value;
    }

    @Override
    public final String toString() {
        return this.zzc;
    }
}
