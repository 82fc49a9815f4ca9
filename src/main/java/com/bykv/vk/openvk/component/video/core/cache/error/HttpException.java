package com.bykv.vk.openvk.component.video.core.cache.error;

/**
 * A media response that cannot be used (bad status, length mismatch).
 */
public class HttpException extends Exception {
    public HttpException(String message) {
        super(message);
    }
}
