package com.bytedance.sdk.component.net.api;

/**
 * Told when a RequestSender's batch is sent.
 */
public interface ResponseCallback {

    default void onResponse(int code, String message) {
    }
}
