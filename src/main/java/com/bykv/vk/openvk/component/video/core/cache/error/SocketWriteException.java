package com.bykv.vk.openvk.component.video.core.cache.error;

/**
 * Writing to the player's socket failed.
 */
public class SocketWriteException extends Exception {
    public SocketWriteException(Throwable cause) {
        super(cause);
    }
}
