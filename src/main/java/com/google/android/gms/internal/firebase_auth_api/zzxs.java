/*
 * Builds the int table zzxt uses to pick its switch case.
 */
package com.google.android.gms.internal.firebase_auth_api;

final class zzxs {
    // Maps method ids to the switch cases used by the message classes.
    static final int[] zza = new int[zzalg.zze.zza().length];

    static {
        try {
            // Ids are 1-based, so each is stored at id - 1; zzd lands on case 1, a new zzxt. Each
            // write has its own try, so a NoSuchFieldError leaves only that slot at 0.
            zza[zzalg.zze.zzd - 1] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            zza[zzalg.zze.zze - 1] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            zza[zzalg.zze.zzc - 1] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            zza[zzalg.zze.zzf - 1] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            zza[zzalg.zze.zzg - 1] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            zza[zzalg.zze.zza - 1] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            // zzb gets 7, which zzxt's switch has no case for, so it reaches default.
            zza[zzalg.zze.zzb - 1] = 7;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
