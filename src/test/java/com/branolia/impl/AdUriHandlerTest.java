package com.branolia.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.browser.customtabs.CustomTabsSession;

import com.branolia.adview.AppLovinAdView;
import com.branolia.adview.AppLovinAdViewEventListener;
import com.branolia.impl.adview.AdViewController;
import com.branolia.impl.adview.AdWebView;
import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.ad.Ad;
import com.branolia.sdk.AppLovinSdk;
import com.branolia.sdk.AppLovinWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An ad asking (through its web view's URI) to open a page in the SDK's web page screen: the
 * screen starts and shows that page.
 */
@RunWith(RobolectricTestRunner.class)
public class AdUriHandlerTest {

    @Test
    public void webPageRequestOpensScreenShowingThePage() {
        Application app = RuntimeEnvironment.getApplication();
        SdkCore sdk = AppLovinSdk.getInstance(app).getCoreSdk();
        // The parameter names and the "web view" target are hidden texts: the string stand-in's.
        Uri uri = Uri.parse("applovin://com.applovin.sdk/adservice/open_url?9626_244=" + Uri.encode("https://example.test/page")
                + "&59582_210_209_223_218_225_202_199_206_219=37647_102_97_80_110_127_127");

        AdUriHandler.handleAdViewUri(uri, new AdViewController() {
            public Ad getAd() { return null; }
            public Ad getCurrentAd() { return null; }
            public AppLovinAdView getAdView() { return null; }
            public AdWebView getView() { return null; }
            public Context getContext() { return app; }
            public AppLovinAdViewEventListener getEventListener() { return null; }
            public CustomTabsSession getCustomTabsSession() { return null; }
            public void trackClick(Ad ad, AppLovinAdView adView, Uri u, MotionEvent event, android.os.Bundle extras) { }
            public void onWebViewLoaded(WebView webView) { }
        }, sdk);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AppLovinWebViewActivity.class.getName(), started.getComponent().getClassName());
        AppLovinWebViewActivity screen = Robolectric.buildActivity(AppLovinWebViewActivity.class, started).setup().get();
        assertFalse(screen.isFinishing());
        WebView page = (WebView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://example.test/page", shadowOf(page).getLastLoadedUrl());
    }
}
