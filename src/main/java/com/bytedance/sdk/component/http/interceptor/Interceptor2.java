package com.bytedance.sdk.component.http.interceptor;

import com.bytedance.sdk.component.oe.request.Request2;

import java.util.Map;

/**
 * An interceptor written with an http.interceptor.HookPoint: the request sees it as a
 * workflow.callback.Interceptor2 whose hooks are passed on to it (before-request as onStart,
 * success and failure with the request's parameters, the failure message as onError).
 */
public interface Interceptor2 extends com.bytedance.sdk.component.workflow.callback.Interceptor2 {

    HookPoint createHookPoint();

    @Override
    Processor getProcessor();

    @Override
    default com.bytedance.sdk.component.workflow.callback.HookPoint getHookPoint() {
        final HookPoint hookPoint = createHookPoint();
        if (hookPoint == null) {
            return null;
        }
        return new com.bytedance.sdk.component.workflow.callback.HookPoint() {
            @Override
            public void onBeforeRequest(Request2 request, Map<String, Object> params) {
                hookPoint.onStart(request);
            }

            @Override
            public void onAfterRequest(Request2 request, Map<String, Object> result) {
            }

            @Override
            public void onSuccess(Request2 request) {
                hookPoint.onSuccess(request, request.getParams());
            }

            @Override
            public void onFailure(Request2 request, String message) {
                hookPoint.onError(request, message);
                hookPoint.onFailure(request, request.getParams());
            }
        };
    }
}
