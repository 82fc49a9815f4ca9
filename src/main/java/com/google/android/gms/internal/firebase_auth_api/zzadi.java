/*
 * Sends an email credential for the current user. The constructor wraps the credential and
 * tenantId in a zzagy, and the send step passes it to zzaep.zza. zzb() accepts the returned user
 * only when its uid matches zzd's uid, ignoring case, and then records and returns the user.
 * Otherwise it reports Status 17024.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.EmailAuthCredential;

final class zzadi extends zzafg<AuthResult, com.google.firebase.auth.internal.zzl> {

    private final zzagy zzv;

    public zzadi(EmailAuthCredential credential, String tenantId) {
        super(2);
        Preconditions.checkNotNull(credential,
                decrypt_string.decrypt(new int[]{48847, 172, 189, 170, 171, 170, 161, 187, 166, 174, 163, 239, 172, 174, 161, 161, 160, 187, 239, 173, 170, 239, 161, 186, 163, 163, 239, 160, 189, 239, 170, 162, 191, 187, 182}));
        // Unlike zzade, the credential is wrapped directly without zzv.zza(zzd), so zzd is first
        // used in zzb().
        zzv = new zzagy(credential, null, tenantId);
    }

    @Override
    public final String zza() {
        return decrypt_string.decrypt(new int[]{32893, 15, 24, 28, 8, 9, 21, 24, 19, 9, 20, 30, 28, 9, 24, 42, 20, 9, 21, 56, 16, 28, 20, 17, 49, 20, 19, 22, 42, 20, 9, 21, 57, 28, 9, 28});
    }

    @Override
    public final void zza(TaskCompletionSource taskCompletionSource, zzaep authRequestSender) {
        zzg = new zzafq<>(this, taskCompletionSource);
        authRequestSender.zza(zzv, zzb);
    }

    @Override
    public final void zzb() {
        com.google.firebase.auth.internal.zzaf user = zzacr.zza(zzc, zzk_2);
        // zzd must be set when zzb() runs, because getUid() is called on it without a null check.
        if (zzd.getUid().equalsIgnoreCase(user.getUid())) {
            zze.zza(zzj, user);
            zzb(new com.google.firebase.auth.internal.zzz(user));
        } else {
            zza(new Status(17024));
        }
    }
}
