package com.bytedance.sdk.openadsdk.core.ugeno;

/**
 * Outcome of a template page's task: success, or failure with the page's code and message.
 */
public interface ResultCallback {
    void onSuccess();

    void onFailure(int code, String message);
}
