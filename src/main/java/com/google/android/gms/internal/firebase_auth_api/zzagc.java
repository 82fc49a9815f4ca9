package com.google.android.gms.internal.firebase_auth_api;

import android.os.SystemClock;

/** Notes when the last phone credential request was built. */
final class zzagc {
    private static volatile long zza;

    private zzagc() {
    }

    static void zza() {
        zza = SystemClock.elapsedRealtime();
    }

    static long zzb() {
        return zza;
    }
}
