package com.branolia.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.ad.AdInfo;
import com.branolia.sdk.AppLovinAd;
import com.branolia.sdk.AppLovinAdLoadListener;
import com.branolia.sdk.AppLovinSdkSettings;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Ad caching: an HTML ad runs through the caching task (resources, then HTML) and is handed to
 * its listener on the main thread, once, with its HTML kept.
 */
@RunWith(RobolectricTestRunner.class)
public class AdCachingTaskTest {

    @Test
    public void htmlAdIsCachedAndReportedOnMainThread() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkCore core = new SdkCore(null, new AppLovinSdkSettings(app), app);
        String html = "<html><body>ad</body></html>";
        AdInfo ad = new AdInfo(new JSONObject().put("ad_id", 7).put("html", html), new JSONObject(), core);

        final AtomicReference<AppLovinAd> received = new AtomicReference<>();
        AdCachingTask task = new AdCachingTask(ad, core, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd loaded) {
                received.set(loaded);
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                throw new AssertionError("failed with " + errorCode);
            }
        });
        // Run off the main thread, as the task dispatcher runs it; delivery goes to the main thread.
        Thread worker = new Thread(task);
        worker.start();
        worker.join(10000);
        shadowOf(Looper.getMainLooper()).idle();

        assertSame(ad, received.get());
        assertEquals(html, ad.getHtml());
    }
}
