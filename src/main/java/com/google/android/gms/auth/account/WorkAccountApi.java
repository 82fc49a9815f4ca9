package com.google.android.gms.auth.account;

import android.accounts.Account;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

/**
 * Work account calls in GoogleApiClient form.
 */
public interface WorkAccountApi {
    void setWorkAuthenticatorEnabled(GoogleApiClient googleApiClient, boolean enabled);

    PendingResult<AddAccountResult> addWorkAccount(GoogleApiClient googleApiClient, String accountName);

    PendingResult<Result> removeWorkAccount(GoogleApiClient googleApiClient, Account account);

    interface AddAccountResult extends Result {
        Account getAccount();
    }
}
