/*
 * Sends a phone credential, converted by zza(false) and paired with a tenant id, through the
 * request sender. When the reply's user has the current user's uid, ignoring case, it stores that
 * user and completes the task with a zzz wrapping it. The request is built once in the
 * constructor. zza(TaskCompletionSource, zzaep) installs the zzafq wrapper and dispatches, and
 * zzb() handles the reply. A uid mismatch fails the task with Status code 17024.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.PhoneAuthCredential;

final class zzadm extends zzafg<AuthResult, com.google.firebase.auth.internal.zzl> {

    private final zzaao zzv;

    public zzadm(PhoneAuthCredential phoneAuthCredential, String tenantId) {
        super(2);
        // A null credential throws before it is dereferenced on the next line.
        Preconditions.checkNotNull(phoneAuthCredential, decrypt_string.decrypt(new int[]{30253, 78, 95, 72, 73, 72, 67,
                89, 68, 76, 65, 13, 78, 76, 67, 67, 66, 89, 13, 79, 72, 13, 67, 88, 65, 65}));
        // The zzaao receives the value returned by phoneAuthCredential.zza(false), not the
        // credential object itself.
        this.zzv = new zzaao(phoneAuthCredential.zza(false), tenantId);
    }

    @Override
    public final String zza() {
        return decrypt_string.decrypt(new int[]{26882, 112, 103, 99, 119, 118, 106, 103, 108, 118, 107, 97, 99, 118,
                103, 85, 107, 118, 106, 82, 106, 109, 108, 103, 65, 112, 103, 102, 103, 108, 118, 107, 99, 110, 85, 107,
                118, 106, 70, 99, 118, 99});
    }

    @Override
    public final void zza(TaskCompletionSource taskCompletionSource, zzaep authRequestSender) {
        super.zzg = new zzafq<>(this, taskCompletionSource);
        // The wrapper is set in zzg before the request is handed to the sender.
        authRequestSender.zza(this.zzv, super.zzb);
    }

    @Override
    public final void zzb() {
        com.google.firebase.auth.internal.zzaf user = zzacr.zza(super.zzc, super.zzk_2);
        // Only accept the result if it belongs to the current user.
        if (super.zzd.getUid().equalsIgnoreCase(user.getUid())) {
            // On a uid match, the user is stored through zze before the task completes with
            // zzz(user).
            super.zze.zza(super.zzj, user);
            super.zzb(new com.google.firebase.auth.internal.zzz(user));
            return;
        }
        // Mismatch path: nothing is stored and the task fails with code 17024.
        super.zza(new Status(17024));
    }
}
