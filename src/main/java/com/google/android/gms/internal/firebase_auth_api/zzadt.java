/*
 * Wraps one token in a zzaio and sends it, passing 9 to the base class. It completes with null
 * without reading the reply's user.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;
import com.google.android.gms.tasks.TaskCompletionSource;

final class zzadt extends zzafg<Void, com.google.firebase.auth.internal.zzl> {
    private final zzaio zzv;

    public zzadt(String token) {
        super(9);
        // The token is not checked here; any validation happens only in zzaio.
        this.zzv = new zzaio(token);
    }

    @Override
    public final String zza() {
        return decrypt_string.decrypt(new int[]{41167, 188, 170, 187, 137, 166, 189, 170, 173, 174, 188, 170, 154, 134,
                153, 170, 189, 188, 166, 160, 161});
    }

    @Override
    public final void zza(TaskCompletionSource taskCompletionSource, zzaep authRequestSender) {
        super.zzg = new zzafq<>(this, taskCompletionSource);
        authRequestSender.zza(this.zzv, super.zzb);
    }

    @Override
    public final void zzb() {
        // Completes with null; no user is stored.
        super.zzb(null);
    }
}
