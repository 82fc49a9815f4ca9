package com.bytedance.sdk.openadsdk.core.device;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.openadsdk.core.AdWebController;

/**
 * Web view helpers of the ad pages: the messages a page sends through the SDK's URL scheme (each
 * counts as the user interacting with the page) and the SDK's mark on the page's user agent.
 */
public class WebViewHelper {
    /** A message the page sent by loading an SDK-scheme URL. */
    public static void handleSdkUri(Uri uri, AdWebController controller) {
        if (uri != null && controller != null) {
            controller.onInteraction();
        }
    }

    /** A message the page sent through its console or prompt channel. */
    public static void dispatchUri(Uri uri, AdWebController controller) {
        handleSdkUri(uri, controller);
    }

    /** Appends " name/suffix" (or " name" without a suffix) to the page's user agent, once. */
    public static void appendUserAgent(SSWebView ssWebView, String name, String suffix) {
        WebView webView = ssWebView == null ? null : ssWebView.getWebView();
        if (webView == null || TextUtils.isEmpty(name)) {
            return;
        }
        WebSettings settings = webView.getSettings();
        String ua = settings.getUserAgentString();
        String mark = TextUtils.isEmpty(suffix) ? name : name + "/" + suffix;
        if (ua == null || !ua.contains(mark)) {
            settings.setUserAgentString((ua == null ? "" : ua + " ") + mark);
        }
    }
}
