/*
 * Operation carrying no data: it calls the service's zbf with a zbk callback holding this
 * operation, so the reply status becomes its result.
 */
package com.google.android.gms.internal.auth_api;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

final class zbj extends zbm {
    zbj(zbl apiClient, GoogleApiClient googleApiClient) {
        super(googleApiClient);
    }

    @Override
    protected final Result createFailedResult(Status status) {
        // A failure result is just the failing status.
        return status;
    }

    @Override
    protected final void zba(Context context, zbt apiService) throws RemoteException {
        zbt apiService2 = apiService;
        apiService2.zbf(new zbk(this));
    }
}
