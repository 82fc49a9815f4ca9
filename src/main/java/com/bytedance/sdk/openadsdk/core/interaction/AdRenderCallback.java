package com.bytedance.sdk.openadsdk.core.interaction;

/**
 * Told whether an ad's view (its tag row, for AdTagLayouts) rendered.
 */
public interface AdRenderCallback {
    void onRenderSuccess();

    void onRenderFail();
}
