/*
 * Receives a status and pending intent from the service and settles the held task: TaskUtil sets
 * the intent as its result on success or fails it with an ApiException.
 */
package com.google.android.gms.internal.auth_api;

import android.app.PendingIntent;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.tasks.TaskCompletionSource;

final class zbbe extends zbag {
    final TaskCompletionSource zba;

    zbbe(zbbg operation, TaskCompletionSource tcs) {
        super();
        this.zba = tcs;
    }

    @Override
    public final void zbb(Status status, PendingIntent intent) throws RemoteException {
        TaskUtil.setResultOrApiException(status, intent, this.zba);
    }
}
