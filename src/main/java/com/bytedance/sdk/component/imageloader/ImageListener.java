package com.bytedance.sdk.component.imageloader;

/**
 * Told how a load ended.
 */
public interface ImageListener {
    void onResult(ImageResult result);

    void onError(int code, String message, Throwable cause);

    // The callback actions' names for the same two ends.
    default void onSuccess(ImageResult result) {
        onResult(result);
    }

    default void onFailed(int code, String message, Throwable cause) {
        onError(code, message, cause);
    }
}
