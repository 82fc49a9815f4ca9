package com.google.android.gms.internal.auth;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

/**
 * Result that carries only a status. zzac uses it for both success and failure.
 */
final class zzaj implements Result {
    private final Status zza;

    public zzaj(Status status2) {
        this.zza = status2;
    }

    @Override
    public final Status getStatus() {
        return this.zza;
    }
}
