package com.google.android.gms.internal.auth;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;

/**
 * Asks the service for an account using the string zza. The answer arrives through a zzad
 * callback, which sets this call's result.
 */
final class zzae extends BaseImplementation.ApiMethodImpl {
    final String zza;

    zzae(zzal owner, Api api, GoogleApiClient googleApiClient, String str) {
        super(api, googleApiClient);
        this.zza = str;
    }

    @Override
    protected final Result createFailedResult(Status status) {
        // A failure carries a null account, which zzai replaces with its placeholder, so
        // getAccount is never null.
        return new zzai(status, null);
    }

    @Override
    protected final void doExecute(Api.AnyClient anyClient) throws RemoteException {
        ((com.google.android.gms.auth.account.zze) ((zzam) anyClient).getService()).zzd(new zzad(this), this.zza);
    }

    @Override
    public final void setResult(Object result) {
        super.setResult((Result) result);
    }
}
