/*
 * Builds a zzahu request from key and requestType once, in the constructor, and sends it through
 * zzaep.zza. zzb() completes with the inherited zzr as the zzaht result. No user is built or
 * stored.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.TaskCompletionSource;

final class zzada extends zzafg<zzaht, Void> {

    private final zzahu zzv;

    public zzada(String key, String requestType) {
        super(10);
        // Only requestType is checked; key is passed to zzahu.zza unchecked.
        Preconditions.checkNotEmpty(requestType);
        zzv = zzahu.zza(key, requestType);
    }

    @Override
    public final String zza() {
        return decrypt_string.decrypt(new int[]{58465, 6, 4, 21, 51, 4, 2, 0, 17, 21, 2, 9, 0, 34, 14, 15, 7, 8, 6});
    }

    @Override
    public final void zza(TaskCompletionSource taskCompletionSource, zzaep authRequestSender) {
        zzg = new zzafq<>(this, taskCompletionSource);
        authRequestSender.zza(zzv, zzb);
    }

    @Override
    public final void zzb() {
        zzb(zzr);
    }
}
