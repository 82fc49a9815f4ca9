package com.google.android.gms.internal.auth;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;

/**
 * Pending-result call that sends the flag zza to the service and then reports success.
 */
final class zzac extends BaseImplementation.ApiMethodImpl {
    final boolean zza;

    zzac(zzal owner, Api api, GoogleApiClient googleApiClient, boolean z) {
        super(api, googleApiClient);
        this.zza = z;
    }

    @Override
    protected final Result createFailedResult(Status status) {
        return new zzaj(status);
    }

    @Override
    protected final void doExecute(Api.AnyClient anyClient) throws RemoteException {
        ((com.google.android.gms.auth.account.zze) ((zzam) anyClient).getService()).zzf(this.zza);
        setResult(new zzaj(Status.RESULT_SUCCESS));
    }

    /**
     * Routes the untyped setResult to the Result overload. A non-Result argument throws
     * ClassCastException.
     */
    @Override
    public final void setResult(Object result) {
        super.setResult((Result) result);
    }
}
