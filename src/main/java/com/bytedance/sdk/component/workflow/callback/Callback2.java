package com.bytedance.sdk.component.workflow.callback;

/**
 * Takes over a request when set on it: Request2.send starts it instead of dispatching.
 */
public interface Callback2 {
    void start();
}
