package com.bytedance.sdk.component.net.api;

/**
 * Given the URL and body of every item uploaded.
 */
public interface ResultListener {

    void onResult(String url, String body);
}
