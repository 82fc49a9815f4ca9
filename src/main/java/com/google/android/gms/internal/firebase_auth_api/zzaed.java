/*
 * Holds two non-empty strings and an optional third, and passes all three plus zzb to the sender's
 * four-argument zza. On success it passes zzj and the zzacr.zza result to zze, then completes with
 * null.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.TaskCompletionSource;

final class zzaed extends zzafg<Void, com.google.firebase.auth.internal.zzl> {
   private final String zzv;
   private final String zzw;
   private final String zzx;

   /**
    * email and password must be non-empty. actionUrl may be null or empty.
    */
   public zzaed(String email, String password, String actionUrl) {
      super(2);
      this.zzv = Preconditions.checkNotEmpty(email);
      this.zzw = Preconditions.checkNotEmpty(password);
      this.zzx = actionUrl;
   }

   @Override
   public final String zza() {
      return decrypt_string.decrypt(new int[]{52905, 220, 199, 204, 199, 219, 198, 197, 197, 228, 207, 200});
   }

   @Override
   public final void zza(TaskCompletionSource source, zzaep sender) {
      this.zzg = new zzafq<>(this, source);
      // zzb follows the three fields, which keep their constructor order.
      sender.zza(this.zzv, this.zzw, this.zzx, this.zzb);
   }

   @Override
   public final void zzb() {
      // zze.zza runs before zzb is called. Because the result type is Void, null is the only
      // result passed.
      this.zze.zza(this.zzj, zzacr.zza(this.zzc, this.zzk_2));
      this.zzb(null);
   }
}
