package com.bytedance.sdk.component.imageloader;

/**
 * Told how a load ended.
 */
public interface ImageListener {
    void onResult(ImageResult result);

    void onError(int code, String message, Throwable cause);
}
