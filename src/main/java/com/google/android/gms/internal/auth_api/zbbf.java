/*
 * Settles the held task when the service reports a status and pending intent: TaskUtil completes
 * it with the intent on success or with an ApiException otherwise.
 */
package com.google.android.gms.internal.auth_api;

import android.app.PendingIntent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.tasks.TaskCompletionSource;

final class zbbf extends zbae {
    final TaskCompletionSource zba;

    zbbf(zbbg operation, TaskCompletionSource tcs) {
        super();
        this.zba = tcs;
    }

    @Override
    public final void zbb(Status status, PendingIntent intent) {
        TaskUtil.setResultOrApiException(status, intent, this.zba);
    }
}
