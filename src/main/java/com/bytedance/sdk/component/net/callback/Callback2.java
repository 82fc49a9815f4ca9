package com.bytedance.sdk.component.net.callback;

/**
 * Takes over a request when set on it (Request.setCallback): the request runs execute when sent.
 */
public interface Callback2 extends com.bytedance.sdk.component.workflow.callback.Callback2 {

    void execute();

    @Override
    default void start() {
        execute();
    }
}
