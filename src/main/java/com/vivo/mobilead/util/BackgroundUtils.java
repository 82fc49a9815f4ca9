package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * View ids and backgrounds for the views the SDK builds in code.
 */
public class BackgroundUtils {

    /** A fresh view id that clashes with no id of aapt's. */
    public static int generateViewId() {
        return View.generateViewId();
    }

    /** The see-through window background of the SDK's dialogs. */
    public static Drawable getDialogBackground(Context context) {
        return new ColorDrawable(Color.TRANSPARENT);
    }

    /** Marks the ad's load as over (whether or not it succeeded) at the current time. */
    public static void markLoaded(com.vivo.ad.config.AdData adData) {
        if (adData != null) {
            adData.setLoading(false);
            adData.setFetchTime(System.currentTimeMillis());
        }
    }

    /**
     * A light component web view for the ad: it loads url, reports its errors under sourceAppend
     * and tells callback what its page does.
     */
    public static android.webkit.WebView createWebView(Context context, com.vivo.ad.config.AdData adData, String url,
            String sourceAppend, com.vivo.mobilead.unified.base.view.card.WebCallback callback) {
        com.vivo.mobilead.unified.base.floating.LightComponentWebView webView =
                new com.vivo.mobilead.unified.base.floating.LightComponentWebView(context);
        webView.loadAd(adData, sourceAppend);
        webView.setWebCallBack(callback);
        webView.loadUrl(url);
        return webView;
    }
}
