package com.bykv.vk.openvk.component.video.cache2;

/**
 * One cached video's record: its key, mime type, total length, cache type and the extra JSON
 * (request URL and headers) saved with it. PageCache keeps these in memory and in its table.
 */
public class CacheEntry {
    public final String key;
    public final String mime;
    public final int length;
    public final int type;
    public final String extra;

    public CacheEntry(String key, String mime, int length, int type, String extra) {
        this.key = key;
        this.mime = mime;
        this.length = length;
        this.type = type;
        this.extra = extra;
    }
}
