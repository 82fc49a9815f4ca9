/*
 * Turns the raw ID from readCachedId into its lower-cased MD5 and caches that hash.
 */
package com.qq.e.comm.plugin.cache2;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Md5Util;
import com.qq.e.comm.plugin.deviceinfo.InfoProvider;

/**
 * 对于需要哈希化的ID，做一个统一的父类
 *
 */
abstract class HashedIdProvider implements InfoProvider {

    private String cachedId = decrypt_string.decrypt(new int[]{28548});

    @Override
    public String getId(Context context) {
        // While the cache is empty, every call asks again, so a raw ID that was unavailable is
        // retried. Once set, the hash never changes.
        if (TextUtils.isEmpty(cachedId)) {
            String originalId = readCachedId(context);
            if (!TextUtils.isEmpty(originalId)) {
                cachedId = Md5Util.stringMd5(originalId.toLowerCase());
            }
        }
        return cachedId;
    }
}
