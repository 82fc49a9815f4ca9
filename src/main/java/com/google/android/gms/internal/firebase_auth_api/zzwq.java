/*
 * Fills, once at class load, an array sized by zzalg.zze.zza().length that turns each zzalg.zze
 * constant minus one into the case label zzwr's switch uses. Per-constant try blocks mean a
 * NoSuchFieldError leaves only that slot at zero.
 */
package com.google.android.gms.internal.firebase_auth_api;

// Maps the runtime's method constants to the case labels used in zzwr.
final class zzwq {
  static final int[] zza = new int[zzalg.zze.zza().length];

  static {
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
