package com.google.android.gms.auth.api.proxy;

import com.google.android.gms.tasks.Task;

/**
 * The auth proxy calls in Task form.
 */
public interface ProxyClient {
    Task<String> getSpatulaHeader();

    Task<ProxyResponse> performProxyRequest(ProxyRequest request);
}
