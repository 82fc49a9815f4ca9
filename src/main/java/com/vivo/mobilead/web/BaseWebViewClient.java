package com.vivo.mobilead.web;

import android.content.Context;
import android.webkit.WebView;

import com.vivo.ad.config.AdData;

/**
 * The web client of the SDK's ad components: an AdWebViewClient for the component's own web view.
 */
public class BaseWebViewClient extends AdWebViewClient {

    public BaseWebViewClient(Context context, WebView webView, Object component, boolean allowJump, boolean isLightComponent, AdData adData) {
        super(context, webView, webView, allowJump, isLightComponent, adData);
    }
}
