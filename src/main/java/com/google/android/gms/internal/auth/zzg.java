package com.google.android.gms.internal.auth;

import android.accounts.Account;
import android.os.Bundle;

import com.google.android.gms.accountauth.AccountChangeEventsRequest;
import com.google.android.gms.tasks.Task;

/**
 * The account data calls in Task form (zzab runs them on the zzp service): an account transfer
 * request, account change events, a token-related call for an account, removing an account and a
 * call by account name.
 */
public interface zzg {
    Task zza(zzbw accountTransferRequest);

    Task zzb(AccountChangeEventsRequest accountChangeEventsRequest);

    Task zzc(Account account, String str, Bundle bundle);

    Task zzd(Account account);

    Task zze(String str);
}
