/*
 * Abstract value of three strings; zza() starts a fresh zzm builder.
 */
package com.google.firebase.auth.internal;

public abstract class zzj {

  public static zzi zza() {
    return new zzm();
  }

  public abstract String zzb();

  public abstract String zzc();

  public abstract String zzd();
}
