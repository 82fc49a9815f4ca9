package com.bytedance.sdk.component.task.store;

import java.util.List;

/**
 * Where URL tasks wait until they are sent.
 */
public interface CacheStorage {

    List<CacheRecord> loadAll();

    void insert(CacheRecord record);

    void update(CacheRecord record);

    void delete(CacheRecord record);

    default List<CacheRecord> queryAll() {
        return loadAll();
    }
}
