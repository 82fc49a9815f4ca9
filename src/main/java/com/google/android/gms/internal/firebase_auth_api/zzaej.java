/*
 * Holds a non-null UserProfileChangeRequest and sends it, after zzd's value, with zzb through the
 * sender. On success it gives zzj and a value built by zzacr.zza from zzc and zzk_2 to zze, then
 * completes with null.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.UserProfileChangeRequest;

final class zzaej extends zzafg<Void, com.google.firebase.auth.internal.zzl> {
   private final UserProfileChangeRequest zzv;

   public zzaej(UserProfileChangeRequest request) {
      super(2);
      // A null request throws NullPointerException with the given message.
      this.zzv = Preconditions.checkNotNull(request, decrypt_string.decrypt(new int[]{10422, 196, 211, 199, 195, 211, 197, 194, 150, 213, 215, 216, 216, 217, 194, 150, 212, 211, 150, 216, 195, 218, 218}));
   }

   @Override
   public final String zza() {
      return decrypt_string.decrypt(new int[]{41384, 221, 216, 204, 201, 220, 205, 248, 218, 199, 206, 193, 196, 205});
   }

   @Override
   public final void zza(TaskCompletionSource source, zzaep sender) {
      // zzd is read here at dispatch, not in the constructor, so it must be non-null by the time
      // this runs.
      this.zzg = new zzafq<>(this, source);
      // zzd's value is passed first, then the request.
      sender.zza(this.zzd.zze(), this.zzv, this.zzb);
   }

   @Override
   public final void zzb() {
      // Unlike the AuthResult operations, the zzacr.zza result is neither wrapped nor returned
      // here; it only reaches zze.
      this.zze.zza(this.zzj, zzacr.zza(this.zzc, this.zzk_2));
      this.zzb(null);
   }
}
