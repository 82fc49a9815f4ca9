package com.google.android.gms.internal.firebase_auth_api;

/**
 * Enum field values, stored in messages as their numbers. zzd stands for a number this build does
 * not know; it has no number of its own.
 */
public enum zzwm {
    zza(0),
    zzb(1),
    zzc(2),
    zzd(-1);

    private final int zzi;

    zzwm(int number) {
        this.zzi = number;
    }

    public final int zza() {
        if (this == zzd) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return this.zzi;
    }

    /** The constant for a stored number, or null when none has it. */
    public static zzwm zza(int number) {
        for (zzwm value : values()) {
            if (value != zzd && value.zzi == number) {
                return value;
            }
        }
        return null;
    }
}
