package com.google.android.gms.auth.api.credentials;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

/**
 * The credentials calls in GoogleApiClient form.
 */
public interface CredentialsApi {
    PendingResult<CredentialRequestResult> request(GoogleApiClient googleApiClient, CredentialRequest request);

    PendingResult<Status> save(GoogleApiClient googleApiClient, Credential credential);

    PendingResult<Status> delete(GoogleApiClient googleApiClient, Credential credential);

    PendingResult<Status> disableAutoSignIn(GoogleApiClient googleApiClient);
}
