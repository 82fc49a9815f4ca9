package com.bytedance.sdk.component.adexpress.webpool;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * What a pooled web view keeps for its whole life in place of an ad's web client: page events go
 * to the client of the ad currently using the view, and to nobody once the view is unbound. The
 * pool registers it on the view under a (hidden) interface name.
 */
class WebClientCallback extends WebViewClient {
    private volatile BaseWebViewClient client;

    WebClientCallback(BaseWebViewClient client) {
        this.client = client;
    }

    void setClient(BaseWebViewClient client) {
        this.client = client;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        BaseWebViewClient c = client;
        return c != null && c.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        BaseWebViewClient c = client;
        if (c != null) {
            c.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        BaseWebViewClient c = client;
        if (c != null) {
            c.onPageFinished(view, url);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        BaseWebViewClient c = client;
        if (c != null) {
            c.onReceivedError(view, request, error);
        }
    }
}
