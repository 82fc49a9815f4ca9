package com.qq.e.comm.plugin.adinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.common.decrypt_string;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.rewardvideo.AdTimeCalc;
import com.qq.e.comm.plugin.stats.AdParams2;
import com.qq.e.comm.plugin.stats.AdType;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Ad reply parsing: an ad item of a server reply (its keys are the texts the hidden-string
 * stand-in gives for the parser's keys) fills an ad's base fields, and the reward time is capped
 * at the video's length. Building an ad from a reply then reaches the remote config, whose
 * instance comes from a hidden method body: that is where parsing stops.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdInfoParseTest {

    private static String key(int... chars) {
        return decrypt_string.decrypt(chars);
    }

    @Before
    public void startPlugin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JSONObject data = new JSONObject()
                .put(key(34939, 11, 21), "1110000001")
                .put(key(37789, 237, 235), SDKStatus.getBuildInPluginVersion());
        PluginManager.getInstance().start(app, data);
        PluginManager.getInstance().onLoadFinished(data);
    }

    private static JSONObject item() throws Exception {
        return new JSONObject()
                .put(key(18441, 125, 113, 125), "Title")
                .put(key(6537, 224, 228, 238), "http://127.0.0.1/a.png")
                .put(key(24930, 20, 11, 6, 7, 13), "http://127.0.0.1/a.mp4")
                .put(key(46968, 10, 20), "trace-1")
                .put(key(15490, 244, 221, 227, 242, 247, 240, 238), "com.example.app")
                .put(key(19595, 253, 212, 255, 242, 251, 238), 15)
                .put(key(42189, 160, 164, 163, 164, 146, 189, 191, 162, 170, 191, 172, 160, 146, 185, 180, 189, 168), 30)
                .put(key(11946, 203, 218, 218, 245, 217, 222, 203, 222, 207, 245, 222, 210, 222), new JSONObject());
    }

    /** Fills an ad's base fields from the reply item above (the full screen test's ad). */
    public static AdInfo2 fill(AdInfo2 ad) throws Exception {
        AdBaseFiller.applyBaseFields(ad, item());
        return ad;
    }

    @Test
    public void replyItemFillsTheAd() throws Exception {
        AdInfo2 ad = new AdInfo2("1110000001", "pos-1", null, null, AdType.REWARDVIDEOAD, null, AdParams2.DEFAULT);
        AdBaseFiller.applyBaseFields(ad, item());

        assertEquals("pos-1", ad.getPosId());
        assertEquals("trace-1", ad.getTraceId());
        assertEquals("Title", ad.getTitle());
        assertEquals("http://127.0.0.1/a.png", ad.getImageUrl());
        assertTrue(ad.isAppAd());
        assertEquals("com.example.app", ad.getAppInfo().getPackageName());
        assertEquals(15, ad.getVideoDuration());
        assertEquals(15, AdTimeCalc.getRewardDuration(ad));
    }

    @Test(expected = NullPointerException.class)
    public void fullParseStopsAtTheHiddenRemoteConfig() throws Exception {
        new NativeAdInfo("1110000001", "pos-1", null, null, item(), AdParams2.DEFAULT);
    }
}
