package com.bykv.vk.openvk.component.video.core.cache.error;

/**
 * A load stopped because its task was already started or cancelled.
 */
public class LoadException extends Exception {
    public LoadException() {
    }
}
