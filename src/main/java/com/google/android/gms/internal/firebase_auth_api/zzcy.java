package com.google.android.gms.internal.firebase_auth_api;

/** Key templates: the cipher and the key size a new key is made for. */
public final class zzcy {
    /** AES-256 in GCM mode. */
    public static final zzcy zzb = new zzcy("AES/GCM/NoPadding", "AES", 32);
    final String zza;
    final String zzc;
    final int zzd;

    private zzcy(String transformation, String algorithm, int keySize) {
        this.zza = transformation;
        this.zzc = algorithm;
        this.zzd = keySize;
    }
}
