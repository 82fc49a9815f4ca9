package com.bytedance.sdk.component.workflow.callback;

/**
 * Set on a request (Request2.setInterceptor): gives the hooks and the processor the request calls.
 */
public interface Interceptor2 {
    HookPoint getHookPoint();

    Processor getProcessor();
}
