package com.bytedance.sdk.component.workflow.callback;

/**
 * The outcome of a dispatched request, told back to the request by the dispatcher.
 */
public interface ResultListener {
    void onSuccess();

    void onFailure();
}
