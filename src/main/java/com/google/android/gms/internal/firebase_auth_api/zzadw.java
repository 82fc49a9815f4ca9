/*
 * Sends an email credential, wrapped with a tenant id, through the request sender. On reply it
 * stores the resulting user and completes the task with zzz(user). Unlike the class in zzadj.java,
 * there is no uid comparison, so any returned user is accepted.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.EmailAuthCredential;

final class zzadw extends zzafg<AuthResult, com.google.firebase.auth.internal.zzl> {

    private final zzagy zzv;

    public zzadw(EmailAuthCredential emailAuthCredential, String tenantId) {
        super(2);
        // A null credential throws before zzv is built.
        Preconditions.checkNotNull(emailAuthCredential, decrypt_string.decrypt(new int[]{31511, 116, 101, 114, 115, 114,
                121, 99, 126, 118, 123, 55, 116, 118, 121, 121, 120, 99, 55, 117, 114, 55, 121, 98, 123, 123}));
        // The middle argument is fixed to null, and tenantId is passed unchecked.
        this.zzv = new zzagy(emailAuthCredential, null, tenantId);
    }

    @Override
    public final String zza() {
        return decrypt_string.decrypt(new int[]{7411, 128, 150, 157, 151, 160, 154, 148, 157, 186, 157, 191, 154, 157,
                152, 167, 156, 182, 158, 146, 154, 159});
    }

    @Override
    public final void zza(TaskCompletionSource taskCompletionSource, zzaep authRequestSender) {
        super.zzg = new zzafq<>(this, taskCompletionSource);
        authRequestSender.zza(this.zzv, super.zzb);
    }

    @Override
    public final void zzb() {
        com.google.firebase.auth.internal.zzaf user = zzacr.zza(super.zzc, super.zzk_2);
        // The user is stored through zze with zzj before the task completes with zzz wrapping that
        // same user.
        super.zze.zza(super.zzj, user);
        super.zzb(new com.google.firebase.auth.internal.zzz(user));
    }
}
