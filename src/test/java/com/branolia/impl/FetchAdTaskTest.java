package com.branolia.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.branolia.impl.mediation.ads.MediatedAdBase;
import com.branolia.impl.sdk.SdkCore;
import com.branolia.mediation.MaxAd;
import com.branolia.mediation.MaxAdFormat;
import com.branolia.mediation.MaxError;
import com.branolia.sdk.AppLovinSdkSettings;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Ad fetch: the fetch goes to a hidden host and fails, and the failure reaches the ad unit's
 * listener on the main thread. A reply (fed here) of the requested format runs its waterfall;
 * a network whose adapter the app lacks is passed over and the load ends in NO_FILL.
 */
@RunWith(RobolectricTestRunner.class)
public class FetchAdTaskTest {

    private static final class Listener implements MediatedAdBase.AdLoadListener {
        final AtomicReference<MaxError> error = new AtomicReference<>();

        @Override public void onAdLoaded(MaxAd ad) { }
        @Override public void onAdDisplayed(MaxAd ad) { }
        @Override public void onAdHidden(MaxAd ad) { }
        @Override public void onAdClicked(MaxAd ad) { }
        @Override public void onAdLoadFailed(String adUnitId, MaxError e) { error.set(e); }
        @Override public void onAdDisplayFailed(MaxAd ad, MaxError e) { }
    }

    private static MaxError await(Listener listener) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000;
        while (listener.error.get() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return listener.error.get();
    }

    @Test
    public void fetchFailsAtHiddenHostAndReplyEndsInNoFill() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkCore core = new SdkCore(null, new AppLovinSdkSettings(app), app);
        AdSpec spec = new AdSpec("unit-1", MaxAdFormat.INTERSTITIAL, Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap(), null);

        Listener fetchListener = new Listener();
        FetchAdTask fetch = new FetchAdTask(spec, null, app, core, fetchListener);
        Thread worker = new Thread(fetch);
        worker.start();
        worker.join(10000);
        MaxError failure = await(fetchListener);
        assertNotNull("fetch failure reached the listener", failure);
        assertTrue(failure.getCode() < 0);

        Listener replyListener = new Listener();
        FetchAdTask task = new FetchAdTask(spec, null, app, core, replyListener);
        // The reply's format sits under a hidden key: the string stand-in's text for it.
        JSONObject reply = new JSONObject().put("55811_98_103_92_101_108_113_110_98_119", MaxAdFormat.INTERSTITIAL.getLabel())
                .put("ads", new JSONArray().put(new JSONObject().put("name", "Absent").put("class", "com.example.NoSuchAdapter")));
        task.handleResponse(reply);
        MaxError noFill = await(replyListener);
        assertNotNull(noFill);
        assertEquals(204, noFill.getCode());
    }
}
