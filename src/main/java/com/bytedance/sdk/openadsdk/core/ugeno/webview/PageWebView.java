package com.bytedance.sdk.openadsdk.core.ugeno.webview;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebView;

/**
 * The web views inside a rendered template page: found by walking the page's view tree.
 */
public class PageWebView {

    /** Hands downloads started in any web view of the page to listener. */
    public static void setDownloadListener(View page, DownloadListener listener) {
        if (page instanceof WebView) {
            ((WebView) page).setDownloadListener(listener);
        } else if (page instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) page;
            for (int i = 0; i < group.getChildCount(); i++) {
                setDownloadListener(group.getChildAt(i), listener);
            }
        }
    }

    /** Destroys every web view of the page. */
    public static void release(View page) {
        if (page instanceof WebView) {
            ((WebView) page).destroy();
        } else if (page instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) page;
            for (int i = 0; i < group.getChildCount(); i++) {
                release(group.getChildAt(i));
            }
        }
    }
}
