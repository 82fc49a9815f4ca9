package com.google.android.gms.internal.auth_api_phone;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.tasks.TaskCompletionSource;

final class zzz extends zzi {
    final TaskCompletionSource zza;

    zzz(zzab api, TaskCompletionSource taskCompletionSource) {
        super();
        this.zza = taskCompletionSource;
    }

    @Override
    public final void zzb(Status status) {
        // A successful status sets a null result; any other status fails the task with an
        // ApiException.
        TaskUtil.setResultOrApiException(status, this.zza);
    }
}
