package com.bytedance.sdk.component.imageloader;

/**
 * Cache keys of a request: one for the decoded image (depends on size and format), one for the
 * downloaded bytes (depends on the url only).
 */
public interface KeyGenerator2 {
    String buildKey(ImageRequest request);

    String buildKeyFromUrl(ImageRequest request);
}
