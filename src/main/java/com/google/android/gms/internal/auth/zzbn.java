/*
 * Callback that completes a TaskCompletionSource with the string delivered to zzc. A null string
 * fails the task with status 3006. The zzbo argument of the constructor is not stored.
 */
package com.google.android.gms.internal.auth;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.tasks.TaskCompletionSource;

final class zzbn extends zzbd {
    final TaskCompletionSource zza;

    zzbn(zzbo authProxyClient, TaskCompletionSource taskCompletionSource) {
        this.zza = taskCompletionSource;
    }

    @Override
    public final void zzc(String str) throws RemoteException {
        Status status;
        if (str != null) {
            status = Status.RESULT_SUCCESS;
        } else {
            // A missing header is reported with status code 3006.
            status = new Status(3006);
        }
        // On success the string becomes the task result. Otherwise the task fails with an
        // ApiException that carries the status.
        TaskUtil.setResultOrApiException(status, str, this.zza);
    }
}
