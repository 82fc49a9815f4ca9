/*
 * Sends a credential for the current user. The constructor converts it with zzk.zza and tenantId,
 * then calls zza(false) on the result. The send step passes that value to zzaep.zza. zzb() builds
 * a user from zzc and zzk_2 and accepts it only if its uid equals zzd's uid, ignoring case; then
 * it records and returns the user. Otherwise it reports Status 17024.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;

final class zzadg extends zzafg<AuthResult, com.google.firebase.auth.internal.zzl> {

    private final zzajc zzv;

    public zzadg(AuthCredential credential, String tenantId) {
        super(2);
        Preconditions.checkNotNull(credential,
                decrypt_string.decrypt(new int[]{59192, 91, 74, 93, 92, 93, 86, 76, 81, 89, 84, 24, 91, 89, 86, 86, 87, 76, 24, 90, 93, 24, 86, 77, 84, 84}));
        zzv = com.google.firebase.auth.internal.zzk.zza(credential, tenantId).zza(false);
    }

    @Override
    public final String zza() {
        return decrypt_string.decrypt(new int[]{63893, 231, 240, 244, 224, 225, 253, 240, 251, 225, 252, 246, 244, 225, 240, 194, 252, 225, 253, 214, 231, 240, 241, 240, 251, 225, 252, 244, 249, 194, 252, 225, 253, 209, 244, 225, 244});
    }

    @Override
    public final void zza(TaskCompletionSource taskCompletionSource, zzaep authRequestSender) {
        zzg = new zzafq<>(this, taskCompletionSource);
        authRequestSender.zza(zzv, zzb);
    }

    @Override
    public final void zzb() {
        com.google.firebase.auth.internal.zzaf user = zzacr.zza(zzc, zzk_2);
        // Unlike zzacz, zzd is not null-checked here, so zzd must be set before zzb() runs.
        // Example: "u1" and "U1" pass, while "u1" and "u2" take the 17024 branch.
        if (zzd.getUid().equalsIgnoreCase(user.getUid())) {
            zze.zza(zzj, user);
            zzb(new com.google.firebase.auth.internal.zzz(user));
        } else {
            zza(new Status(17024));
        }
    }
}
