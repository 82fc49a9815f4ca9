package com.vivo.mobilead.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vivo.ad.config.AdData;
import com.vivo.mobilead.util.VADLog;

/**
 * Loads an ad's pages: web links stay in the web view, other schemes (an app's deep link, a
 * store link) are handed to the system when the page allows leaving it.
 */
public class AdWebViewClient extends WebViewClient {
    private static final String TAG = "AdWebViewClient";
    protected final Context context;
    protected final WebView webView;
    protected final WebView hostView;
    protected final boolean allowJump;
    protected final boolean isLightComponent;
    protected final AdData adData;

    public AdWebViewClient(Context context, WebView webView, WebView hostView, boolean allowJump, boolean isLightComponent, AdData adData) {
        this.context = context;
        this.webView = webView;
        this.hostView = hostView;
        this.allowJump = allowJump;
        this.isLightComponent = isLightComponent;
        this.adData = adData;
    }

    public AdWebViewClient(Context context, WebView webView, WebView hostView, boolean allowJump, boolean isLightComponent) {
        this(context, webView, hostView, allowJump, isLightComponent, null);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        if (allowJump && context != null) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
                VADLog.d(TAG, "no app for " + url);
            }
        }
        return true;
    }
}
