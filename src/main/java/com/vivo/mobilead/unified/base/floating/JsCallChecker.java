package com.vivo.mobilead.unified.base.floating;

import android.webkit.WebView;

/**
 * Whether a page may use the SDK's script bridges: the ad must allow scripts (api framework not
 * 0) and the page must be a web page (http or https).
 */
public class JsCallChecker {

    public static boolean isAllowed(int apiFramework, WebView view) {
        if (apiFramework == 0 || view == null) {
            return false;
        }
        String url = view.getUrl();
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }
}
