package com.bytedance.sdk.openadsdk.core;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

import com.bytedance.sdk.component.widget.SSWebView;

/**
 * Takes an ad page's web view apart when the page closes: off the activity's view tree, then
 * stopped and emptied so it holds nothing of the activity.
 */
public class WebViewCleaner {
    public static void detachFromContext(Activity activity, SSWebView webView) {
        if (webView == null) {
            return;
        }
        ViewParent parent = webView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(webView);
        }
    }

    public static void clean(SSWebView webView) {
        WebView inner = webView == null ? null : webView.getWebView();
        if (inner == null) {
            return;
        }
        inner.stopLoading();
        inner.clearHistory();
        inner.removeAllViews();
    }
}
