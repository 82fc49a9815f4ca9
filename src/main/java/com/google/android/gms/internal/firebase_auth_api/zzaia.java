/*
 * Pairs a non-empty provider id string with a required non-null zzajh; both checks run in the
 * constructor and throw on bad input.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.google.android.gms.common.internal.Preconditions;

public final class zzaia {
   private final String zza;
   private final zzajh zzb;

   public zzaia(String providerId, zzajh config) {
      this.zza = Preconditions.checkNotEmpty(providerId);
      this.zzb = Preconditions.checkNotNull(config);
   }

   public final zzajh zza() {
      return this.zzb;
   }

   public final String zzb() {
      return this.zza;
   }
}
