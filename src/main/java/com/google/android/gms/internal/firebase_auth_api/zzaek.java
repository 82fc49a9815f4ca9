/*
 * Forwards a caller-built zzaik unchanged to the zzaep sender, wrapping this object and the
 * completion source in a zzafq held in zzg. It uses code 8, like the other phone-related classes,
 * and its empty zzb() sets no result.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.PhoneAuthProvider;

final class zzaek extends zzafg<Void, PhoneAuthProvider.OnVerificationStateChangedCallbacks> {
   private final zzaik zzv;

   public zzaek(zzaik request) {
      super(8);
      Preconditions.checkNotNull(request);
      // The request is stored as given, after only a null check.
      this.zzv = request;
   }

   @Override
   public final String zza() {
      return decrypt_string.decrypt(new int[]{7776, 22, 5, 18, 9, 6, 25, 48, 8, 15, 14, 5, 46, 21, 13, 2, 5, 18});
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
