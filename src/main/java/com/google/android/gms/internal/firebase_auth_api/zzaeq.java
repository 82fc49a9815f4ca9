/*
 * Holds one of two strings, set by one of two static factories, while the other field stays null.
 * The private constructor forces creation through those factories.
 */
package com.google.android.gms.internal.firebase_auth_api;

public final class zzaeq {

  private String zza;
  private String zzb;

  private zzaeq() {}

  public static zzaeq zza(final String accessToken) {
    final zzaeq holder = new zzaeq();
    holder.zza = accessToken;
    return holder;
  }

  public static zzaeq zzb(final String verificationId) {
    final zzaeq holder = new zzaeq();
    holder.zzb = verificationId;
    return holder;
  }

  public final String zza() {
    return zza;
  }

  public final String zzb() {
    return zzb;
  }
}
