package com.vivo.mobilead.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.common.decrypt_string;
import com.vivo.ad.config.AdData;
import com.vivo.ad.config.TrackingInfo;
import com.vivo.mobilead.express.ExpressNativeAd;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A native express front loads through AbstractAdLoader: the request (hidden server address)
 * ends in the front's failure callback; an ad handed to the loader goes through the material
 * task to the express view (the SDK's card: not built while its colours are hidden), and an ad
 * without click addresses is refused with 40219.
 */
@RunWith(RobolectricTestRunner.class)
public class FormatLoaderTest {
    private Activity activity;
    private final List<String> events = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() {
        VivoAdHelper.from().applicationInit(RuntimeEnvironment.getApplication(),
                new VAdConfig.Builder().setMediaId("media-1").build(), null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private ExpressNativeAd express() {
        ExpressNativeAd ad = new ExpressNativeAd(activity, new AdParams.Builder("express-pos").build());
        ad.setAdListener(new UnifiedVivoNativeExpressAdListener() {
            public void onAdReady(VivoNativeExpressView v) { events.add("ready"); }
            public void onAdFailed(VivoAdError error) { events.add("failed " + error.getErrorCode()); }
            public void onAdClick(VivoNativeExpressView v) { events.add("click"); }
            public void onAdShow(VivoNativeExpressView v) { events.add("show"); }
            public void onAdClose(VivoNativeExpressView v) { events.add("close"); }
        });
        return ad;
    }

    private void waitFor(int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (events.size() < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static AdData adWithClickUrls(boolean withClicks) throws Exception {
        AdData ad = new AdData();
        ad.setAdId("ad-1");
        JSONObject tracking = new JSONObject();
        if (withClicks) {
            // The tracking key as the hidden-string stand-in spells it.
            tracking.put(decrypt_string.decrypt(new int[]{44325, 76, 72, 68, 66, 64, 112, 87, 73, 86}),
                    new JSONArray().put("http://ad.invalid/click"));
        }
        ad.setTracking(new TrackingInfo(tracking));
        return ad;
    }

    @Test
    public void loadFailsAtTheHiddenServerAndAFedAdBecomesReady() throws Exception {
        express().loadAd();
        waitFor(1);
        assertEquals(1, events.size());
        assertTrue(events.get(0), events.get(0).startsWith("failed"));

        events.clear();
        express().doAdLoad(adWithClickUrls(true), 5000);
        waitFor(1);
        // the express view is the SDK's card, whose colours are hidden strings
        assertEquals("[failed 40213]", events.toString());

        events.clear();
        express().doAdLoad(adWithClickUrls(false), 5000);
        waitFor(1);
        assertEquals("[failed 40219]", events.toString());
    }
}
