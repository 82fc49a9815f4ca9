package com.google.android.gms.internal.auth;

import com.google.android.gms.internal.auth.zzj;
import android.os.Bundle;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Completes the task with the returned status and bundle. The client argument is not kept.
 */
final class zzaa extends zzj {
    final TaskCompletionSource zza;

    zzaa(zzab accountClient, TaskCompletionSource taskCompletionSource) {
        this.zza = taskCompletionSource;
    }

    @Override
    public final void zzb(Status status, Bundle bundle) {
        zzab.zzf(status, bundle, this.zza);
    }
}
