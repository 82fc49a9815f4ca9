package com.google.android.gms.internal.auth_api;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialRequest;
import com.google.android.gms.auth.api.credentials.CredentialRequestResult;
import com.google.android.gms.auth.api.credentials.CredentialsApi;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

/**
 * The credentials calls: each runs as a zbm on the zbo service.
 */
public final class zbl implements CredentialsApi {
    @Override
    public final PendingResult<CredentialRequestResult> request(GoogleApiClient googleApiClient, CredentialRequest request) {
        return googleApiClient.enqueue(new zbg(this, googleApiClient, request));
    }

    @Override
    public final PendingResult<Status> save(GoogleApiClient googleApiClient, Credential credential) {
        return googleApiClient.execute(new zbh(this, googleApiClient, credential));
    }

    @Override
    public final PendingResult<Status> delete(GoogleApiClient googleApiClient, Credential credential) {
        return googleApiClient.execute(new zbi(this, googleApiClient, credential));
    }

    @Override
    public final PendingResult<Status> disableAutoSignIn(GoogleApiClient googleApiClient) {
        return googleApiClient.execute(new zbj(this, googleApiClient));
    }
}
