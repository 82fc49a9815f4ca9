/*
 * Abstract fluent builder: each of the three setters returns the builder, and zza() builds a zzj.
 */
package com.google.firebase.auth.internal;

public abstract class zzi {
  public abstract zzi zzc(String str);

  public abstract zzi zza(String str);

  public abstract zzi zzb(String str);

  public abstract zzj zza();
}
