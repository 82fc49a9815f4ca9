/*
 * Sends a request for the zze() value of the inherited zzd field, with a zzav callback and no app.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.internal.zzav;

final class zzacu extends zzafg<Void, zzav> {
    public zzacu() {
        super(5);
    }

    @Override
    public final String zza() {
        return decrypt_string.decrypt(new int[]{1907, 23, 22, 31, 22, 7, 22});
    }

    @Override
    public final void zza(TaskCompletionSource taskCompletionSource, zzaep authRequestSender) {
        this.zzg = new zzafq<>(this, taskCompletionSource);
        // this.zzd must be non-null here, or zze() throws NullPointerException.
        authRequestSender.zza(this.zzd.zze(), this.zzb);
    }

    @Override
    public final void zzb() {
        // zze.zza() is invoked before the operation completes with null, so that call always
        // happens first.
        this.zze.zza();
        zzb(null);
    }
}
