package com.bytedance.sdk.openadsdk.core.component.reward.control2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.widget.FrameLayout;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bykv.vk.openvk.component.video.api.info.VideoInfo;
import com.bytedance.sdk.openadsdk.TTAdNativeTest;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.api.model.slot.AdSlot;
import com.bytedance.sdk.openadsdk.core.AdModelFactory;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.control.RewardCountdownController;
import com.bytedance.sdk.openadsdk.core.playable.NativeVideoAdRenderer;
import com.bytedance.sdk.openadsdk.nativeapi.ad.BaseNativeAd;
import com.bytedance.sdk.openadsdk.core.component.reward.player.VideoPlayer;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.VideoModelHolder;
import com.bytedance.sdk.openadsdk.core.video.controller.BaseVideoController;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The reward page's VideoPlayerManager plays the ad's video through its reward
 * player (a BaseVideoController on the MediaPlayer) once the surface is there, and reports the
 * first frame and the end to the page's listener.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerManagerTest {

    /** The reward page's manager for a video at path, its listener writing into steps. */
    private static VideoPlayerManager managerFor(String path, final List<String> steps) {
        return managerFor(adFor(path), path, steps);
    }

    private static AdModel adFor(String path) {
        VideoInfo info = new VideoInfo();
        info.setSourceUrl(path);
        VideoModelHolder holder = new VideoModelHolder();
        holder.setVideoInfo(info);
        AdModel ad = AdModelFactory.create(new JSONObject());
        ad.setVideoHolder(holder);
        return ad;
    }

    private static VideoPlayerManager managerFor(AdModel ad, String path, final List<String> steps) {
        TTBaseVideoActivity activity = Robolectric.buildActivity(TTBaseVideoActivity.class).get();
        VideoPlayerManager manager = new VideoPlayerManager(activity);
        manager.setMaterial(ad);
        manager.initVideoView(new FrameLayout(activity), path, true);
        manager.setPlayerListener(new VideoPlayer.Listener() {
            public void onTimeout() { steps.add("timeout"); }
            public void onComplete() { steps.add("complete"); }
            public void onError(int errorCode, String message) { steps.add("error"); }
            public void onProgress(long currentPosition, long duration) { }
            public void onStart() { steps.add("start"); }
        });
        return manager;
    }

    @Test
    public void rewardVideoPlaysToItsEnd() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TTAdSdk.init(app);
        String path = new File(app.getCacheDir(), "reward.mp4").getAbsolutePath();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(3000, 0));
        final List<String> steps = new ArrayList<>();
        VideoPlayerManager manager = managerFor(path, steps);

        assertTrue(manager.prepareAndPlay(0L, true, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // No surface yet: the play waits for it.
        assertTrue(steps.isEmpty());
        BaseVideoController controller = manager.getVideoController();
        controller.onSurfaceTextureAvailable(controller.getVideoController(), new SurfaceTexture(0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(manager.isPlayerPlaying());
        assertEquals(3000L, manager.getDuration());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals("[start, complete]", steps.toString());
        assertTrue(manager.isPlayerEnded());
        manager.destroy();
    }

    /**
     * Ads loaded from the ad host carry their reply's reward
     * section. With reward type 8 a material type 7 video fully in the cache gets its reward
     * duration when the reward player takes it, unless its reward time lies past the video's end;
     * an ad without the section has no reward type and gets none. Reward mode 1 picks the countdown
     * page. (RewardVideoLoader's own load stops at AdLoadTask's VideoUtils, whose charset name is a
     * hidden text: the ads come through TTAdNative's load, the same request and reply parser.)
     */
    @Test
    public void loadedRewardAdsGetTheRewardDurationTheirSectionAllows() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String section = ",\"47517_239_248_243_249_248_239\":{\"23493_183_160_182_160_183_179_160_154_177_172_168_160\":8,"
                + "\"3381_67_84_89_92_81_106_64_86_93_84_92_91\":1}";
        TTAdNativeTest.AdHost host = new TTAdNativeTest.AdHost("{\"ads\":[" + ad("901131", 1.5, section
                + ",\"51818_24_15_29_11_24_14_53_8_24_5_29_25_15_53_30_19_26_15\":1,\"53861_1_12_23_0_6_17_58_9_4_11_1_12_11_2_58_21_4_2_0_58_12_11_3_10\":"
                + "{\"45562_158_147_136_159_153_142_165_150_155_148_158_147_148_157_165_143_136_150\":\"https://play.test/p\"}")
                + "," + ad("901132", 4, section) + "," + ad("901133", 1.5, "") + "]}");
        final List<?>[] loaded = new List<?>[1];
        try {
            TTAdSdk.init(app);
            TTAdSdk.getAdManager().createAdNative(app).loadNativeAd(new AdSlot.Builder().setCodeId("901131").build(), new Bridge() {
                public ValueSet values() { return null; }
                public <T> T call(int id, ValueSet values, Class<T> type) { loaded[0] = values.objectValue(0, List.class); return null; }
            });
            for (int i = 0; i < 200 && loaded[0] == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            host.stop();
        }
        List<AdModel> ads = new ArrayList<>();
        for (Object ad : loaded[0]) {
            ads.add(((NativeVideoAdRenderer) ((BaseNativeAd) ad).getAdRenderer()).getAdInfo());
        }
        assertEquals(1500L, rewardDurationOf(ads.get(0)));
        assertTrue(RewardCountdownController.isSupported(ads.get(0)));
        assertEquals(0L, rewardDurationOf(ads.get(1)));
        assertEquals(0L, rewardDurationOf(ads.get(2)));
    }

    /** A video ad of the reply: material type 7, a 3 s video of 64 bytes with its reward time, extra keys. */
    private static String ad(String id, double rewardTime, String extra) {
        String path = new File(RuntimeEnvironment.getApplication().getCacheDir(), id + ".mp4").getAbsolutePath();
        return "{\"20461_140_137_178_132_137\":\"" + id + "\",\"37062_175_171_167_161_163_153_171_169_162_163\":5,"
                + "\"42451_182_171_167_182_189_160_186_188_189\":{\"40869_196_193_250_214_201_202_209_250_209_220_213_192\":7},"
                + "\"video\":{\"url\":\"" + path + "\",\"md5\":\"" + id + "\",\"size\":64,\"duration\":3,\"reward_time\":"
                + rewardTime + "}" + extra + "}";
    }

    /** The reward duration the player computes for the ad's video, fully in the cache. */
    private static long rewardDurationOf(AdModel ad) throws Exception {
        VideoInfo info = VideoModelHolder.getSourceVideoInfo(ad);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(info.getSourceUrl()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        File cached = com.bykv.vk.openvk.component.video.media.FileUtils2.getFile(
                com.bytedance.sdk.openadsdk.helper.FileCacheManager.getMainCacheDir(), info.getSourceHash());
        java.nio.file.Files.write(cached.toPath(), new byte[64]);
        VideoPlayerManager manager = managerFor(ad, info.getSourceUrl(), new ArrayList<String>());
        assertTrue(manager.prepareAndPlay(0L, true, 0));
        long duration = manager.getVideoController().getRewardDuration();
        manager.destroy();
        return duration;
    }

    /** A video the player cannot open reaches the page as an error, not as an end. */
    @Test
    public void unplayableVideoReportsError() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TTAdSdk.init(app);
        String path = new File(app.getCacheDir(), "missing.mp4").getAbsolutePath();
        ShadowMediaPlayer.addException(DataSource.toDataSource(path), new java.io.IOException("no file"));
        final List<String> steps = new ArrayList<>();
        VideoPlayerManager manager = managerFor(path, steps);
        assertTrue(manager.prepareAndPlay(0L, true, 0));
        BaseVideoController controller = manager.getVideoController();
        controller.onSurfaceTextureAvailable(controller.getVideoController(), new SurfaceTexture(0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[error]", steps.toString());
        assertTrue(manager.getVideoStatus() == 5);
        manager.destroy();
    }
}
