/*
 * Abstract pair of two strings whose only factory returns a zzagq built from both arguments.
 */
package com.google.android.gms.internal.firebase_auth_api;

public abstract class zzaie {
   public static zzaie zza(String first, String second) {
      return new zzagq(first, second);
   }

   abstract String zza();

   abstract String zzb();
}
