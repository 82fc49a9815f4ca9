package com.bytedance.sdk.component.store;

/**
 * Where the SDK saves numeric settings between runs.
 */
public interface KeyValueStore {

    void put(String key, long value);

    void put(String key, int value);

    long get(String key, long defaultValue);

    int get(String key, int defaultValue);
}
