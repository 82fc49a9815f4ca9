package com.bytedance.sdk.component.http.interceptor;

import com.bytedance.sdk.component.oe.request.NetworkRequest2;
import com.bytedance.sdk.component.oe.request.Request2;

/**
 * Told by NetworkRequest2.execute: onRequest before the request is sent (to set an interceptor on
 * it), onFinish once send has returned.
 */
public interface NetworkListener {
    void onRequest(Request2 request);

    void onFinish(NetworkRequest2 request);
}
