/*
 * Immutable value holding providerId, idToken and recaptchaToken, exposed through zzd, zzb and
 * zzc. Equality and hashing use all three fields and treat null as a value of its own. equals
 * accepts any zzj and reads the other object through its getters.
 */
package com.google.firebase.auth.internal;

import com.common.decrypt_string;

final class zzn extends zzj {
  private final String providerId;
  private final String idToken;
  private final String recaptchaToken;

  zzn(
      String providerId,
      String idToken,
      String recaptchaToken) {
    this.providerId = providerId;
    this.idToken = idToken;
    this.recaptchaToken = recaptchaToken;
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (obj instanceof zzj) {
      zzj other = (zzj) obj;
      String providerId = this.providerId;
      // Two nulls match, while a null on only one side is a mismatch; each field below follows the
      // same rule, and the first mismatch ends in false.
      if (providerId == null ? other.zzd() == null : providerId.equals(other.zzd())) {
        String idToken = this.idToken;
        if (idToken == null ? other.zzb() == null : idToken.equals(other.zzb())) {
          String recaptchaToken = this.recaptchaToken;
          String otherRecaptchaToken = other.zzc();
          if (recaptchaToken == null ? otherRecaptchaToken == null : recaptchaToken.equals(otherRecaptchaToken)) {
            return true;
          }
        }
      }
    }
    return false;
  }

  @Override
  public final int hashCode() {
    String providerId = this.providerId;
    int recaptchaTokenHash = 0;
    // Computes (((p ^ 1000003) * 1000003 ^ i) * 1000003) ^ r, where p, i and r are the providerId,
    // idToken and recaptchaToken hashes and a null field counts as 0. Multiplication wraps on int
    // overflow. Equal fields give equal hashes, which keeps this consistent with equals.
    int hashCode = ((providerId == null ? 0 : providerId.hashCode()) ^ 1000003) * 1000003;
    String idToken = this.idToken;
    int hashCode2 = (hashCode ^ (idToken == null ? 0 : idToken.hashCode())) * 1000003;
    String recaptchaToken = this.recaptchaToken;
    if (recaptchaToken != null) {
      recaptchaTokenHash = recaptchaToken.hashCode();
    }
    return hashCode2 ^ recaptchaTokenHash;
  }

  @Override
  public final String toString() {
    String providerId = this.providerId;
    String idToken = this.idToken;
    String recaptchaToken = this.recaptchaToken;
    // Appends fixed text pieces and the three raw field values in the order providerId, idToken,
    // recaptchaToken; StringBuilder.append prints a null field as the text null.
    StringBuilder sb = new StringBuilder(decrypt_string.decrypt(new int[]{49994, 11, 62, 62, 47, 57, 62, 43, 62, 35, 37, 36, 24, 47, 57, 63, 38, 62, 49, 56, 47, 41, 43, 58, 62, 41, 34, 43, 28, 120, 30, 37, 33, 47, 36, 119}));
    sb.append(providerId);
    sb.append(decrypt_string.decrypt(new int[]{59764, 88, 84, 4, 24, 21, 13, 61, 26, 0, 17, 19, 6, 29, 0, 13, 32, 27, 31, 17, 26, 73}));
    sb.append(idToken);
    sb.append(decrypt_string.decrypt(new int[]{387, 175, 163, 241, 230, 224, 226, 243, 247, 224, 235, 226, 198, 237, 247, 230, 241, 243, 241, 234, 240, 230, 215, 236, 232, 230, 237, 190}));
    sb.append(recaptchaToken);
    sb.append(decrypt_string.decrypt(new int[]{63135, 226}));
    return sb.toString();
  }

  @Override
  public final String zzb() {
    return this.idToken;
  }

  @Override
  public final String zzc() {
    return this.recaptchaToken;
  }

  @Override
  public final String zzd() {
    return this.providerId;
  }
}
