package com.google.android.gms.internal.firebase_auth_api;

/** The kind of client a request says it comes from; zza is this Android client. */
public enum zzahh {
    zza,
    zzb
}
