package com.vivo.mobilead.smallcard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.common.decrypt_string;
import com.vivo.ad.config.AdData;
import com.vivo.ad.config.TrackingInfo;
import com.vivo.mobilead.cache3.FileCache;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.small.VivoNativeSmallCardListener;
import com.vivo.mobilead.unified.base.AdParams;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A small card loaded from an ad whose materials are cached: the material task runs and the card
 * is rendered, up to the card's hidden colours (the render's error path).
 */
@RunWith(RobolectricTestRunner.class)
public class SmallCardAdTest {
    private final List<String> events = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() {
        VivoAdHelper.from().applicationInit(RuntimeEnvironment.getApplication(),
                new VAdConfig.Builder().setMediaId("media-1").build(), null);
    }

    private void waitFor(int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (events.size() < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void cachedAdGoesThroughTheMaterialTaskToTheRender() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String click = "http://ad.invalid/click";
        String image = "http://ad.invalid/image";
        FileCache.getInstance().putInSecondCache(click, new ByteArrayInputStream(new byte[]{1}));
        FileCache.getInstance().putInSecondCache(image, new ByteArrayInputStream(new byte[]{1}));
        // The tracking keys as the hidden-string stand-in spells them: click and image addresses.
        JSONObject tracking = new JSONObject();
        tracking.put(decrypt_string.decrypt(new int[]{44325, 76, 72, 68, 66, 64, 112, 87, 73, 86}), new JSONArray().put(click));
        tracking.put(decrypt_string.decrypt(new int[]{58324, 178, 189, 184, 177, 129, 166, 184, 167}), new JSONArray().put(image));
        AdData ad = new AdData();
        ad.setAdId("ad-1");
        ad.setTracking(new TrackingInfo(tracking));

        SmallCardAd smallCard = new SmallCardAd(activity, new AdParams.Builder("small-pos").build(),
                new VivoNativeSmallCardListener() {
                    public void onAdReady() { events.add("ready"); }
                    public void onAdShow() { events.add("show"); }
                    public void onAdClick() { events.add("click"); }
                    public void onAdClose() { events.add("close"); }
                },
                new SmallCardLoadCallback() {
                    public void onLoadSuccess(SmallCardAdView view, AdData adData) { events.add("loaded"); }
                    public void onLoadFailed() { events.add("load failed"); }
                });
        smallCard.doGalbeTecLoad(ad, 5000);
        waitFor(2);
        // The card's colours are hidden texts, which the stand-in cannot turn into colours: the
        // render fails there and the loader callback hears it; the listener is still told ready.
        assertEquals("[load failed, ready]", events.toString());
    }

    @Test
    public void adWithNothingToFetchStillFinishesItsLoad() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Only a landing address (the hidden-string stand-in's key): no click, image or icon address.
        AdData ad = new AdData(new JSONObject().put(decrypt_string.decrypt(new int[]{0xd364, 22, 1, 10, 0, 1, 22, 44, 16, 9, 8}), "http://ad.invalid/page"));
        ad.setAdId("ad-2");
        SmallCardAd smallCard = new SmallCardAd(activity, new AdParams.Builder("small-pos").build(),
                new VivoNativeSmallCardListener() {
                    public void onAdReady() { events.add("ready"); }
                    public void onAdShow() { }
                    public void onAdClick() { }
                    public void onAdClose() { }
                },
                new SmallCardLoadCallback() {
                    public void onLoadSuccess(SmallCardAdView view, AdData adData) { events.add("loaded"); }
                    public void onLoadFailed() { events.add("load failed"); }
                });
        smallCard.doGalbeTecLoad(ad, 5000);
        waitFor(2);
        assertEquals("[load failed, ready]", events.toString());
    }
}
