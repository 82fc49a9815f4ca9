/*
 * Abstract builder for zzaif. Each setter returns the builder so calls can be chained, and zza()
 * produces the finished object.
 */
package com.google.android.gms.internal.firebase_auth_api;

public abstract class zzaii {
   public abstract zzaif zza();

   public abstract zzaii zza(zzahh user);

   public abstract zzaii zza(String value);

   public abstract zzaii zzb(String value);

   public abstract zzaii zzc(String value);

   public abstract zzaii zzd(String value);
}
