/*
 * Satisfies zzafa without reading anything: the input is ignored and a fresh empty instance is
 * returned.
 */
package com.google.android.gms.internal.firebase_auth_api;

public class zzaih implements zzafa {
   @Override
   public final zzafa zza(String json) throws zzaco {
      return new zzaih();
   }
}
