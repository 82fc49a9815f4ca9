/*
 * Turns credential replies into the result of the zbg operation that created it, wrapping status
 * and credential in zbe.
 */
package com.google.android.gms.internal.auth_api;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.common.api.Status;

final class zbf extends zbd {
    final zbg zba;

    zbf(zbg operation) {
        super();
        this.zba = operation;
    }

    @Override
    public final void zbb(Status status, Credential credential) {
        this.zba.setResult(new zbe(status, credential));
    }

    @Override
    public final void zbc(Status status) {
        // A status-only reply gets a null credential.
        this.zba.setResult(new zbe(status, null));
    }
}
