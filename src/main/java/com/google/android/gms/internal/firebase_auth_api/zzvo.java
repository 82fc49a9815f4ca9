/*
 * Fills a table once, when the class loads, which zzvm.zza reads at index method - 1, so each
 * zzalg.zze constant is treated as 1-based.
 */
package com.google.android.gms.internal.firebase_auth_api;

// Maps zzalg.zze values to the cases of zzvm's dispatch switch.
final class zzvo {
   /**
    * Slots left 0, and the 7 stored for zzb, have no case in zzvm.zza and reach its default.
    */
   static final int[] zza = new int[zzalg.zze.zza().length];

   static {
      try {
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
