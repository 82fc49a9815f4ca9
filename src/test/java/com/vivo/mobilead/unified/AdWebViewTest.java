package com.vivo.mobilead.unified;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.common.decrypt_string;
import com.vivo.ad.config.AdData;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.base.callback.WebCallback;
import com.vivo.mobilead.unified.base.floating.AdWebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * A web ad: the ad's page loads in the SDK's web view with its script bridges, the page's
 * download call goes through the bridge to the ad's click (a web ad opens its landing page), and
 * the page's events reach the owner's callback. A web ad's click (a format's) opens its page in
 * the SDK's web view, not in an outside app.
 */
@RunWith(RobolectricTestRunner.class)
public class AdWebViewTest {

    @Test
    public void webAdLoadsItsPageAndTheBridgeOpensTheLandingPage() throws Exception {
        VivoAdHelper.from().applicationInit(RuntimeEnvironment.getApplication(),
                new VAdConfig.Builder().setMediaId("media-1").build(), null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdWebView webView = new AdWebView(activity);
        final List<String> events = new ArrayList<>();
        webView.setWebCallback(new WebCallback() {
            public void onTimerTick() { events.add("tick"); }
            public void onPageFinished(String url) { events.add("finished"); }
            public void onLoadError() { events.add("error"); }
            public void onDownloadClick(int clickResult, boolean isAppDownload, int clickSource) { events.add("download"); }
        });
        AdData ad = new AdData();
        ad.setAdId("ad-1");
        ad.setLandingPage("https://example.com/ad");
        webView.bindAd(ad, "token-1", null, 1, 1);
        activity.setContentView(webView);
        shadowOf(Looper.getMainLooper()).idle();

        String loaded = shadowOf(webView).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("https://example.com/ad"));
        Object bridge = shadowOf(webView).getJavascriptInterface(decrypt_string.decrypt(new int[]{51236, 64, 75, 83, 74, 72, 75, 69, 64,
                101, 64, 119, 71, 86, 77, 84, 80}));
        assertNotNull(bridge);

        shadowOf(webView).getWebViewClient().onPageFinished(webView, loaded);
        assertEquals("[finished]", events.toString());

        // the page asks for the ad's download: a web ad opens its landing page
        Method download = bridge.getClass().getMethod("streamDownloadApp");
        download.setAccessible(true);
        download.invoke(bridge);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals("https://example.com/ad", opened.getDataString());
    }

    @Test
    public void webAdClickOpensItsPageInTheSdksWebView() throws Exception {
        VivoAdHelper.from().applicationInit(RuntimeEnvironment.getApplication(),
                new VAdConfig.Builder().setMediaId("media-1").build(), null);
        AppDownloadTest.showAndClick(Robolectric.buildActivity(Activity.class).setup().get(), AppDownloadTest.parsedAd(
                new JSONObject().put(decrypt_string.decrypt(new int[]{0x2344, 42, 43, 48, 45, 39, 33, 17, 54, 40}), "https://example.com/web-ad")));
        View page = ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(page instanceof AdWebView);
        assertTrue(shadowOf((AdWebView) page).getLastLoadedUrl().startsWith("https://example.com/web-ad"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
