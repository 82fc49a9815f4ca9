/*
 * Holds one cache record (status, file name, map key, size and timestamp), which the cache manager
 * writes as one delimited index line and parses back.
 */
package com.vivo.mobilead.cache2;

import com.common.decrypt_string;

public class CacheEntry {

    public String status;//文件状态

    public String path;//缓存文件名

    public String key;//缓存文件key

    public long size;//缓存文件大小

    public long timestamp;

    public CacheEntry() {
        status = decrypt_string.decrypt(new int[]{34294});
        path = decrypt_string.decrypt(new int[]{34294});
        key = decrypt_string.decrypt(new int[]{34294});
        size = 0;
        timestamp = 0;
    }
}
