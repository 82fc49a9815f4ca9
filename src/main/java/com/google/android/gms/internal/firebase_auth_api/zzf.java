package com.google.android.gms.internal.firebase_auth_api;

/** Finds one character in a text. */
public final class zzf {
    private final char zza;

    private zzf(char match) {
        this.zza = match;
    }

    public static zzf zza(char match) {
        return new zzf(match);
    }

    /** Index of the character at or after start, or -1. */
    public final int zza(CharSequence sequence, int start) {
        int length = sequence.length();
        zzu.zzb(start, length);
        for (int i = start; i < length; i++) {
            if (sequence.charAt(i) == this.zza) {
                return i;
            }
        }
        return -1;
    }
}
