/*
 * Builds a zzahn once from ActionCodeSettings and two required strings and sends it through the
 * sender's zzc method, using code 6. Both type parameters are Void, and zzb() completes with null.
 * Unlike the user-related classes, it neither builds a user nor calls zze.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.ActionCodeSettings;

final class zzaei extends zzafg<Void, Void> {
   private final zzahn zzv;

   public zzaei(String value, String otherValue, ActionCodeSettings settings) {
      super(6);
      Preconditions.checkNotEmpty(value);
      Preconditions.checkNotEmpty(otherValue);
      Preconditions.checkNotNull(settings);
      // zzahn.zza takes settings first, then value and otherValue, an order different from the
      // constructor's parameters.
      this.zzv = zzahn.zza(settings, value, otherValue);
   }

   @Override
   public final String zza() {
      return decrypt_string.decrypt(new int[]{1231, 185, 170, 189, 166, 169, 182, 141, 170, 169, 160, 189, 170, 154, 191, 171, 174, 187, 170, 138, 162, 174, 166, 163});
   }

   @Override
   public final void zza(TaskCompletionSource source, zzaep sender) {
      this.zzg = new zzafq<>(this, source);
      sender.zzc(this.zzv, this.zzb);
   }

   @Override
   public final void zzb() {
      this.zzb(null);
   }
}
