/*
 * Holds a zzafg and a long, both set by the constructor and left mutable.
 */
package com.google.android.gms.internal.firebase_auth_api;

final class zzage {
    zzafg zza;

    long zzb;

    zzage(zzafg auth, long expiry) {
        this.zza = auth;
        this.zzb = expiry;
    }
}
