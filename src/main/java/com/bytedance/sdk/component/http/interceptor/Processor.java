package com.bytedance.sdk.component.http.interceptor;

/**
 * The processor an http.interceptor.Interceptor2 gives a request (see workflow.callback.Processor).
 */
public interface Processor extends com.bytedance.sdk.component.workflow.callback.Processor {
}
