package com.bytedance.sdk.component.utils;

import android.webkit.WebView;

/**
 * Runs script or loads a URL in a WebView, ignoring a destroyed view.
 */
public class WebViewUtils {

    public static void loadScript(WebView webView, String script) {
        if (webView == null || script == null) {
            return;
        }
        try {
            webView.evaluateJavascript(script, null);
        } catch (Throwable t) {
            Logger2.error("WebViewUtils", "evaluateJavascript failed", t);
        }
    }

    public static void loadUrl(WebView webView, String url) {
        if (webView == null || url == null) {
            return;
        }
        try {
            webView.loadUrl(url);
        } catch (Throwable t) {
            Logger2.error("WebViewUtils", "loadUrl failed", t);
        }
    }
}
