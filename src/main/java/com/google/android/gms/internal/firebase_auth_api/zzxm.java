/*
 * Builds a table mapping each zzalg.zze code to a case number from 1 to 7, with the number stored
 * at index (code − 1), for use as a switch key.
 */
package com.google.android.gms.internal.firebase_auth_api;

final class zzxm {
    /**
     * Its size follows zzalg.zze.zza().length, and unassigned slots hold 0.
     */
    static final int[] zza = new int[zzalg.zze.zza().length];

    static {
        try {
            // Every store catches NoSuchFieldError on its own, so an absent constant leaves only
            // its slot at 0.
            zza[zzalg.zze.zzd - 1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            zza[zzalg.zze.zze - 1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            zza[zzalg.zze.zzc - 1] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            zza[zzalg.zze.zzf - 1] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            zza[zzalg.zze.zzg - 1] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            zza[zzalg.zze.zza - 1] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            zza[zzalg.zze.zzb - 1] = 7;
        } catch (NoSuchFieldError e) {
        }
    }
}
