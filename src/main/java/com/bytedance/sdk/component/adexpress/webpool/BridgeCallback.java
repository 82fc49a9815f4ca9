package com.bytedance.sdk.component.adexpress.webpool;

import android.webkit.JavascriptInterface;

import com.bytedance.sdk.component.bridge.WebJsBridge;

/**
 * The JavaScript interface a pooled web view keeps: the page's messages go to the bridge of the
 * ad currently using the view, and nowhere once it is unbound.
 */
class BridgeCallback {
    private volatile WebJsBridge bridge;

    BridgeCallback(WebJsBridge bridge) {
        this.bridge = bridge;
    }

    void setBridge(WebJsBridge bridge) {
        this.bridge = bridge;
    }

    @JavascriptInterface
    public void invokeMethod(String message) {
        WebJsBridge b = bridge;
        if (b != null) {
            b.invokeMethod(message);
        }
    }
}
