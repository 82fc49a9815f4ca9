/*
 * Operation that sends its CredentialRequest to the service and receives the reply through a zbf
 * callback, which sets this operation's result as a zbe.
 */
package com.google.android.gms.internal.auth_api;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.auth.api.credentials.CredentialRequest;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

final class zbg extends zbm {
    final CredentialRequest zba;

    zbg(zbl apiClient, GoogleApiClient googleApiClient, CredentialRequest request) {
        super(googleApiClient);
        this.zba = request;
    }

    @Override
    protected final Result createFailedResult(Status status) {
        // A failing status yields the same zbe shape as a status-only reply: no credential.
        return new zbe(status, null);
    }

    @Override
    protected final void zba(Context context, zbt apiService) throws RemoteException {
        zbt apiService2 = apiService;
        apiService2.zbd(new zbf(this), this.zba);
    }
}
