package com.google.android.gms.internal.firebase_auth_api;

/** Which primitives a key set may hand out; this build offers the AEAD one only. */
public final class zzcn {
    private static final zzcn zza = new zzcn();

    private zzcn() {
    }

    public static zzcn zza() {
        return zza;
    }
}
