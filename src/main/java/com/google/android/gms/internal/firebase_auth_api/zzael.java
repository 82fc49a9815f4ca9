/*
 * Sends a required session token and an unchecked second string, with zzb, to the sender's zzd. On
 * success nothing comes from the stored fields: the outcome depends only on zzm. Depending on the
 * operation that zzu reports for zzm, it either fails with a Status or completes with zzm.zzb().
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Operation whose result is a String.
 */
final class zzael extends zzafg<String, com.google.firebase.auth.internal.zzl> {
   private final String zzv;
   private final String zzw;

   public zzael(String sessionToken, String newPassword) {
      super(4);
      // Only sessionToken is checked. newPassword may be null or empty.
      Preconditions.checkNotEmpty(sessionToken, decrypt_string.decrypt(new int[]{22583, 84, 88, 83, 82, 23, 84, 86, 89, 89, 88, 67, 23, 85, 82, 23, 89, 66, 91, 91, 23, 88, 69, 23, 82, 90, 71, 67, 78}));
      // The token is stored only after the check passes, so zzv is never null or empty.
      this.zzv = sessionToken;
      this.zzw = newPassword;
   }

   @Override
   public final String zza() {
      return decrypt_string.decrypt(new int[]{48404, 98, 113, 102, 125, 114, 109, 68, 117, 103, 103, 99, 123, 102, 112, 70, 113, 103, 113, 96, 87, 123, 112, 113});
   }

   @Override
   public final void zza(TaskCompletionSource source, zzaep sender) {
      this.zzg = new zzafq<>(this, source);
      sender.zzd(this.zzv, this.zzw, this.zzb);
   }

   @Override
   public final void zzb() {
      // only operation type 0 is accepted; anything else fails with status 17499
      if (new com.google.firebase.auth.internal.zzu(this.zzm).getOperation() != 0) {
         // The Status goes through zza, so on this branch zzb is never called with a result.
         this.zza(new Status(17499));
      } else {
         // The String result is read from zzm, not from zzv or zzw.
         this.zzb(this.zzm.zzb());
      }
   }
}
