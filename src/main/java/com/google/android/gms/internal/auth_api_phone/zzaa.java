package com.google.android.gms.internal.auth_api_phone;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Status-only callback. It completes the task with a result, or fails it with an ApiException
 * built from the Status.
 */
final class zzaa extends zzi {
    final TaskCompletionSource zza;

    /**
     * apiHost is not kept; only the completion source is.
     */
    zzaa(zzab apiHost, TaskCompletionSource taskCompletionSource) {
        this.zza = taskCompletionSource;
    }

    @Override
    public final void zzb(Status status) {
        TaskUtil.setResultOrApiException(status, this.zza);
    }
}
