/*
 * Sends zzd.zze() with a required providerId string through the sender's zzc method, completing a
 * Void task. On completion, the user rebuilt from zzc and zzk_2 is handed with zzj to zze.zza
 * before the task completes with null.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.TaskCompletionSource;

final class zzaeh extends zzafg<Void, com.google.firebase.auth.internal.zzl> {
   private final String zzv;

   public zzaeh(String providerId) {
      super(2);
      // A null or empty providerId throws from checkNotEmpty with the given message.
      this.zzv = Preconditions.checkNotEmpty(providerId, decrypt_string.decrypt(new int[]{5349, 149, 132, 150, 150, 146, 138, 151, 129, 197, 134, 132, 139, 139, 138, 145, 197, 135, 128, 197, 139, 144, 137, 137, 197, 138, 151, 197, 128, 136, 149, 145, 156}));
   }

   @Override
   public final String zza() {
      return decrypt_string.decrypt(new int[]{29961, 124, 121, 109, 104, 125, 108, 89, 104, 122, 122, 126, 102, 123, 109});
   }

   @Override
   public final void zza(TaskCompletionSource source, zzaep sender) {
      this.zzg = new zzafq<>(this, source);
      sender.zzc(this.zzd.zze(), this.zzv, this.zzb);
   }

   @Override
   public final void zzb() {
      this.zze.zza(this.zzj, zzacr.zza(this.zzc, this.zzk_2));
      this.zzb(null);
   }
}
