package com.bytedance.sdk.openadsdk.core.download.bridge.callback;

/**
 * Told when PromptController's prompt was opened (accepted) or closed.
 */
public interface PromptCallback {
    void onOpened();

    void onClosed();
}
