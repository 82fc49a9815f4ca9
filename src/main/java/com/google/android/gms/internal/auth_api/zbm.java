package com.google.android.gms.internal.auth_api;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.internal.BaseImplementation;

/**
 * A credentials call run through a GoogleApiClient: once connected, zba gets the client's context
 * and the zbt service.
 */
abstract class zbm extends BaseImplementation.ApiMethodImpl {
    zbm(GoogleApiClient googleApiClient) {
        super(Auth.CREDENTIALS_API, googleApiClient);
    }

    @Override
    protected final void doExecute(Api.AnyClient anyClient) throws RemoteException {
        zbo client = (zbo) anyClient;
        zba(client.getContext(), (zbt) client.getService());
    }

    protected abstract void zba(Context context, zbt apiService) throws RemoteException;

    @Override
    public final void setResult(Object result) {
        super.setResult((Result) result);
    }
}
