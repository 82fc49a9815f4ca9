package com.bytedance.sdk.component.cache;

import java.io.File;

/**
 * Limits and place of a disk cache.
 */
public interface CacheConfig {

    long getSizeLimit();

    int getCountLimit();

    boolean isInMemory();

    boolean isPersistent();

    File getDir();

    boolean isEnabled();
}
