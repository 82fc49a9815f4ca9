package com.bytedance.sdk.component.imageloader;

/**
 * The decoded-bitmap cache a request is served from.
 */
public interface MemoryCache extends BitmapDecoder {
}
