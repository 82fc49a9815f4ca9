/*
 * Takes no input of its own: the request is formed from super.zzd.zze() when it is dispatched.
 * Each reply's user is stored and the task completes with null, with no uid comparison.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;
import com.google.android.gms.tasks.TaskCompletionSource;

final class zzadp extends zzafg<Void, com.google.firebase.auth.internal.zzl> {
    public zzadp() {
        super(2);
    }

    @Override
    public final String zza() {
        return decrypt_string.decrypt(new int[]{63722, 152, 143, 134, 133, 139, 142});
    }

    @Override
    public final void zza(TaskCompletionSource taskCompletionSource, zzaep authRequestSender) {
        super.zzg = new zzafq<>(this, taskCompletionSource);
        // zzd must already be set on the base class, because its zze() value is read here at
        // dispatch, not in the constructor.
        authRequestSender.zzc(super.zzd.zze(), super.zzb);
    }

    @Override
    public final void zzb() {
        com.google.firebase.auth.internal.zzaf user = zzacr.zza(super.zzc, super.zzk_2);
        // The user is stored without any uid check against zzd.
        super.zze.zza(super.zzj, user);
        super.zzb(null);
    }
}
