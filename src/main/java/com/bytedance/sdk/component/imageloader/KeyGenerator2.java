package com.bytedance.sdk.component.imageloader;

/**
 * Cache keys of a request: one for the decoded image (depends on size and format), one for the
 * downloaded bytes (depends on the url only).
 */
public interface KeyGenerator2 {
    String buildKey(ImageRequest request);

    String buildKeyFromUrl(ImageRequest request);

    // The key action's names: the tag is the decoded image's key, the url the bytes' key.
    default String generateTag(ImageRequest request) {
        return buildKey(request);
    }

    default String generateUrl(ImageRequest request) {
        return buildKeyFromUrl(request);
    }
}
