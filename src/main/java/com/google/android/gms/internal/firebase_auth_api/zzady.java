/*
 * Packages a session value and phone-related arguments into one request for the zzaep sender, with
 * Void as the result type. The constructor checks its inputs and copies them into final fields.
 * zza(TaskCompletionSource, zzaep) wraps this object and the completion source in a zzafq stored
 * in zzg, then passes every field in constructor order, plus zzb, to the sender. zzb() is empty,
 * so no result is set here.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.TaskCompletionSource;

final class zzady extends zzafg<Void, com.google.firebase.auth.internal.zzl> {
   private final String zzv;
   private final String zzw;
   private final String zzx;
   private final long zzy;
   private final boolean zzz;
   private final boolean zzaa;
   private final String zzab;
   private final String zzac;
   private final String zzad;
   private final boolean zzae;

   public zzady(com.google.firebase.auth.internal.zzam session, String phoneNumber, String sessionInfo, long timeout, boolean forceResend, boolean autoRetrieval, String languageCode, String recaptchaToken, String appSignature, boolean testMode) {
      // Code 8 goes to the zzafg constructor; the phone-related zzaea and zzaek pass the same
      // value.
      super(8);
      Preconditions.checkNotNull(session);
      Preconditions.checkNotEmpty(phoneNumber);
      // checkNotEmpty returns its argument, so the session's zzb() string is both checked and
      // stored; a null or empty value throws before this field is set.
      this.zzv = Preconditions.checkNotEmpty(session.zzb());
      this.zzw = phoneNumber;
      // sessionInfo, languageCode, recaptchaToken and appSignature are not checked, so null is
      // accepted and passed on as is.
      this.zzx = sessionInfo;
      this.zzy = timeout;
      this.zzz = forceResend;
      this.zzaa = autoRetrieval;
      this.zzab = languageCode;
      this.zzac = recaptchaToken;
      this.zzad = appSignature;
      this.zzae = testMode;
   }

   @Override
   public final String zza() {
    // The array is decrypted anew on every call; nothing is cached.
    return decrypt_string.decrypt(new int[]{31463, 148, 147, 134, 149, 147, 170, 129, 134, 162, 137, 149, 136, 139, 139, 138, 130, 137, 147});
   }

   @Override
   public final void zza(TaskCompletionSource source, zzaep sender) {
      // The zzafq is stored in zzg before the sender is called, so it already exists while the
      // sender runs.
      this.zzg = new zzafq<>(this, source);
      sender.zza(this.zzv, this.zzw, this.zzx, this.zzy, this.zzz, this.zzaa, this.zzab, this.zzac, this.zzad, this.zzae, this.zzb);
   }

   @Override
   public final void zzb() {
   }
}
