package com.google.android.gms.internal.auth;

import android.accounts.Account;

import com.google.android.gms.auth.account.WorkAccount;
import com.google.android.gms.auth.account.WorkAccountApi;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

/**
 * The work account calls: each runs as an ApiMethodImpl on the zzam service.
 */
public final class zzal implements WorkAccountApi {
    /**
     * Status 13 (ERROR) for a service answer that carries no account or a failed removal.
     */
    private static final Status zza = new Status(13);

    static Status zza() {
        return zza;
    }

    @Override
    public final void setWorkAuthenticatorEnabled(GoogleApiClient googleApiClient, boolean enabled) {
        googleApiClient.execute(new zzac(this, WorkAccount.API, googleApiClient, enabled));
    }

    @Override
    public final PendingResult<WorkAccountApi.AddAccountResult> addWorkAccount(GoogleApiClient googleApiClient, String accountName) {
        return googleApiClient.execute(new zzae(this, WorkAccount.API, googleApiClient, accountName));
    }

    @Override
    public final PendingResult<Result> removeWorkAccount(GoogleApiClient googleApiClient, Account account) {
        return googleApiClient.execute(new zzag(this, WorkAccount.API, googleApiClient, account));
    }
}
