/*
 * Creates, at class load, the table mapping zzalg.zze operation numbers to case numbers for the
 * switch in zzvd.
 */
package com.google.android.gms.internal.firebase_auth_api;

// Maps each zzalg.zze operation to its case in the zzvd dispatch switch.
final class zzvf {
    static final int[] zza;

    static {
        // There is one slot per operation, at index number minus 1 because operations are numbered
        // from 1.
        int[] table = new int[zzalg.zze.zza().length];
        zza = table;
        // A missing constant is skipped by its own catch, leaving that slot 0, which zzvd's switch
        // routes to its default throw.
        try {
            table[zzalg.zze.zzd - 1] = 1;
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
            zza[zzalg.zze.zzb - 1] = 7;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
