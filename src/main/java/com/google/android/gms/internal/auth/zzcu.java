/*
 * Holds one shared instance in zza; the private constructor prevents others.
 */
package com.google.android.gms.internal.auth;

public final class zzcu {
  public static final zzcu zza = new zzcu();

  private zzcu() {}
}
