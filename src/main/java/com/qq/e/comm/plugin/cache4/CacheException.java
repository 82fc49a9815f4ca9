package com.qq.e.comm.plugin.cache4;

/**
 * A failure of the local media cache (reading the cached file, its header or the source).
 */
class CacheException extends Exception {

    CacheException(String message) {
        super(message);
    }

    CacheException(String message, Throwable cause) {
        super(message, cause);
    }
}
