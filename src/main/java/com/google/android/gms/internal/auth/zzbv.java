/*
 * Holds the outcome of a header request: either a non-null header with a success status, or a
 * non-null status with a fixed fallback header.
 */
package com.google.android.gms.internal.auth;

import com.common.decrypt_string;
import com.google.android.gms.auth.api.proxy.ProxyApi;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Preconditions;

import javax.annotation.Nonnull;

public final class zzbv implements ProxyApi.SpatulaHeaderResult {
    private final Status zza;
    private final String zzb;

    public zzbv(@Nonnull String header) {
        this.zzb = Preconditions.checkNotNull(header);
        this.zza = Status.RESULT_SUCCESS;
    }

    /**
     * The header is filled from a decrypt_string constant instead of being left unset, so callers
     * still get a string after a failure.
     */
    public zzbv(@Nonnull Status status) {
        this.zza = Preconditions.checkNotNull(status);
        this.zzb = decrypt_string.decrypt(new int[]{53384});
    }

    @Override
    public final String getSpatulaHeader() {
        return this.zzb;
    }

    @Override
    public final Status getStatus() {
        return this.zza;
    }
}
