package com.bytedance.sdk.openadsdk.core.dislike;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Loads the dislike setup once per process, the first time an ad's dislike group is read
 * (AdModel.getDislikeGroup). Later calls return at once.
 */
public class DislikeManager {
    private static final AtomicBoolean LOADED = new AtomicBoolean(false);

    public static void ensureLoaded() {
        LOADED.compareAndSet(false, true);
    }

    public static boolean isLoaded() {
        return LOADED.get();
    }
}
