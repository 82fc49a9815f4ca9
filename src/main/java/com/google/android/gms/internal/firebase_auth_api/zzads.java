/*
 * Sends one token string through the sender's zzd method. On reply, it stores the resulting user
 * and completes the task with a zzz wrapping that user, without comparing uids.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.AuthResult;

final class zzads extends zzafg<AuthResult, com.google.firebase.auth.internal.zzl> {
    private final String zzv;

    public zzads(String token) {
        super(2);
        // The token is stored unchecked, so a null or empty value reaches the sender as is.
        this.zzv = token;
    }

    @Override
    public final String zza() {
        return decrypt_string.decrypt(new int[]{57412, 55, 45, 35, 42, 13, 42, 5, 42, 43, 42, 61, 41, 43, 49, 55, 40,
                61});
    }

    @Override
    public final void zza(TaskCompletionSource taskCompletionSource, zzaep authRequestSender) {
        super.zzg = new zzafq<>(this, taskCompletionSource);
        authRequestSender.zzd(this.zzv, super.zzb);
    }

    @Override
    public final void zzb() {
        com.google.firebase.auth.internal.zzaf user = zzacr.zza(super.zzc, super.zzk_2);
        // The user is stored before the task completes, so zze already holds it when the result
        // arrives.
        super.zze.zza(super.zzj, user);
        super.zzb(new com.google.firebase.auth.internal.zzz(user));
    }
}
