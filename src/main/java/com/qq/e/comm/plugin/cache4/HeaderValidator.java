package com.qq.e.comm.plugin.cache4;

import android.text.TextUtils;

/**
 * Argument checks of the local media cache.
 */
final class HeaderValidator {

    private HeaderValidator() {
    }

    /**
     * A request header block must have text.
     */
    static void validate(String header) throws CacheException {
        if (TextUtils.isEmpty(header)) {
            throw new CacheException("empty request header");
        }
    }

    static void require(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }

    static void require(boolean condition, String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }
}
