package com.qq.e.comm.plugin.fs.fullscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.common.decrypt_string;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.adinfo.AdInfoParseTest;
import com.qq.e.comm.plugin.adinfo.AdItem2;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.fs.behavior.BehaviorFactory;
import com.qq.e.comm.plugin.fs.endcard.AdPageView;
import com.qq.e.comm.plugin.fs.endcard.PageViewFactory;
import com.qq.e.comm.plugin.fs.launch.AdLauncher;
import com.qq.e.comm.plugin.fs.ui.page.VideoPage;
import com.qq.e.comm.plugin.stats.AdParams2;
import com.qq.e.comm.plugin.stats.AdType;
import com.qq.e.comm.plugin.video.ADEventType;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/**
 * Full screen (interstitial) ad: AdLauncher starts the ad activity with the ad's id; the activity
 * reads the ad by that id and its FullScreenAdPresenter shows the video page with its countdown (the seconds left of its display
 * time), and when the video ends the end card is shown over it.
 */
@RunWith(RobolectricTestRunner.class)
public class FullScreenAdPresenterTest {

    /**
     * An interstitial full screen entry as InterstitialAdEntry is (its own constructor parses a
     * server reply, whose config step is a hidden body here, so the entry is built bare).
     */
    static class Entry extends AdInfo2 implements AdItem2 {
        Entry() {
            super("1110000001", "pos-1", null, null, AdType.UNIFIED_INTERSTITIAL_FULLSCREEN, null, AdParams2.DEFAULT);
        }

        @Override
        public AdInfo2 getEntry() {
            return this;
        }

        @Override
        public String getContent() {
            return null;
        }

        @Override
        public boolean isEmptyTitle() {
            return true;
        }

        @Override
        public boolean isValid() {
            return true;
        }
    }

    @Test
    public void adActivityShowsCountdownThenEndCard() throws Exception {
        JSONObject data = new JSONObject()
                .put(decrypt_string.decrypt(new int[]{34939, 11, 21}), "1110000001")
                .put(decrypt_string.decrypt(new int[]{37789, 237, 235}), SDKStatus.getBuildInPluginVersion());
        PluginManager.getInstance().start(RuntimeEnvironment.getApplication(), data);
        // Its countdown runs the ad's display time (15 s by default).
        AdInfo2 ad = AdInfoParseTest.fill(new Entry());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AdLauncher.startAdActivity(host, ad, false);
        Intent started = shadowOf(host).getNextStartedActivity();

        // The activity the intent names runs it.
        Activity adActivity = Robolectric.buildActivity(
                Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
        assertTrue(adActivity instanceof PortraitADActivity);

        ViewGroup container = (ViewGroup) ((ViewGroup) adActivity.findViewById(android.R.id.content)).getChildAt(0);
        VideoPage page = (VideoPage) container.getChildAt(0);
        View endCard = container.getChildAt(1);
        assertNotNull(page.getCountdownView());
        assertEquals(VideoPage.STATE_PLAYING, (int) page.getVideoState());
        assertEquals(View.INVISIBLE, endCard.getVisibility());
        page.onTimeUpdate(3000);
        assertEquals("12", ((TextView) page.getCountdownView().getLabelRow().getChildAt(1)).getText().toString());

        page.onCompletion(null);

        assertEquals(View.VISIBLE, endCard.getVisibility());
        assertTrue(page.getCountdownView().getVisibility() == View.VISIBLE);
    }

    /**
     * The end card starts loading once the played time reaches its preload window: the display
     * time (the 5 s default timeout here) less the 3 s preload delay.
     */
    @Test
    public void endCardLoadsWhenProgressReachesThePreloadWindow() throws Exception {
        JSONObject data = new JSONObject()
                .put(decrypt_string.decrypt(new int[]{34939, 11, 21}), "1110000001")
                .put(decrypt_string.decrypt(new int[]{37789, 237, 235}), SDKStatus.getBuildInPluginVersion());
        PluginManager.getInstance().start(RuntimeEnvironment.getApplication(), data);
        AdInfo2 ad = AdInfoParseTest.fill(new Entry() {
            @Override
            public String getEndCardUrl() {
                return "http://127.0.0.1/end.html";
            }

            @Override
            public boolean isVideoAd() {
                return true;
            }
        });
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AdPageView endCard = PageViewFactory.create(host, ad, "pos-1", 1, BehaviorFactory.create(ad));
        WebView web = (WebView) ((ViewGroup) endCard).getChildAt(0);

        endCard.handleEvent(ADEventType.PROGRESS, 15000, 1000);
        assertNull(shadowOf(web).getLastLoadedUrl());
        endCard.handleEvent(ADEventType.PROGRESS, 15000, 2500);
        assertEquals("http://127.0.0.1/end.html", shadowOf(web).getLastLoadedUrl());
    }
}
