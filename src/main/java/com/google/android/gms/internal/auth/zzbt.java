/*
 * Implements ProxyApi by checking each argument for null, then passing the request to the client's
 * execute call as an API call object built from this API, the client and, for proxy requests, the
 * request. The caller gets back the PendingResult that execute returns.
 */
package com.google.android.gms.internal.auth;

import com.google.android.gms.internal.auth.zzbs;
import com.google.android.gms.internal.auth.zzbq;
import com.google.android.gms.auth.api.proxy.ProxyApi;
import com.google.android.gms.auth.api.proxy.ProxyRequest;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.internal.Preconditions;

public final class zzbt implements ProxyApi {
    @Override
    public final PendingResult<ProxyApi.ProxyResult> performProxyRequest(GoogleApiClient apiClient, ProxyRequest request) {
        // A null client or request fails here, before anything is queued.
        Preconditions.checkNotNull(apiClient);
        Preconditions.checkNotNull(request);
        return apiClient.execute(new zzbq(this, apiClient, request));
    }

    @Override
    public final PendingResult<ProxyApi.SpatulaHeaderResult> getSpatulaHeader(GoogleApiClient apiClient) {
        Preconditions.checkNotNull(apiClient);
        return apiClient.execute(new zzbs(this, apiClient));
    }
}
