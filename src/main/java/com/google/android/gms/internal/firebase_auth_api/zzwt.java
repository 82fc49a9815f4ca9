/*
 * Builds, when the class loads, an array sized by zzalg.zze.zza().length mapping each constant
 * minus one to zzwu's switch label; zzwu.zzf() relies on the zzg slot holding 5. A
 * NoSuchFieldError in any try leaves just that slot zero.
 */
package com.google.android.gms.internal.firebase_auth_api;

// Maps the runtime's method constants to the case labels used in zzwu.
final class zzwt {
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
