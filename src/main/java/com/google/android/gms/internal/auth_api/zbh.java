/*
 * Operation that sends its Credential, wrapped in zbu, to the service's zbe call; the zbk callback
 * sets the reply status directly as this operation's result.
 */
package com.google.android.gms.internal.auth_api;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

final class zbh extends zbm {
    final Credential zba;

    zbh(zbl apiClient, GoogleApiClient googleApiClient, Credential credential) {
        super(googleApiClient);
        this.zba = credential;
    }

    @Override
    protected final Result createFailedResult(Status status) {
        // The result is a bare Status, so a failure is returned as the status itself.
        return status;
    }

    @Override
    protected final void zba(Context context, zbt apiService) throws RemoteException {
        zbt apiService2 = apiService;
        apiService2.zbe(new zbk(this), new zbu(this.zba));
    }
}
