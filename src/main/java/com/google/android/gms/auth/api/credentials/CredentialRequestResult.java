package com.google.android.gms.auth.api.credentials;

import com.google.android.gms.common.api.Result;

/**
 * The result of a credentials request: its status and the credential, null when none came back.
 */
public interface CredentialRequestResult extends Result {
    Credential getCredential();
}
