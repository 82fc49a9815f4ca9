package com.bytedance.sdk.openadsdk.core.component.reward.control2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.widget.FrameLayout;

import com.bykv.vk.openvk.component.video.api.info.VideoInfo;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.core.AdModelFactory;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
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
 * Issue 12 job 1: the reward page's VideoPlayerManager plays the ad's video through its reward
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
     * Issue 36 item 3: a reward video (reward type 8, material type 7) fully in the cache, with a
     * reward time inside its length, gets its reward duration when the player takes the video.
     */
    @Test
    public void cachedRewardVideoGetsItsRewardDuration() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TTAdSdk.init(app);
        String path = new File(app.getCacheDir(), "timed.mp4").getAbsolutePath();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(3000, 0));
        AdModel ad = adFor(path);
        ad.setRewardType(8);
        ad.setConfigJson(new JSONObject().put("40869_196_193_250_214_201_202_209_250_209_220_213_192", 7));
        VideoInfo info = VideoModelHolder.getSourceVideoInfo(ad);
        info.setSourceHash("timed");
        info.setSize(64);
        info.setDuration(3);
        info.setRewardTime(1.5);
        File cached = com.bykv.vk.openvk.component.video.media.FileUtils2.getFile(
                com.bytedance.sdk.openadsdk.helper.FileCacheManager.getMainCacheDir(), "timed");
        java.nio.file.Files.write(cached.toPath(), new byte[64]);
        VideoPlayerManager manager = managerFor(ad, path, new ArrayList<String>());

        assertTrue(manager.prepareAndPlay(0L, true, 0));
        assertEquals(1500L, manager.getVideoController().getRewardDuration());
        manager.destroy();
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
