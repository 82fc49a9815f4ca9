package com.google.android.gms.internal.auth;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

/**
 * Status-only result for zzag. Success or failure shows only in the status.
 */
final class zzak implements Result {
    private final Status zza;

    public zzak(Status status2) {
        this.zza = status2;
    }

    @Override
    public final Status getStatus() {
        return this.zza;
    }
}
