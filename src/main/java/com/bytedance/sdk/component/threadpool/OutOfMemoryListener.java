package com.bytedance.sdk.component.threadpool;

/**
 * Told when a pool could not start a thread for lack of memory.
 */
public interface OutOfMemoryListener {
    void onOutOfMemory(OutOfMemoryError error);
}
