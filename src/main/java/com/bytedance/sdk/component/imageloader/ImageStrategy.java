package com.bytedance.sdk.component.imageloader;

/**
 * Told numbered events of a load (10 before decoding, 11 after it with the bitmap or null).
 */
public interface ImageStrategy {
    void onEvent(int event, Object data);
}
