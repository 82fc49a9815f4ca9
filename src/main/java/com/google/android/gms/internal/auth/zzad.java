package com.google.android.gms.internal.auth;

import android.accounts.Account;

import com.google.android.gms.common.api.Status;

final class zzad extends zzah {
    final zzae zza;

    zzad(zzae accountNameRequestMethod) {
        this.zza = accountNameRequestMethod;
    }

    @Override
    public final void zzb(Account account) {
        this.zza.setResult(new zzai(account != null ? Status.RESULT_SUCCESS : zzal.zza(), account));
    }
}
