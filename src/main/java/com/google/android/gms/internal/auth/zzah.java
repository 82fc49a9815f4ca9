package com.google.android.gms.internal.auth;

import android.accounts.Account;

/**
 * Callback base class. Each subclass overrides only the method it expects, and any other method
 * throws UnsupportedOperationException.
 */
class zzah extends com.google.android.gms.auth.account.zza {
    @Override
    public void zzb(Account account) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void zzc(boolean success) {
        throw new UnsupportedOperationException();
    }
}
