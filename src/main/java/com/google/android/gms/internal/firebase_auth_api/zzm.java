package com.google.android.gms.internal.firebase_auth_api;

import java.util.regex.Matcher;

/** One pattern matcher over a text. */
final class zzm {
    private final Matcher zza;

    zzm(Matcher matcher) {
        this.zza = matcher;
    }

    /** End of the last match. */
    final int zza() {
        return this.zza.end();
    }

    /** Finds the next match at or after start. */
    final boolean zza(int start) {
        return this.zza.find(start);
    }

    /** Start of the last match. */
    final int zzb() {
        return this.zza.start();
    }
}
