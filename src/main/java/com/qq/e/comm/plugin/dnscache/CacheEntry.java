/*
 * Holds one cached lookup: the key it was stored under, its result items, a TTL in seconds, the
 * creation time in milliseconds and a status code. CacheManager2 compares that status code against
 * 1, 2 and 3.
 */
package com.qq.e.comm.plugin.dnscache;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.CacheUrl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CacheEntry {

    public String url;
    /**
     * Copy-on-write list, so iteration in getUrlStrings or toString runs over a snapshot and
     * cannot throw ConcurrentModificationException.
     */
    public CopyOnWriteArrayList<CacheUrl> items;
    public long ttlSeconds;
    public long timestamp;
    public int status;

    /**
     * Returns a new list with each item's url in order. A null or empty items list gives an empty
     * list, never null.
     */
    public List<String> getUrlStrings() {
        List<String> result = new ArrayList<>();
        if (items != null && items.size() > 0) {
            for (CacheUrl item : items) {
                result.add(item.url);
            }
        }
        return result;
    }

    @Override
    public String toString() {
        // Includes every field; items is printed through the list's own toString, which calls each
        // CacheUrl's toString.
        return decrypt_string.decrypt(new int[]{16187, 127, 85, 72, 120, 90, 88, 83, 94, 116, 89, 81, 64, 83, 84, 72, 79, 6, 28}) + url + '\'' + decrypt_string.decrypt(new int[]{42407, 139, 135, 206, 215, 235, 206, 212, 211, 154}) + items + decrypt_string.decrypt(new int[]{64764, 208, 220, 136, 136, 144, 193}) + ttlSeconds + decrypt_string.decrypt(new int[]{36059, 247, 251, 174, 171, 191, 186, 175, 190, 143, 178, 182, 190, 230}) + timestamp + decrypt_string.decrypt(new int[]{62625, 141, 129, 199, 211, 206, 204, 156}) + status + '}';
    }
}
