/*
 * Declares the three values a source supplies: one zzhr and two booleans.
 */
package com.google.android.gms.internal.auth;

public abstract interface zzht
{
  public abstract zzhr zza();

  public abstract boolean zzb();

  public abstract boolean zzc();
}
