package com.google.android.gms.internal.auth_api;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialRequestResult;
import com.google.android.gms.common.api.Status;

/**
 * Credential request result. The credential is null whenever the request failed or returned only a
 * status.
 */
public final class zbe implements CredentialRequestResult {
    private final Status zba;
    private final Credential zbb;

    public zbe(Status status, Credential credential) {
        this.zba = status;
        this.zbb = credential;
    }

    /**
     * May return null; check getStatus() before using the credential.
     */
    @Override
    public final Credential getCredential() {
        return this.zbb;
    }

    @Override
    public final Status getStatus() {
        return this.zba;
    }
}
