/*
 * Sends a request object made by zzahp.zzb() when the instance is created, and zzb() completes
 * with the inherited zzs as the zzahs result. The constructor takes no arguments and nothing is
 * validated.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;
import com.google.android.gms.tasks.TaskCompletionSource;

final class zzadb extends zzafg<zzahs, Void> {

    private final zzahp zzv = zzahp.zzb();

    public zzadb() {
        super(11);
    }

    @Override
    public final String zza() {
        return decrypt_string.decrypt(new int[]{16220, 59, 57, 40, 14, 57, 63, 61, 44, 40, 63, 52, 61, 12, 61, 46, 61, 49});
    }

    @Override
    public final void zza(TaskCompletionSource<zzahs> taskCompletionSource, zzaep authRequestSender) {
        zzg = new zzafq<>(this, taskCompletionSource);
        authRequestSender.zza(zzv, zzb);
    }

    @Override
    public final void zzb() {
        zzb(zzs);
    }
}
