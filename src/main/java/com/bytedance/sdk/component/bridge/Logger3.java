package com.bytedance.sdk.component.bridge;

/**
 * Receives the outcome of each JS call. Failure codes: 1 rejected URL or bad call, 2 no handler,
 * 3 no page URL.
 */
public interface Logger3 {

    void reportSuccess(String url, String method);

    void reportFailure(String url, String method, int code);

    default void report(String url, String method, int code) {
        reportFailure(url, method, code);
    }
}
