/*
 * Converts a required PhoneAuthCredential with zzafx.zza, pairs it with zzd.zze() in a zzaia, and
 * sends that through the sender. On completion, the rebuilt user goes with zzj to zze.zza, and the
 * Void task completes with null.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.PhoneAuthCredential;

final class zzaeg extends zzafg<Void, com.google.firebase.auth.internal.zzl> {
   private final PhoneAuthCredential zzv;

   public zzaeg(PhoneAuthCredential credential) {
      super(2);
      // checkNotNull returns the credential, so a null credential throws here rather than later in
      // zza.
      this.zzv = Preconditions.checkNotNull(credential);
   }

   @Override
   public final String zza() {
      return decrypt_string.decrypt(new int[]{59167, 106, 111, 123, 126, 107, 122, 79, 119, 112, 113, 122, 81, 106, 114, 125, 122, 109});
   }

   @Override
   public final void zza(TaskCompletionSource source, zzaep sender) {
      this.zzg = new zzafq<>(this, source);
      // The zzaia is built at send time, so zzd.zze() is read then, not at construction.
      sender.zza(new zzaia(this.zzd.zze(), zzafx.zza(this.zzv)), this.zzb);
   }

   @Override
   public final void zzb() {
      this.zze.zza(this.zzj, zzacr.zza(this.zzc, this.zzk_2));
      this.zzb(null);
   }
}
