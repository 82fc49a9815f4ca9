/*
 * Sends zzd.zze() together with a required email string through the sender's zzb method, with Void
 * as the result type. On completion, the user built by zzacr.zza from zzc and zzk_2 is passed with
 * zzj to zze.zza, and the task completes with null.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.TaskCompletionSource;

final class zzaee extends zzafg<Void, com.google.firebase.auth.internal.zzl> {
   private final String zzv;

   public zzaee(String email) {
      super(2);
      // A null or empty email throws from checkNotEmpty with the given message; otherwise the
      // returned string is stored.
      this.zzv = Preconditions.checkNotEmpty(email, decrypt_string.decrypt(new int[]{39414, 147, 155, 151, 159, 154, 214, 149, 151, 152, 152, 153, 130, 214, 148, 147, 214, 152, 131, 154, 154, 214, 153, 132, 214, 147, 155, 134, 130, 143}));
   }

   @Override
   public final String zza() {
    return decrypt_string.decrypt(new int[]{340, 33, 36, 48, 53, 32, 49, 17, 57, 53, 61, 56});
   }

   @Override
   public final void zza(TaskCompletionSource source, zzaep sender) {
      this.zzg = new zzafq<>(this, source);
      sender.zzb(this.zzd.zze(), this.zzv, this.zzb);
   }

   @Override
   public final void zzb() {
      this.zze.zza(this.zzj, zzacr.zza(this.zzc, this.zzk_2));
      // null is the only possible result because the result type is Void.
      this.zzb(null);
   }
}
