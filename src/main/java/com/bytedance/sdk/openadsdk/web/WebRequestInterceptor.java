package com.bytedance.sdk.openadsdk.web;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

/**
 * Lets an ad page's owner see the page's requests: it may replace the response of a request, and
 * is told of each URL the page navigates to.
 */
public interface WebRequestInterceptor {
    WebResourceResponse interceptResponse(WebView view, WebResourceRequest request, WebResourceResponse response);

    void onOverrideUrl(WebView view, String url);
}
