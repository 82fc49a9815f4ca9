/*
 * Takes no arguments and sends zzd.zze() through the sender's zze method. On completion, zzb()
 * builds a user with zzacr.zza from zzc and zzk_2, hands it with zzj to zze.zza, and returns it
 * wrapped in a zzz as the AuthResult.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.AuthResult;

final class zzaec extends zzafg<AuthResult, com.google.firebase.auth.internal.zzl> {
   public zzaec() {
      super(2);
   }

   @Override
   public final String zza() {
    return decrypt_string.decrypt(new int[]{65380, 17, 10, 8, 13, 10, 15, 33, 9, 5, 13, 8, 39, 22, 1, 0, 1, 10, 16, 13, 5, 8});
   }

   @Override
   public final void zza(TaskCompletionSource source, zzaep sender) {
      this.zzg = new zzafq<>(this, source);
      sender.zze(this.zzd.zze(), this.zzb);
   }

   @Override
   public final void zzb() {
      com.google.firebase.auth.internal.zzaf user = zzacr.zza(this.zzc, this.zzk_2);
      // zze.zza runs with the user before zzb sets the task result.
      this.zze.zza(this.zzj, user);
      this.zzb(new com.google.firebase.auth.internal.zzz(user));
   }
}
