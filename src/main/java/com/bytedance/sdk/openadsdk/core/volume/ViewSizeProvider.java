package com.bytedance.sdk.openadsdk.core.volume;

/**
 * Gives the current size of the view an ad page is shown in.
 */
public interface ViewSizeProvider {
    int getHeight();

    int getWidth();
}
