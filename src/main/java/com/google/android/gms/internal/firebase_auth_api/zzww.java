package com.google.android.gms.internal.firebase_auth_api;

// Maps the runtime's method constants to the case labels of a message's zza(int, Object, Object).
final class zzww {
  /**
   * Length comes from the constant count; each constant indexes its own value minus one.
   */
  static final int[] zza = new int[zzalg.zze.zza().length];

  static {
    // A NoSuchFieldError is swallowed, leaving that slot 0 so the switch takes default.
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
