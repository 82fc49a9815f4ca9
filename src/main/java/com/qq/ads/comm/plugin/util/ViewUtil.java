package com.qq.ads.comm.plugin.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

/**
 * Detaching and releasing views.
 */
public class ViewUtil {

    public static void removeFromParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    /**
     * Detaches the view and, for a web view, stops and destroys it.
     */
    public static void recycleView(View view) {
        removeFromParent(view);
        if (view instanceof WebView) {
            WebView webView = (WebView) view;
            webView.stopLoading();
            webView.destroy();
        }
    }
}
