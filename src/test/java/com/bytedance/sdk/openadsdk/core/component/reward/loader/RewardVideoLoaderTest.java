package com.bytedance.sdk.openadsdk.core.component.reward.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.api.model.slot.AdSlot;
import com.bytedance.sdk.openadsdk.core.component.reward.FullScreenAdRequest;
import com.bytedance.sdk.openadsdk.core.component.reward.RewardAdRequest;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.control.RewardCardController;
import com.bytedance.sdk.openadsdk.core.component.reward.interaction.RewardListener;
import com.bytedance.sdk.openadsdk.core.config2.AdDisplayConfig;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.VideoModelHolder;

import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.openadsdk.core.AdModelFactory;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * A reward video load for a slot with nothing cached asks the ad host; the host is a hidden text,
 * so the request fails and, with no cached ad to fall back on, the caller's listener hears the
 * failure (and is never handed an ad). A loaded ad, shown, opens the video page: it counts the
 * video's seconds down, and only once they are over does the listener get the reward; the end card
 * is then up and closing tells the listener.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoLoaderTest {

    @Test
    public void rewardLoadWithoutHostOrCacheReachesTheListenersError() {
        TTAdSdk.init(RuntimeEnvironment.getApplication());
        final List<String> events = new ArrayList<>();
        AdSlot slot = new AdSlot.Builder().setCodeId("901121365").setAdType(7).build();
        RewardVideoLoader.getInstance().loadAd(slot, "reward_again", 0, new BatteryMonitor() {
            @Override
            public void onFail(int sourceType, String requestId) {
                events.add("fail");
            }

            @Override
            public void onShow(RewardAdRequest ad) {
                events.add("show");
            }
        });
        ShadowLooper.idleMainLooper();
        assertEquals("[fail]", events.toString());
    }

    @Test
    public void shownRewardAdPlaysToTheEndRewardsAndShowsTheEndCard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TTAdSdk.init(app);
        final List<String> events = new ArrayList<>();
        AdModel model = new AdModel();
        model.setVideoHolder(new VideoModelHolder(new JSONObject("{\"video\":{\"duration\":3}}")));
        RewardAdRequest ad = new RewardAdRequest(app, model, new AdSlot.Builder().setCodeId("901121365").build());
        ad.setRewardListener(new RewardListener() {
            @Override
            public void onShow() {
                events.add("show");
            }

            @Override
            public void onReward(int count) {
                events.add("reward " + count);
            }

            @Override
            public void onClose() {
                events.add("close");
            }
        });
        ad.show(null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        TTBaseVideoActivity page = Robolectric.buildActivity(TTBaseVideoActivity.class, intent).setup().get();
        assertEquals(TTBaseVideoActivity.STATUS_PLAYING, page.getCurrentStatus());
        // The card page controller counts the seconds; a reward video cannot be closed before its end.
        assertTrue(page.getController() instanceof RewardCardController);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("[show]", events.toString());
        assertEquals(View.GONE, page.findViewById(android.R.id.closeButton).getVisibility());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(TTBaseVideoActivity.STATUS_END_CARD, page.getCurrentStatus());
        assertEquals(1, page.getRewardStatus());

        page.findViewById(android.R.id.closeButton).performClick();
        assertEquals("[show, reward 1, close]", events.toString());
        assertTrue(page.isFinishing());
    }

    @Test
    public void fullScreenAdCanBeClosedAfterItsSkipTimeWithoutReward() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TTAdSdk.init(app);
        AdModel model = new AdModel();
        model.setVideoHolder(new VideoModelHolder(new JSONObject("{\"video\":{\"duration\":5}}")));
        model.setSkipTime(1);
        new FullScreenAdRequest(app, model, new AdSlot.Builder().setCodeId("901121365").build()).show(null);
        TTBaseVideoActivity page = Robolectric.buildActivity(TTBaseVideoActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        View close = page.findViewById(android.R.id.closeButton);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, close.getVisibility());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, close.getVisibility());
        assertEquals(TTBaseVideoActivity.STATUS_PLAYING, page.getCurrentStatus());
        assertEquals(0, page.getRewardStatus());
    }

    @Test
    public void adWithoutSkipShowsNoCountdownBar() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TTAdSdk.init(app);
        AdModel model = new AdModel();
        model.setVideoHolder(new VideoModelHolder(new JSONObject("{\"video\":{\"duration\":5}}")));
        // The ad shows no skip (skip time -1), and its display config asks for no countdown.
        model.setSkipTime(-1);
        model.setDisplayConfig(new AdDisplayConfig());
        new FullScreenAdRequest(app, model, new AdSlot.Builder().setCodeId("901121365").build()).show(null);
        TTBaseVideoActivity page = Robolectric.buildActivity(TTBaseVideoActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The countdown text is the page root's child just before the close button.
        View close = page.findViewById(android.R.id.closeButton);
        android.view.ViewGroup root = (android.view.ViewGroup) close.getParent();
        assertEquals(View.GONE, root.getChildAt(root.indexOfChild(close) - 1).getVisibility());
    }

    /**
     * A reward ad built from the reply (the reply parser, then the loader's task for it; the
     * loader's own wait goes through VideoUtils, whose hidden charset name stops it under the
     * stand-in) grants the reward its reply names, and its end card is the web end card the
     * presenter loads (the reply's end card page), not the text card.
     */
    @Test
    public void loadedRewardAdGrantsItsRewardAndShowsTheWebEndCard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TTAdSdk.init(app);
        AdModel model = AdModelFactory.create(new JSONObject("{\"37062_175_171_167_161_163_153_171_169_162_163\":5,"
                + "\"video\":{\"duration\":1,\"title\":\"https://endcard.test/page\"},"
                + "\"18832_252_249_230_245_207_241_244\":{\"45169_29_24_7_20_46_16_4_5_25_30_3_46_23_30_29_29_30_6_20_3_46_18_30_4_31_5\":5}}"));
        final List<String> events = new ArrayList<>();
        final RewardAdRequest[] loaded = new RewardAdRequest[1];
        RewardVideoLoader.getInstance().createTask(model, new AdSlot.Builder().setCodeId("901121366").build(), new BatteryMonitor() {
            @Override
            public void onFail(int sourceType, String requestId) {
            }

            @Override
            public void onShow(RewardAdRequest ad) {
                loaded[0] = ad;
            }
        }, 0, false, false).onShow();
        loaded[0].setRewardListener(new RewardListener() {
            @Override
            public void onShow() {
            }

            @Override
            public void onReward(int count) {
                events.add("reward " + count);
            }

            @Override
            public void onClose() {
            }
        });
        loaded[0].show(null);
        TTBaseVideoActivity page = Robolectric.buildActivity(TTBaseVideoActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(TTBaseVideoActivity.STATUS_END_CARD, page.getCurrentStatus());
        assertEquals("[reward 5]", events.toString());
        SSWebView endCard = findWebView(page.getWindow().getDecorView());
        assertNotNull(endCard);
        assertTrue(shadowOf(endCard.getWebView()).getLastLoadedUrl().startsWith("https://endcard.test/page"));
    }

    private static SSWebView findWebView(View view) {
        if (view instanceof SSWebView) {
            return (SSWebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                SSWebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
