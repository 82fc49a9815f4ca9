package com.galbetec.adplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.galbetec.PluginLoader;
import com.uniadsdk.bx.IAdListener;
import com.uniadsdk.bx.LoadAdData;
import com.uniadsdk.bx.NativeAdData;
import com.vivo.ad.config.AdData;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A game scene's ad as the game's ad layer asks for it: AdSdkManager.init3 finds no downloaded
 * plugin and falls back to the built-in SDK; the scene's reward video then goes through the
 * galbetec wrapper to the built-in ad. The ad server's hidden address gives the failure, mapped
 * back to the game's listener; fed the ad the server would send, the ad is shown, rewarded and
 * closed, each event reaching the game.
 */
@RunWith(RobolectricTestRunner.class)
public class AdSdkManagerTest {

    static class GameListener implements IAdListener {
        final List<String> events = Collections.synchronizedList(new ArrayList<String>());

        public void onLoaded() { events.add("loaded"); }
        public void onLoaded(LoadAdData loadAdData) { events.add("loaded"); }
        public void onShow() { events.add("show"); }
        public void onClicked() { events.add("clicked"); }
        public void onClosed() { events.add("closed"); }
        public void onFailed(int code, String msg) { events.add("failed"); }
        public void onAdStyleReward() { events.add("style reward"); }
        public void onSkip() { events.add("skip"); }
        public void onReward(String rewardName, int rewardAmount) { events.add("reward " + rewardName + " " + rewardAmount); }
        public void onNativeReward(String rewardName, int rewardAmount) { events.add("native reward"); }
        public void onNativeAdLoaded(NativeAdData nativeAdData) { events.add("native loaded"); }
    }

    @Test
    public void sceneRewardVideoFromInitToReward() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final List<String> init = new ArrayList<>();
        AdSdkManager.getInstance().init3(app, new VAdConfig.Builder().setMediaId("media-1").build(), null, false,
                new VInitCallback() {
                    @Override
                    public void suceess() {
                        init.add("ok");
                    }

                    @Override
                    public void failed(VivoAdError error) {
                        init.add("failed " + error.getErrorCode());
                    }
                });
        assertEquals("[ok]", init.toString());
        assertFalse(PluginLoader.isPluginModeEnabled());
        assertTrue(VivoAdHelper.from().isInit());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GameListener failing = new GameListener();
        SceneAdPlayer.play(activity, "scene-1", SceneAdPlayer.REWARD_VIDEO, "reward-pos", failing);
        for (int i = 0; i < 200 && failing.events.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals("[failed]", failing.events.toString());

        GameListener game = new GameListener();
        RewardVideoAdWrapper wrapper = (RewardVideoAdWrapper) SceneAdPlayer.play(activity, "scene-2",
                SceneAdPlayer.REWARD_VIDEO, "reward-pos", game);
        Field plugin = RewardVideoAdWrapper.class.getDeclaredField("adPlugin");
        plugin.setAccessible(true);
        AdData ad = new AdData();
        ad.setAdId("ad-1");
        ((UnifiedVivoRewardVideoAdPlugin) plugin.get(wrapper)).onSuccess(Collections.singletonList(ad), 5000);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> seen = new ArrayList<>(game.events);
        seen.remove("failed");
        assertEquals("[loaded, show, reward scene-2 1, closed]", seen.toString());
    }
}
