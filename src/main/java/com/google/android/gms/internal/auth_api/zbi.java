/*
 * Operation that sends its Credential, wrapped in zbp, to the service's zbc call, with this
 * operation as the result holder inside a zbk callback.
 */
package com.google.android.gms.internal.auth_api;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

final class zbi extends zbm {
    final Credential zba;

    zbi(zbl apiClient, GoogleApiClient googleApiClient, Credential credential) {
        super(googleApiClient);
        this.zba = credential;
    }

    @Override
    protected final Result createFailedResult(Status status) {
        // Only a Status comes back, so the failing status is itself the result.
        return status;
    }

    @Override
    protected final void zba(Context context, zbt apiService) throws RemoteException {
        zbt apiService2 = apiService;
        apiService2.zbc(new zbk(this), new zbp(this.zba));
    }
}
