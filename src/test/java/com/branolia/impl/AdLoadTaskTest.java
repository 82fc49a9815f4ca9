package com.branolia.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.branolia.impl.sdk.SdkCore;
import com.branolia.sdk.AppLovinAd;
import com.branolia.sdk.AppLovinAdLoadListener;
import com.branolia.sdk.AppLovinAdSize;
import com.branolia.sdk.AppLovinAdType;
import com.branolia.sdk.AppLovinSdk;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Ad loading from a zone request: the request task and the reply loader end at the listener.
 */
@RunWith(RobolectricTestRunner.class)
public class AdLoadTaskTest {

    private static class Listener implements AppLovinAdLoadListener {
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicInteger code = new AtomicInteger(Integer.MIN_VALUE);
        final AtomicReference<AppLovinAd> ad = new AtomicReference<>();

        @Override
        public void adReceived(AppLovinAd received) {
            ad.set(received);
            done.countDown();
        }

        @Override
        public void failedToReceiveAd(int errorCode) {
            code.set(errorCode);
            done.countDown();
        }
    }

    /**
     * With an ad server in the settings the zone request is built and handed to the dispatcher,
     * whose scheme check is a hidden text: its -900 (not a build failure's 0) reaches the listener.
     */
    @Test
    public void zoneRequestReachesDispatcherAndItsCodeReachesListener() throws Exception {
        SdkCore sdk = AppLovinSdk.getInstance(RuntimeEnvironment.getApplication()).getCoreSdk();
        sdk.getSettingsManager().setValue(SettingKeys.PRIMARY_BASE_URL, "http://localhost/");
        sdk.getSettingsManager().setValue(SettingKeys.SECONDARY_BASE_URL, "http://localhost/");
        Listener listener = new Listener();
        AdZone zone = AdZone.forZone("zone-1", AppLovinAdSize.INTERSTITIAL, AppLovinAdType.REGULAR);

        new AdLoadTask2(zone, listener, sdk).run();

        assertTrue(listener.done.await(20, TimeUnit.SECONDS));
        assertEquals(-900, listener.code.get());
        assertNull(listener.ad.get());
    }

    /**
     * A reply carrying an inline VAST document goes on to the response loader; the VAST element
     * names it checks are hidden texts, so the document is no ad and -6 reaches the listener.
     */
    @Test
    public void fedReplyReachesLoaderAndFailsWithVastCode() throws Exception {
        SdkCore sdk = AppLovinSdk.getInstance(RuntimeEnvironment.getApplication()).getCoreSdk();
        sdk.getSettingsManager().setValue(SettingKeys.MAX_INLINE_RESPONSE_LENGTH, 100000);
        JSONObject reply = new JSONObject();
        // The key the loader reads, as the string stand-in spells its hidden name.
        reply.put("22081_57_44_45", "<VAST version=\"3.0\"><Ad id=\"1\"><InLine/></Ad></VAST>");
        Listener listener = new Listener();

        new RemoteAdResponse(reply, AdZone.forZone("zone-1", AppLovinAdSize.INTERSTITIAL, AppLovinAdType.REGULAR), listener, sdk).run();

        assertTrue(listener.done.await(10, TimeUnit.SECONDS));
        assertEquals(-6, listener.code.get());
    }
}
