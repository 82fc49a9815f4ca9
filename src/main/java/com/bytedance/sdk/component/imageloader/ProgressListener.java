package com.bytedance.sdk.component.imageloader;

/**
 * A cache that can be trimmed: ratio is the share of its content kept (0 empties it).
 */
public interface ProgressListener {
    void trim(double ratio);
}
