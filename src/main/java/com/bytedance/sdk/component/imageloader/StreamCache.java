package com.bytedance.sdk.component.imageloader;

import java.io.InputStream;

/**
 * A disk cache of image files by key: read as a stream or as bytes.
 */
public interface StreamCache extends ProgressListener {
    InputStream get(String key);

    byte[] getBytes(String key);

    void put(String key, byte[] data);

    boolean contains(String key);
}
