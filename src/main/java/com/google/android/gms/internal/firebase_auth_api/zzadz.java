/*
 * Wraps a non-null phone credential and an optional string in one zzaao, which is sent with zzb
 * through the sender. On success it builds a zzaf from zzc and zzk_2, gives it with zzj to zze,
 * and then completes with a zzz around that same zzaf.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.PhoneAuthCredential;

/**
 * Operation that yields an AuthResult from a phone credential.
 */
final class zzadz extends zzafg<AuthResult, com.google.firebase.auth.internal.zzl> {
   private final zzaao zzv;

   public zzadz(PhoneAuthCredential credential, String value) {
      super(2);
      // The credential must be non-null. value is passed to zzaao unchecked and may be null.
      Preconditions.checkNotNull(credential);
      this.zzv = new zzaao(credential, value);
   }

   @Override
   public final String zza() {
    return decrypt_string.decrypt(new int[]{12769, 146, 136, 134, 143, 168, 143, 182, 136, 149, 137, 177, 137, 142, 143, 132, 175, 148, 140, 131, 132, 147});
   }

   @Override
   public final void zza(TaskCompletionSource source, zzaep sender) {
      // Each dispatch replaces zzg with a zzafq tied to this operation and the given source.
      this.zzg = new zzafq<>(this, source);
      sender.zza(this.zzv, this.zzb);
   }

   @Override
   public final void zzb() {
      com.google.firebase.auth.internal.zzaf user = zzacr.zza(this.zzc, this.zzk_2);
      // The same user instance goes to zze and into the zzz result, so both refer to one object.
      this.zze.zza(this.zzj, user);
      this.zzb(new com.google.firebase.auth.internal.zzz(user));
   }
}
