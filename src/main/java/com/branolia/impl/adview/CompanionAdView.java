package com.branolia.impl.adview;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.branolia.impl.CompanionEventDispatcher;
import com.branolia.impl.sdk.ad.Ad;
import com.branolia.sdk.AppLovinAdSize;
import com.safedk.android.internal.partials.AppLovinNetworkBridge;

/**
 * The companion of a video ad: a web view over the video showing the companion page. Links the
 * page opens to the SDK go to the dispatcher; web links load in place. It starts invisible and is
 * faded in and out by the presenter.
 */
public class CompanionAdView extends AdWebView {

    private final AppLovinAdSize size;
    private final CompanionEventDispatcher dispatcher;

    public CompanionAdView(AppLovinAdSize size, Ad ad, CompanionEventDispatcher dispatcher, Context context) {
        super(context);
        this.size = size;
        this.dispatcher = dispatcher;
        setCurrentAd(ad);
        setBackgroundColor(Color.TRANSPARENT);
        getSettings().setJavaScriptEnabled(true);
        setVisibility(View.INVISIBLE);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return url != null && CompanionAdView.this.dispatcher.dispatch(Uri.parse(url), CompanionAdView.this);
            }
        });
    }

    public AppLovinAdSize getSize() {
        return size;
    }

    /** Loads the companion page. */
    public void load(String url) {
        AppLovinNetworkBridge.webviewLoadUrl(this, url);
    }
}
