package com.google.android.gms.internal.auth;

import android.accounts.Account;

import com.common.decrypt_string;
import com.google.android.gms.auth.account.WorkAccountApi;
import com.google.android.gms.common.api.Status;

/**
 * Result of an account request. getAccount never returns null because a missing account becomes a
 * fixed placeholder, so only getStatus shows whether the call succeeded.
 */
final class zzai implements WorkAccountApi.AddAccountResult {
    private static final Account zza = new Account(decrypt_string.decrypt(new int[]{3809, 165, 180, 172, 172, 184, 190, 175, 160, 172, 164}), decrypt_string.decrypt(new int[]{38900, 151, 155, 153, 218, 147, 155, 155, 147, 152, 145}));
    private final Status zzb;
    private final Account zzc;

    public zzai(Status status2, Account account2) {
        this.zzb = status2;
        // Falls back to a placeholder account when none was returned
        this.zzc = account2 == null ? zza : account2;
    }

    @Override
    public final Account getAccount() {
        return this.zzc;
    }

    @Override
    public final Status getStatus() {
        return this.zzb;
    }
}
