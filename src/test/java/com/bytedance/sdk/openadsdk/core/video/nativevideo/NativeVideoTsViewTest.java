package com.bytedance.sdk.openadsdk.core.video.nativevideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Looper;

import com.bykv.vk.openvk.component.video.api.callback.nativead.VideoAdInteractionListener;
import com.bykv.vk.openvk.component.video.api.info.VideoInfo;
import com.bytedance.sdk.component.x.model.item.JsonCacheItem;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.ats.AutoService;
import com.bytedance.sdk.openadsdk.core.AdModelFactory;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.VideoModelHolder;
import com.bytedance.sdk.openadsdk.core.ext.ConfigSwitch;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * A native ad's video view plays its video on the system player once the surface is
 * there, quiet mode mutes it, a tap pauses it, and each step reaches the host listener and the
 * SDK's event queue (session opened, play, break) through VideoEventReporter.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeVideoTsViewTest {

    @Test
    public void videoPlaysMutedAndPausesOnTapWithEvents() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TTAdSdk.init(app);
        final List<String> labels = new ArrayList<>();
        Field f = AutoService.class.getDeclaredField("SERVICES");
        f.setAccessible(true);
        Map<Class<?>, Object> services = (Map<Class<?>, Object>) f.get(null);
        services.put(ConfigSwitch.class, new ConfigSwitch() {
            @Override
            public void onEvent(String eventKey, JsonCacheItem item) {
                labels.add(item.getJson().optString("label"));
            }
        });

        String path = new File(app.getCacheDir(), "ad.mp4").getAbsolutePath();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(15000, 0));
        VideoInfo info = new VideoInfo();
        info.setSourceUrl(path);
        VideoModelHolder holder = new VideoModelHolder();
        holder.setVideoInfo(info);
        AdModel ad = AdModelFactory.create(new JSONObject());
        ad.setVideoHolder(holder);

        final List<String> steps = new ArrayList<>();
        NativeVideoTsView view = new NativeVideoTsView(app, ad, false, false, "feed", false, false);
        view.setVideoAdInteractionListener(new VideoAdInteractionListener() {
            public void onVideoAdStartPlay() { steps.add("start"); }
            public void onVideoAdPaused() { steps.add("pause"); }
            public void onVideoAdContinuePlay() { steps.add("continue"); }
            public void onProgressUpdate(long current, long duration) { }
            public void onVideoAdComplete() { steps.add("complete"); }
        });
        view.setIsQuiet(true);
        try {
            assertTrue(view.initPlayer(0L, true, false));
            shadowOf(Looper.getMainLooper()).idle();
            // Prepared, but no surface yet: the start waits for it.
            assertTrue(steps.isEmpty());
            NativeVideoTsController controller = (NativeVideoTsController) view.getNativeVideoController();
            controller.onSurfaceTextureAvailable(view, new SurfaceTexture(0));
            assertTrue(controller.isPlaying());
            MediaPlayer mp = ((NativeMediaPlayer) controller.getPlayer()).getMediaPlayer();
            assertEquals(0f, shadowOf(mp).getLeftVolume(), 0f);
            assertEquals(15000L, controller.getTotalDuration());

            view.handleClick();
            assertFalse(controller.isPlaying());
        } finally {
            view.release();
            services.remove(ConfigSwitch.class);
        }
        assertEquals("[start, pause]", steps.toString());
        // Session opened, play reported, break reported (the session ends there).
        assertEquals(labels.toString(), 3, labels.size());
    }

    @Test
    public void videoOpenedAgainAfterPauseStartsRatherThanContinues() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TTAdSdk.init(app);
        String path = new File(app.getCacheDir(), "ad2.mp4").getAbsolutePath();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(15000, 0));
        VideoInfo info = new VideoInfo();
        info.setSourceUrl(path);
        VideoModelHolder holder = new VideoModelHolder();
        holder.setVideoInfo(info);
        AdModel ad = AdModelFactory.create(new JSONObject());
        ad.setVideoHolder(holder);

        final List<String> steps = new ArrayList<>();
        NativeVideoTsView view = new NativeVideoTsView(app, ad, false, false, "feed", false, false);
        view.setVideoAdInteractionListener(new VideoAdInteractionListener() {
            public void onVideoAdStartPlay() { steps.add("start"); }
            public void onVideoAdPaused() { steps.add("pause"); }
            public void onVideoAdContinuePlay() { steps.add("continue"); }
            public void onProgressUpdate(long current, long duration) { }
            public void onVideoAdComplete() { steps.add("complete"); }
        });
        try {
            assertTrue(view.initPlayer(0L, true, false));
            shadowOf(Looper.getMainLooper()).idle();
            NativeVideoTsController controller = (NativeVideoTsController) view.getNativeVideoController();
            controller.onSurfaceTextureAvailable(view, new SurfaceTexture(0));
            view.handleClick();
            // The video is opened anew: its first start is a start, not a resume.
            assertTrue(view.initPlayer(0L, true, true));
            shadowOf(Looper.getMainLooper()).idle();
            controller.onSurfaceTextureAvailable(view, new SurfaceTexture(0));
        } finally {
            view.release();
        }
        assertEquals("[start, pause, start]", steps.toString());
    }
}
