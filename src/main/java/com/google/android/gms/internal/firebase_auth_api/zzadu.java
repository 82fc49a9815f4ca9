/*
 * Packs an email and link into one zzajd request and sends it through the sender along with zzb.
 * zza(taskSource, sender) sets zzg first, then sends. After the reply arrives, zzb() reads the
 * user from zzc and zzk_2, passes it to zze and completes the task with an AuthResult wrapping it.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.AuthResult;

/**
 * Email-and-link request that completes with an AuthResult for whatever user is returned, without
 * comparing uids.
 */
final class zzadu extends zzafg<AuthResult, com.google.firebase.auth.internal.zzl> {
    private final zzajd zzv;

    public zzadu(String email, String link) {
        super(2);
        // A null or empty email throws IllegalArgumentException. link goes to zzajd unchecked.
        Preconditions.checkNotEmpty(email, decrypt_string.decrypt(new int[]{46083, 119, 108, 104, 102, 109, 35, 96, 98,
                109, 109, 108, 119, 35, 97, 102, 35, 109, 118, 111, 111, 35, 108, 113, 35, 102, 110, 115, 119, 122}));
        this.zzv = new zzajd(email, link);
    }

    @Override
    public final String zza() {
        return decrypt_string.decrypt(new int[]{51174, 149, 143, 129, 136, 175, 136, 177, 143, 146, 142, 165, 147, 149,
                146, 137, 139, 178, 137, 141, 131, 136});
    }

    @Override
    public final void zza(TaskCompletionSource taskCompletionSource, zzaep authRequestSender) {
        // Each call overwrites zzg, so only the latest task source stays tied to this request.
        super.zzg = new zzafq<>(this, taskCompletionSource);
        authRequestSender.zza(this.zzv, super.zzb);
    }

    @Override
    public final void zzb() {
        com.google.firebase.auth.internal.zzaf user = zzacr.zza(super.zzc, super.zzk_2);
        // zze is given the user before the task completes with it.
        super.zze.zza(super.zzj, user);
        super.zzb(new com.google.firebase.auth.internal.zzz(user));
    }
}
