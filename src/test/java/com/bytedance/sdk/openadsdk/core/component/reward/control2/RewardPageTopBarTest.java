package com.bytedance.sdk.openadsdk.core.component.reward.control2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.api.model.slot.AdSlot;
import com.bytedance.sdk.openadsdk.core.component.reward.RewardAdRequest;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.interaction.RewardListener;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.VideoModelHolder;
import com.yd.wcncy.vivo.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The reward video page's top bar and download controller: the bar's skip button shows the
 * countdown and, once the video is over, skips (leaves the page); a download the page starts for a
 * link gets its own download controller and the page hears of it.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardPageTopBarTest {

    private final List<String> events = new ArrayList<>();

    private TTBaseVideoActivity openPage() throws Exception {
        return openPageController().get();
    }

    private ActivityController<TTBaseVideoActivity> openPageController() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TTAdSdk.init(app);
        AdModel model = new AdModel();
        model.setDefaultTag("7031");
        model.setRawJson("{}");
        model.setSkipTime(1);
        model.setVideoHolder(new VideoModelHolder(new JSONObject("{\"video\":{\"duration\":2}}")));
        RewardAdRequest ad = new RewardAdRequest(app, model, new AdSlot.Builder().setCodeId("901121365").build());
        ad.setRewardListener(new RewardListener() {
            @Override
            public void onShow() {
                events.add("show");
            }

            @Override
            public void onReward(int count) {
                events.add("reward");
            }

            @Override
            public void onClose() {
                events.add("close");
            }
        });
        ad.show(null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(TTBaseVideoActivity.class, intent).setup();
    }

    @Test
    public void topBarSkipShowsTheCountdownAndLeavesThePageOnceItMay() throws Exception {
        TTBaseVideoActivity page = openPage();
        TextView skip = page.findViewById(R.id.tt_top_skip);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, skip.getVisibility());
        assertFalse(skip.isEnabled());

        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(skip.isEnabled());
        skip.performClick();

        assertEquals("[show, reward, close]", events.toString());
        assertTrue(page.isFinishing());
    }

    @Test
    public void leavingThePageHoldsTheCountdownSoNoRewardUnwatched() throws Exception {
        ActivityController<TTBaseVideoActivity> page = openPageController();
        page.pause();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals("[show]", events.toString());

        page.resume();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("[show, reward]", events.toString());
    }

    @Test
    public void backOnThePageTellsTheListenerItClosed() throws Exception {
        TTBaseVideoActivity page = openPage();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        page.onBackPressed();

        assertEquals("[show, reward, close]", events.toString());
        assertTrue(page.isFinishing());
    }

    @Test
    public void downloadStartedOnThePageGetsItsOwnController() throws Exception {
        TTBaseVideoActivity page = openPage();
        RewardVideoController2 downloads = page.getRewardDownloadController();

        downloads.getDownloadStartListener().onDownloadStart("http://127.0.0.1/app.apk", "ua", null, "application/vnd.android.package-archive", 1024);

        assertTrue(downloads.controllers.containsKey("http://127.0.0.1/app.apk"));
        assertEquals(1, page.getDownloadSource());
    }
}
