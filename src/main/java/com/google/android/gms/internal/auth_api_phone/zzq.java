package com.google.android.gms.internal.auth_api_phone;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.tasks.TaskCompletionSource;

final class zzq extends zzf {
    final TaskCompletionSource zza;

    zzq(zzr apiInstance, TaskCompletionSource taskCompletionSource) {
        this.zza = taskCompletionSource;
    }

    @Override
    public final void zzb(Status status, boolean value) {
        // The boolean is boxed as the task result when the Status succeeds. Otherwise the task
        // fails with an ApiException.
        TaskUtil.setResultOrApiException(status, Boolean.valueOf(value), this.zza);
    }
}
