/*
 * Produces a KeyGenerator2 that turns an ImageRequest into a hashed cache key. buildKey appends
 * labelled width, height, scale type and bitmap config to the request key before hashing, so the
 * same url loaded at another size or config gets its own entry. buildKeyFromUrl hashes the request
 * key alone. Both go through lookupCached, which remembers each hash in a WeakHashMap.
 */
package com.bytedance.sdk.component.ci.thread;

import com.bytedance.sdk.component.cache.io.HexDigest;
import com.bytedance.sdk.component.imageloader.ImageRequest;
import com.bytedance.sdk.component.imageloader.KeyGenerator2;
import com.common.decrypt_string;

import java.util.WeakHashMap;

public class CacheKeyFactory {

    public static KeyGenerator2 create() {
        return new KeyGenerator2() {
            private WeakHashMap<String, String> cache = new WeakHashMap<>();

            @Override
            public String buildKey(ImageRequest request) {
                StringBuilder key = new StringBuilder(request.getKey());

                //size
                key.append(decrypt_string.decrypt(new int[]{27634, 209, 133, 155, 150, 134, 154, 207})).append(request.getWidth());
                key.append(decrypt_string.decrypt(new int[]{59257, 90, 17, 28, 16, 30, 17, 13, 68})).append(request.getHeight());
                //显示模式
                key.append(decrypt_string.decrypt(new int[]{63639, 180, 228, 244, 246, 251, 242, 227, 238, 231, 242, 170})).append(request.getScaleType());
                //色彩模型
                key.append(decrypt_string.decrypt(new int[]{25375, 60, 125, 118, 107, 114, 126, 111, 92, 112, 113, 121, 118, 120, 34})).append(request.getConfig());
                return lookupCached(key.toString());
            }

            @Override
            public String buildKeyFromUrl(ImageRequest request) {
                return lookupCached(request.getKey());
            }

            // Returns the stored hash for this exact string, or computes HexDigest.hashString and
            // stores it. Entries can vanish once the string is no longer strongly reachable, and
            // the hash is then simply computed again.
            private String lookupCached(String urlOrKey) {
                String key = cache.get(urlOrKey);
                if (key == null) {
                    key = HexDigest.hashString(urlOrKey);
                    cache.put(urlOrKey, key);
                }
                return key;
            }
        };
    }

}
