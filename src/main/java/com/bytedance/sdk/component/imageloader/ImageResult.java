package com.bytedance.sdk.component.imageloader;

import java.util.Map;

/**
 * A loaded image: a Bitmap or the raw bytes, with the response headers (null when cached).
 */
public interface ImageResult {
    Object getResult();

    void setResult(Object result);

    Map<String, String> getHeaders();

    boolean isFromCache();

    ImageRequest getRequest();
}
