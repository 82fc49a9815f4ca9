// Stand-in for SafeDK's creative tracker (com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager),
// outside code. It observes only and hands the web response back unchanged.
package com.safedk.android.analytics.brandsafety.creatives;

import android.media.MediaPlayer;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

public final class CreativeInfoManager {
    private CreativeInfoManager() {
    }

    public static void onResourceLoaded(String sdkPackage, WebView view, String url) {
    }

    public static void onVideoCompleted(String sdkPackage, MediaPlayer player, String tag) {
    }

    public static WebResourceResponse onWebViewResponseWithHeaders(String sdkPackage, WebView view,
            WebResourceRequest request, WebResourceResponse response) {
        return response;
    }
}
