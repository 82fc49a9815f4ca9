package com.google.android.gms.internal.firebase_auth_api;

import java.util.regex.Pattern;

/** A compiled pattern that hands out matchers. */
final class zzl {
    private final Pattern zza;

    zzl(Pattern pattern) {
        this.zza = pattern;
    }

    final zzm zza(CharSequence sequence) {
        return new zzm(this.zza.matcher(sequence));
    }
}
