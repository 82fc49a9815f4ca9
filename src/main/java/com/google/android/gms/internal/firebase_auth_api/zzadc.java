/*
 * Sends a credential for the current user. The constructor converts the credential with zzk.zza
 * and a null second argument. The send step passes zzd.zze() together with that converted value.
 * zzb() then builds the user, records it and returns it as an AuthResult.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;

final class zzadc extends zzafg<AuthResult, com.google.firebase.auth.internal.zzl> {

    private final zzajc zzv;

    public zzadc(AuthCredential credential) {
        super(2);
        Preconditions.checkNotNull(credential,
                decrypt_string.decrypt(new int[]{21708, 175, 190, 169, 168, 169, 162, 184, 165, 173, 160, 236, 175, 173, 162, 162, 163, 184, 236, 174, 169, 236, 162, 185, 160, 160}));
        // A null second argument is passed here, where zzadg and zzadh pass a tenantId.
        zzv = com.google.firebase.auth.internal.zzk.zza(credential, null);
    }

    @Override
    public final String zza() {
        return decrypt_string.decrypt(new int[]{15848, 132, 129, 134, 131, 174, 141, 140, 141, 154, 137, 156, 141, 140, 171, 154, 141, 140, 141, 134, 156, 129, 137, 132});
    }

    @Override
    public final void zza(TaskCompletionSource taskCompletionSource, zzaep authRequestSender) {
        zzg = new zzafq<>(this, taskCompletionSource);
        // zzd must be set before this runs, since zzd.zze() is called without a null check.
        authRequestSender.zza(zzd.zze(), zzv, zzb);
    }

    @Override
    public final void zzb() {
        com.google.firebase.auth.internal.zzaf user = zzacr.zza(zzc, zzk_2);
        zze.zza(zzj, user);
        zzb(new com.google.firebase.auth.internal.zzz(user));
    }
}
