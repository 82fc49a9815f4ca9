package com.google.android.gms.auth.api.signin.internal;

import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Remote call of GoogleSignInClient: sign-out (zbs.zbd, code 102) or revoke access (zbs.zbc, code
 * 103). The service's status completes the task.
 */
public final class zbx implements RemoteCall {
    private final GoogleSignInOptions zba;
    private final boolean zbb;

    public zbx(GoogleSignInOptions options, boolean revoke) {
        this.zba = options;
        this.zbb = revoke;
    }

    @Override
    public final void accept(Object client, Object taskSource) throws RemoteException {
        final TaskCompletionSource source = (TaskCompletionSource) taskSource;
        zbq callback = new zbq() {
            @Override
            public void zbd(GoogleSignInAccount account, Status status) {
                TaskUtil.setResultOrApiException(status, source);
            }

            @Override
            public void zbc(Status status) {
                TaskUtil.setResultOrApiException(status, source);
            }

            @Override
            public void zbb(Status status) {
                TaskUtil.setResultOrApiException(status, source);
            }
        };
        zbs service = (zbs) ((zbe) client).getService();
        if (this.zbb) {
            service.zbc(callback, this.zba);
        } else {
            service.zbd(callback, this.zba);
        }
    }
}
