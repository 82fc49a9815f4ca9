package com.google.android.gms.internal.firebase_auth_api;

/**
 * Enum field values, stored in messages as their numbers. zze stands for a number this build does
 * not know; it has no number of its own.
 */
public enum zzvv {
    zza(0),
    zzb(1),
    zzc(2),
    zzd(3),
    zze(-1);

    private final int zzi;

    zzvv(int number) {
        this.zzi = number;
    }

    public final int zza() {
        if (this == zze) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return this.zzi;
    }

    /** The constant for a stored number, or null when none has it. */
    public static zzvv zza(int number) {
        for (zzvv value : values()) {
            if (value != zze && value.zzi == number) {
                return value;
            }
        }
        return null;
    }
}
