/*
 * Holds the outcome of a proxy request: either a response with a success status, or a bare status.
 */
package com.google.android.gms.internal.auth;

import com.google.android.gms.auth.api.proxy.ProxyApi;
import com.google.android.gms.auth.api.proxy.ProxyResponse;
import com.google.android.gms.common.api.Status;

public final class zzbu implements ProxyApi.ProxyResult {
    private ProxyResponse zzb;
    private final Status zza;

    public zzbu(ProxyResponse response) {
        this.zzb = response;
        this.zza = Status.RESULT_SUCCESS;
    }

    /**
     * The response stays null on this path, so getResponse returns null.
     */
    public zzbu(Status status) {
        this.zza = status;
    }

    @Override
    public final ProxyResponse getResponse() {
        return this.zzb;
    }

    @Override
    public final Status getStatus() {
        return this.zza;
    }
}
