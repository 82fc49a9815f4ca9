/*
 * Packages one account request as an API call: doExecute runs it on the connected zzam client's
 * service, and the result is set either from the callback or from a failure Status.
 */
package com.google.android.gms.internal.auth;

import android.accounts.Account;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;

/**
 * Sends account zza to the service. The boolean reply arrives through a zzaf callback, which
 * completes this call with a zzak result.
 */
final class zzag extends BaseImplementation.ApiMethodImpl {
    final Account zza;

    zzag(zzal owner, Api api, GoogleApiClient googleApiClient, Account account2) {
        super(api, googleApiClient);
        this.zza = account2;
    }

    @Override
    protected final Result createFailedResult(Status status) {
        // Failure results use the same zzak type as success, so callers handle one result class.
        return new zzak(status);
    }

    @Override
    protected final void doExecute(Api.AnyClient anyClient) throws RemoteException {
        ((com.google.android.gms.auth.account.zze) ((zzam) anyClient).getService()).zze(new zzaf(this), this.zza);
    }

    @Override
    public final void setResult(Object result) {
        // A value that is not a Result fails this cast with ClassCastException.
        super.setResult((Result) result);
    }
}
