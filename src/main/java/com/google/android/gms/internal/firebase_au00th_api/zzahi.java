package com.google.android.gms.internal.firebase_au00th_api;

/** The grant a token request asks for; zza exchanges a refresh token. */
public enum zzahi {
    zza,
    zzb
}
