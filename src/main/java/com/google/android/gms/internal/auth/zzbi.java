package com.google.android.gms.internal.auth;

import com.google.android.gms.internal.auth.zzbu;
import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.auth.api.AuthProxy;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;

/**
 * Call made through GoogleApiClient. On failure it yields a zzbu holding the status. Subclasses
 * make the binder call in zza.
 */
abstract class zzbi extends BaseImplementation.ApiMethodImpl {
    public zzbi(GoogleApiClient googleApiClient) {
        super(AuthProxy.API, googleApiClient);
    }

    @Override
    protected final Result createFailedResult(Status status) {
        return new zzbu(status);
    }

    @Override
    protected final void doExecute(Api.AnyClient anyClient) throws RemoteException {
        // The cast assumes the client was built for AuthProxy.API. Any other client type throws
        // ClassCastException.
        zzbe authProxyConnection = (zzbe) anyClient;
        zza(authProxyConnection.getContext(), (zzbh) authProxyConnection.getService());
    }

    protected abstract void zza(Context context, zzbh proxyService) throws RemoteException;

    @Override
    public final void setResult(Object result) {
        super.setResult((Result) result);
    }
}
