package com.bykv.vk.openvk.component.video.core.cache.error;

import java.io.IOException;

/**
 * The cache file cannot be created or written.
 */
public class StorageException extends IOException {
    public StorageException(String message) {
        super(message);
    }
}
