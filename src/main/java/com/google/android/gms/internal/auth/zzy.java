package com.google.android.gms.internal.auth;

import com.google.android.gms.internal.auth.zzj;
import android.os.Bundle;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Reply callback for zzh. It forwards the status and the bundle, together with the task source, to
 * zzab.zzf.
 */
final class zzy extends zzj {
    final TaskCompletionSource zza;

    zzy(zzab accountClient, TaskCompletionSource taskCompletionSource) {
        this.zza = taskCompletionSource;
    }

    @Override
    public final void zzb(Status status, Bundle bundle) {
        zzab.zzf(status, bundle, this.zza);
    }
}
