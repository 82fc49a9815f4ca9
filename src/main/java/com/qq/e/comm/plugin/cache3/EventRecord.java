package com.qq.e.comm.plugin.cache3;

/**
 * A stored event row read back from the event table.
 */
class EventRecord implements CacheItem {

    private final int id;

    private final String content;

    EventRecord(int id, String content) {
        this.id = id;
        this.content = content;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public long getTimestamp() {
        return -1L;
    }

    @Override
    public String getContent() {
        return content;
    }
}
