package com.branolia.impl.adview;

import android.content.Context;
import android.view.MotionEvent;

import androidx.browser.customtabs.CustomTabsSession;

import com.branolia.adview.AppLovinAdView;
import com.branolia.adview.AppLovinAdViewEventListener;
import com.branolia.impl.sdk.ad.Ad;

/**
 * What a banner-type ad view offers to the handlers of its web view: the ad it shows, its views,
 * its listener, and click tracking.
 */
public interface AdViewController {
    Ad getAd();

    Ad getCurrentAd();

    AppLovinAdView getAdView();

    AdWebView getView();

    Context getContext();

    AppLovinAdViewEventListener getEventListener();

    CustomTabsSession getCustomTabsSession();

    void trackClick(Ad ad, AppLovinAdView adView, android.net.Uri uri, MotionEvent event, android.os.Bundle extras);

    void onWebViewLoaded(android.webkit.WebView webView);
}
