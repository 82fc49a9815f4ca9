package com.bytedance.sdk.component.imageloader;

/**
 * Watches each step of a load start and finish.
 */
public interface ImageObserver {
    void onStart(String step, ImageRequest request);

    void onFinish(String step, ImageRequest request);
}
