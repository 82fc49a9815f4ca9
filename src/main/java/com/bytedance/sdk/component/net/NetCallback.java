package com.bytedance.sdk.component.net;

/**
 * Told how a simple GET ended.
 */
public interface NetCallback {

    void onResponse(NetResponse response);

    void onFailure(int code, String message, Throwable throwable);
}
