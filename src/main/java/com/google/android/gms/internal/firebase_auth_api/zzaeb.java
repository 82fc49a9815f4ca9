/*
 * Sends a zzaiv, built from the session's zzb() string and a caller value, through the zzaep
 * sender, using code 12. On completion, zzb() passes the zzt field to zzb as the result.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.TaskCompletionSource;

final class zzaeb extends zzafg<zzais, Void> {
   private final zzaiv zzv;

   public zzaeb(com.google.firebase.auth.internal.zzam session, String value) {
      super(12);
      Preconditions.checkNotNull(session);
      // The session must be non-null and its zzb() non-empty; value itself is not checked here.
      this.zzv = zzaiv.zza(Preconditions.checkNotEmpty(session.zzb()), value);
   }

   @Override
   public final String zza() {
    return decrypt_string.decrypt(new int[]{6213, 54, 49, 36, 55, 49, 8, 35, 36, 0, 43, 55, 42, 41, 41, 40, 32, 43, 49});
   }

   @Override
   public final void zza(TaskCompletionSource source, zzaep sender) {
      this.zzg = new zzafq<>(this, source);
      sender.zza(this.zzv, this.zzb);
   }

   @Override
   public final void zzb() {
      this.zzb(this.zzt);
   }
}
