/*
 * Two yes/no checks that read an integer setting for the given key through ConfigCache.getInt2,
 * each under its own fixed namespace, with default 1, and report true only when the result is 1.
 */
package com.qq.e.comm.plugin.settings;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.ResponseWrapper;

public class CacheFlags {

    public static boolean isFlagSet(String key) {
        return ConfigCache.getInt2(decrypt_string.decrypt(new int[]{13885, 95, 92, 78, 83, 73}), key, 1, (ResponseWrapper) null) == 1;
    }

    public static boolean isOtherFlagSet(String key) {
        return ConfigCache.getInt2(decrypt_string.decrypt(new int[]{35659, 46, 42, 56, 37, 63}), key, 1, (ResponseWrapper) null) == 1;
    }
}
