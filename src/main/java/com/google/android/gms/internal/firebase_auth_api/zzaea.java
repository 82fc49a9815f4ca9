/*
 * Wraps a PhoneMultiFactorInfo and phone-related arguments in a single zzaar, built once at
 * construction, and hands it to the zzaep sender when zza(TaskCompletionSource, zzaep) runs. The
 * completion source is wrapped with this object in a zzafq held in zzg. The result type is Void,
 * and zzb() sets nothing.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.auth.PhoneMultiFactorInfo;

final class zzaea extends zzafg<Void, PhoneAuthProvider.OnVerificationStateChangedCallbacks> {
   private final zzaar zzv;

   public zzaea(PhoneMultiFactorInfo info, String phoneNumber, String sessionInfo, long timeout, boolean forceResend, boolean autoRetrieval, String languageCode, String recaptchaToken, String appSignature, boolean testMode) {
      super(8);
      Preconditions.checkNotNull(info);
      Preconditions.checkNotEmpty(phoneNumber);
      // Only info and phoneNumber are checked; the other arguments reach zzaar unchecked, in the
      // order received.
      this.zzv = new zzaar(info, phoneNumber, sessionInfo, timeout, forceResend, autoRetrieval, languageCode, recaptchaToken, appSignature, testMode);
   }

   @Override
   public final String zza() {
      return decrypt_string.decrypt(new int[]{50021, 22, 17, 4, 23, 17, 40, 3, 4, 54, 12, 2, 11, 44, 11, 50, 12, 17, 13, 53, 13, 10, 11, 0, 43, 16, 8, 7, 0, 23});
   }

   @Override
   public final void zza(TaskCompletionSource source, zzaep sender) {
      this.zzg = new zzafq<>(this, source);
      sender.zza(this.zzv, this.zzb);
   }

   @Override
   public final void zzb() {
   }
}
