package com.google.android.gms.internal.auth;

import com.google.android.gms.internal.auth.zzl;
import com.google.android.gms.accountauth.AccountChangeEventsResponse;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Reply callback for zze. It hands the status and the AccountChangeEventsResponse, together with
 * the task source, to zzab.zzf.
 */
final class zzz extends zzl {
    final TaskCompletionSource zza;

    zzz(zzab accountClient, TaskCompletionSource taskCompletionSource) {
        this.zza = taskCompletionSource;
    }

    @Override
    public final void zzb(Status status, AccountChangeEventsResponse accountChangeEventsResponse) {
        zzab.zzf(status, accountChangeEventsResponse, this.zza);
    }
}
