/*
 * Mutable builder for zzn. zza(String), zzb and zzc set idToken, recaptchaToken and providerId
 * respectively and return this. zza() copies the current values into a new zzn, so any field left
 * unset is null.
 */
package com.google.firebase.auth.internal;

public final class zzm extends zzi {
  private String providerId;
  private String idToken;
  private String recaptchaToken;

  @Override
  public final zzi zza(String idToken) {
    this.idToken = idToken;
    return this;
  }

  @Override
  public final zzj zza() {
    return new zzn(providerId, idToken, recaptchaToken);
  }

  @Override
  public final zzi zzb(String recaptchaToken) {
    this.recaptchaToken = recaptchaToken;
    return this;
  }

  @Override
  public final zzi zzc(String providerId) {
    this.providerId = providerId;
    return this;
  }
}
