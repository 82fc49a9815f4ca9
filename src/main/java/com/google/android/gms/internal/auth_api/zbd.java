/*
 * Base callback whose three methods all throw UnsupportedOperationException; subclasses override
 * only the replies they expect.
 */
package com.google.android.gms.internal.auth_api;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.common.api.Status;

public class zbd extends zbr {
    @Override
    public void zbb(Status status, Credential credential) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void zbc(Status status) {
        throw new UnsupportedOperationException();
    }

    /**
     * Final, so this reply always throws.
     */
    @Override
    public final void zbd(Status status, String str) {
        throw new UnsupportedOperationException();
    }
}
