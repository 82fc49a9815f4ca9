package com.google.android.gms.internal.auth;

import android.os.Bundle;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Reply callback for zzf. It forwards the status and the bundle, together with the task source, to
 * zzab.zzf.
 */
final class zzw extends zzn {
    final TaskCompletionSource zza;

    zzw(zzab accountClient, TaskCompletionSource taskCompletionSource) {
        this.zza = taskCompletionSource;
    }

    @Override
    public final void zzb(Status status, Bundle bundle) {
        zzab.zzf(status, bundle, this.zza);
    }
}
