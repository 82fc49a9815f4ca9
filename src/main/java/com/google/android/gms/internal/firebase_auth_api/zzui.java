/*
 * Fills the kind-to-label table that zzuj's dispatch method switches on, one entry per inherited
 * constant.
 */
package com.google.android.gms.internal.firebase_auth_api;

// Maps each zzalg.zze constant to its case label in zzuj.zza(int, Object, Object).
final class zzui {
    /**
     * The length follows zzalg.zze.zza(). Slots that are never assigned hold 0 and reach the
     * default case.
     */
    static final int[] zza = new int[zzalg.zze.zza().length];

    static {
        // Each assignment is guarded on its own, so a missing constant skips only that one entry.
        try {
            zza[zzalg.zze.zzd - 1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            zza[zzalg.zze.zze - 1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            zza[zzalg.zze.zzc - 1] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            zza[zzalg.zze.zzf - 1] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            zza[zzalg.zze.zzg - 1] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            zza[zzalg.zze.zza - 1] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            zza[zzalg.zze.zzb - 1] = 7;
        } catch (NoSuchFieldError e) {}
    }
}
