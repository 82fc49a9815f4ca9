/*
 * Turns any AuthCredential plus a tenant id into a zzajc through zzk.zza, sends it, and on reply
 * stores the user and completes the task with zzz(user). The user is accepted without comparing
 * uids.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;

final class zzadv extends zzafg<AuthResult, com.google.firebase.auth.internal.zzl> {
    private final zzajc zzv;

    public zzadv(AuthCredential authCredential, String tenantId) {
        super(2);
        // A null credential throws here, before it is converted.
        Preconditions.checkNotNull(authCredential, decrypt_string.decrypt(new int[]{5981, 62, 47, 56, 57, 56, 51, 41, 52,
                60, 49, 125, 62, 60, 51, 51, 50, 41, 125, 63, 56, 125, 51, 40, 49, 49}));
        // The converted request is built once and reused if zza(TaskCompletionSource, zzaep) runs
        // again.
        this.zzv = com.google.firebase.auth.internal.zzk.zza(authCredential, tenantId);
    }

    @Override
    public final String zza() {
        return decrypt_string.decrypt(new int[]{1121, 18, 8, 6, 15, 40, 15, 54, 8, 21, 9, 34, 19, 4, 5, 4, 15, 21, 8, 0,
                13});
    }

    @Override
    public final void zza(TaskCompletionSource taskCompletionSource, zzaep authRequestSender) {
        super.zzg = new zzafq<>(this, taskCompletionSource);
        authRequestSender.zza(this.zzv, super.zzb);
    }

    @Override
    public final void zzb() {
        com.google.firebase.auth.internal.zzaf user = zzacr.zza(super.zzc, super.zzk_2);
        // The user goes to zze with zzj before the task completes with zzz(user), with no uid
        // match required.
        super.zze.zza(super.zzj, user);
        super.zzb(new com.google.firebase.auth.internal.zzz(user));
    }
}
