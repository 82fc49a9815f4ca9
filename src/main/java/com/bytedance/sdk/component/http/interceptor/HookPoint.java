package com.bytedance.sdk.component.http.interceptor;

import com.bytedance.sdk.component.oe.request.Request2;

import java.util.Map;

/**
 * A request's hooks as a caller of NetworkRequest2 writes them: start, success or failure with the
 * request's parameters, and the failure message.
 */
public interface HookPoint {
    void onStart(Request2 request);

    void onSuccess(Request2 request, Map<String, Object> params);

    void onFailure(Request2 request, Map<String, Object> params);

    void onError(Request2 request, String message);
}
