package com.bytedance.sdk.component.workflow.callback;

import com.bytedance.sdk.component.oe.request.Request2;

import java.util.Map;

/**
 * Hooks an interceptor gets around a request's run.
 */
public interface HookPoint {
    void onBeforeRequest(Request2 request, Map<String, Object> params);

    void onAfterRequest(Request2 request, Map<String, Object> result);

    void onSuccess(Request2 request);

    void onFailure(Request2 request, String message);
}
