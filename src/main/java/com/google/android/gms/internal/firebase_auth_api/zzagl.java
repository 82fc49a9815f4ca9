/*
 * An immutable pair of a string and an int, returned by zzb() and zza() respectively.
 */
package com.google.android.gms.internal.firebase_auth_api;

final class zzagl {

    private final int zzb;
    private final String zza;

    zzagl(String str, int i) {
        this.zza = str;
        this.zzb = i;
    }

    final int zza() {
        return this.zzb;
    }

    final String zzb() {
        return this.zza;
    }
}
