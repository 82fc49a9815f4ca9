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

    // The image actions' names for the same flags.
    default boolean isMemoryCacheEnabled() {
        return isInMemory();
    }

    default boolean isDiskCacheEnabled() {
        return isPersistent();
    }

    default boolean isSearchAllCaches() {
        return isEnabled();
    }
}
