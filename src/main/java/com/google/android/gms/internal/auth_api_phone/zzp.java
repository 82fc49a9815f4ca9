package com.google.android.gms.internal.auth_api_phone;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.tasks.TaskCompletionSource;

final class zzp extends zzd {
    final TaskCompletionSource zza;

    zzp(zzr apiInstance, TaskCompletionSource taskCompletionSource) {
        this.zza = taskCompletionSource;
    }

    @Override
    public final void zzb(Status status, int value) {
        // The int is boxed as the task result when the Status succeeds. Otherwise the task fails
        // with an ApiException.
        TaskUtil.setResultOrApiException(status, Integer.valueOf(value), this.zza);
    }
}
