package com.google.android.gms.auth.api.proxy;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

/**
 * The auth proxy calls in GoogleApiClient form.
 */
public interface ProxyApi {
    PendingResult<ProxyResult> performProxyRequest(GoogleApiClient apiClient, ProxyRequest request);

    PendingResult<SpatulaHeaderResult> getSpatulaHeader(GoogleApiClient apiClient);

    interface ProxyResult extends Result {
        ProxyResponse getResponse();
    }

    interface SpatulaHeaderResult extends Result {
        String getSpatulaHeader();
    }
}
