package com.qq.e.comm.plugin.cache3;

/**
 * One stored report row: its row id (or -1), its time (or -1) and its JSON content. The extra
 * value is the second column written with the content: the item's time.
 */
interface CacheItem {

    int getId();

    long getTimestamp();

    String getContent();

    default Object getExtraValue() {
        return getTimestamp();
    }
}
