/*
 * Sends an email credential's zzc() and zzd() values to zzaep.zza together with the current user's
 * zze(), the current user's tenant id and the tenantId given to the constructor. The constructor
 * checks that the credential is non-null and that both of its values are non-empty. zzb() builds
 * the resulting user from zzc and zzk_2, records it with zzj, and returns it in a zzz.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.EmailAuthCredential;

final class zzadd extends zzafg<AuthResult, com.google.firebase.auth.internal.zzl> {

    private final EmailAuthCredential zzv;
    private final String zzw;

    public zzadd(EmailAuthCredential credential, String tenantId) {
        super(2);
        this.zzv = Preconditions.checkNotNull(credential,
                decrypt_string.decrypt(new int[]{57559, 180, 165, 178, 179, 178, 185, 163, 190, 182, 187, 247, 180, 182, 185, 185, 184, 163, 247, 181, 178, 247, 185, 162, 187, 187}));
        // Each check throws IllegalArgumentException with its own decoded message if the value is
        // null or empty, so a bad credential fails at construction, before any request.
        Preconditions.checkNotEmpty(credential.zzc(),
                decrypt_string.decrypt(new int[]{1395, 22, 30, 18, 26, 31, 83, 16, 18, 29, 29, 28, 7, 83, 17, 22, 83, 29, 6, 31, 31}));
        Preconditions.checkNotEmpty(credential.zzd(),
                decrypt_string.decrypt(new int[]{36845, 157, 140, 158, 158, 154, 130, 159, 137, 205, 142, 140, 131, 131, 130, 153, 205, 143, 136, 205, 131, 152, 129, 129}));
        this.zzw = tenantId;
    }

    @Override
    public final String zza() {
        return decrypt_string.decrypt(new int[]{1320, 68, 65, 70, 67, 109, 69, 73, 65, 68, 105, 93, 92, 64, 107, 90, 77, 76, 77, 70, 92, 65, 73, 68});
    }

    @Override
    public final void zza(TaskCompletionSource taskCompletionSource, zzaep authRequestSender) {
        zzg = new zzafq<>(this, taskCompletionSource);
        // zzd.getTenantId() and the stored zzw are passed as separate arguments, and zzd must be
        // non-null. zzv.zzd() is checked again here at send time, and checkNotEmpty returns the
        // value that is passed on.
        authRequestSender.zza(zzv.zzc(), Preconditions.checkNotEmpty(zzv.zzd()), zzd.zze(), zzd.getTenantId(), zzw, zzb);
    }

    @Override
    public final void zzb() {
        com.google.firebase.auth.internal.zzaf user = zzacr.zza(zzc, zzk_2);
        zze.zza(zzj, user);
        zzb(new com.google.firebase.auth.internal.zzz(user));
    }
}
