package com.bytedance.sdk.openadsdk.core.interaction;

/**
 * Told when a watched view's exposure may have changed (ViewExposureManager).
 */
public interface InteractionListener {
    void onChanged();
}
