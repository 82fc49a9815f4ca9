/*
 * Follows the same flow as zzadg, converting the credential with zzk.zza(credential,
 * tenantId).zza(false), but the result type is Void. A matching uid records the user and completes
 * with null. A mismatched uid reports Status 17024 and does not record the user.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseUser;

final class zzadh extends zzafg<Void, com.google.firebase.auth.internal.zzl> {

    private final zzajc zzv;

    public zzadh(AuthCredential credential, String tenantId) {
        super(2);
        Preconditions.checkNotNull(credential,
                decrypt_string.decrypt(new int[]{47766, 245, 228, 243, 242, 243, 248, 226, 255, 247, 250, 182, 245, 247, 248, 248, 249, 226, 182, 244, 243, 182, 248, 227, 250, 250}));
        zzv = com.google.firebase.auth.internal.zzk.zza(credential, tenantId).zza(false);
    }

    @Override
    public final String zza() {
        return decrypt_string.decrypt(new int[]{26225, 3, 20, 16, 4, 5, 25, 20, 31, 5, 24, 18, 16, 5, 20, 38, 24, 5, 25, 50, 3, 20, 21, 20, 31, 5, 24, 16, 29});
    }

    @Override
    public final void zza(TaskCompletionSource taskCompletionSource, zzaep authRequestSender) {
        zzg = new zzafq<>(this, taskCompletionSource);
        authRequestSender.zza(zzv, zzb);
    }

    @Override
    public final void zzb() {
        // The zzaf returned by zzacr.zza is held here as a FirebaseUser; the uid comparison below
        // is the same either way.
        FirebaseUser user = zzacr.zza(zzc, zzk_2);
        if (zzd.getUid().equalsIgnoreCase(user.getUid())) {
            zze.zza(zzj, user);
            // Null is reported because the result type is Void; the user has already been recorded
            // on the line above.
            zzb(null);
        } else {
            zza(new Status(17024));
        }
    }
}
