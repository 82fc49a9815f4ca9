/*
 * Callback that passes a status-only reply to its result holder; the credential and string replies
 * keep zbd's throwing behaviour.
 */
package com.google.android.gms.internal.auth_api;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;

final class zbk extends zbd {
    private final BaseImplementation.ResultHolder zba;

    zbk(BaseImplementation.ResultHolder statusResult) {
        super();
        this.zba = statusResult;
    }

    @Override
    public final void zbc(Status status) {
        this.zba.setResult(status);
    }
}
