/*
 * Sends a required newEmail string and zzd.zze() through the sender's zzf method. On completion, a
 * user is rebuilt from zzc and zzk_2 and passed with zzj to zze.zza. The task then completes with
 * that user wrapped in a zzz as the AuthResult.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.AuthResult;

final class zzaef extends zzafg<AuthResult, com.google.firebase.auth.internal.zzl> {
   /**
    * Unlike the fields of the other classes here, this one is not final, though it is set only in
    * the constructor.
    */
   private String zzv;

   public zzaef(String newEmail) {
      super(2);
      // A null or empty newEmail throws with the given message before the field is set.
      this.zzv = Preconditions.checkNotEmpty(newEmail, decrypt_string.decrypt(new int[]{15424, 48, 50, 47, 54, 41, 36, 37, 50, 96, 35, 33, 46, 46, 47, 52, 96, 34, 37, 96, 46, 53, 44, 44, 96, 47, 50, 96, 37, 45, 48, 52, 57}));
   }

   @Override
   public final String zza() {
    return decrypt_string.decrypt(new int[]{20686, 187, 160, 162, 167, 160, 165, 136, 171, 170, 171, 188, 175, 186, 171, 170, 141, 188, 171, 170, 171, 160, 186, 167, 175, 162});
   }

   @Override
   public final void zza(TaskCompletionSource source, zzaep sender) {
      this.zzg = new zzafq<>(this, source);
      // newEmail comes first here, whereas zzaee passes zzd.zze() before its email argument.
      sender.zzf(this.zzv, this.zzd.zze(), this.zzb);
   }

   @Override
   public final void zzb() {
      com.google.firebase.auth.internal.zzaf user = zzacr.zza(this.zzc, this.zzk_2);
      this.zze.zza(this.zzj, user);
      this.zzb(new com.google.firebase.auth.internal.zzz(user));
   }
}
