package com.bytedance.sdk.openadsdk.core.video.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bykv.vk.openvk.component.video.api.cache.VideoCacheLoader;
import com.bykv.vk.openvk.component.video.api.info.VideoInfo;
import com.bykv.vk.openvk.component.video.api.info.VideoParams;
import com.bytedance.sdk.component.ci.image.OneShotHttpServer;
import com.bytedance.sdk.component.x.model.item.JsonCacheItem;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.ats.AutoService;
import com.bytedance.sdk.openadsdk.core.AdModelFactory;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.ext.ConfigSwitch;
import com.common.decrypt_string;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An ad's video is preloaded the way AdLoadManager asks for it. VideoLoader hands the
 * load to ThreadUtils2.runOnMainThread (inline on the main thread); with the plugin switch off it
 * records the failed gate in the params, reports the load start, hands the video to the
 * downloader (a server on 127.0.0.1), and reports how the load ended (the downloader's hidden file
 * mode makes it the error path) through VideoEventReporter into the SDK's event queue.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoLoaderTest {

    @Test
    public void preloadReportsStartAndEndThroughTheEventQueue() throws Exception {
        TTAdSdk.init(RuntimeEnvironment.getApplication());
        final List<String> labels = new CopyOnWriteArrayList<>();
        Field f = AutoService.class.getDeclaredField("SERVICES");
        f.setAccessible(true);
        Map<Class<?>, Object> services = (Map<Class<?>, Object>) f.get(null);
        services.put(ConfigSwitch.class, new ConfigSwitch() {
            @Override
            public void onEvent(String eventKey, JsonCacheItem item) {
                labels.add(item.getJson().optString("label"));
            }
        });

        OneShotHttpServer server = new OneShotHttpServer("video/mp4", new byte[4096]);
        VideoInfo info = new VideoInfo();
        info.setSourceUrl(server.url("/ad.mp4"));
        info.setSourceHash("ad-video");
        info.setSize(4096);
        info.setBufferSize(1024);
        VideoParams params = new VideoParams(
                RuntimeEnvironment.getApplication().getCacheDir().getAbsolutePath(), info, null, 0, 0);
        AdModel ad = AdModelFactory.create(new JSONObject());
        params.putExtra(decrypt_string.decrypt(new int[]{34467, 206, 194, 215, 198, 209, 202, 194, 207, 252, 206, 198, 215, 194}), ad);

        final CountDownLatch done = new CountDownLatch(1);
        final AtomicInteger errorCode = new AtomicInteger();
        try {
            VideoLoader.loadVideo(params, new VideoCacheLoader.Listener() {
                @Override
                public void onComplete(VideoParams p, int code) {
                    done.countDown();
                }

                @Override
                public void onError(VideoParams p, int code, String message) {
                    errorCode.set(code);
                    done.countDown();
                }

                @Override
                public void onCanceled(VideoParams p, int code) {
                    done.countDown();
                }
            });
            // On the main thread the load ran inline, before loadVideo returned:
            // switch off, so code -1000 and sub code -9 are already in the params' extra JSON.
            assertEquals(-9, params.getExtraJson().optInt(
                    decrypt_string.decrypt(new int[]{14816, 144, 137, 148, 129, 153, 129, 191, 131, 143, 132, 133})));
            assertTrue(done.await(15, TimeUnit.SECONDS));
            // The end is reported right after the listener hears it, on the loader's thread.
            for (int i = 0; i < 50 && labels.size() < 2; i++) {
                Thread.sleep(100);
            }
        } finally {
            server.close();
            services.remove(ConfigSwitch.class);
        }

        assertEquals(200, errorCode.get());
        assertEquals(6000, params.getConnectTimeout());
        String start = decrypt_string.decrypt(new int[]{45098, 70, 69, 75, 78, 117, 92, 67, 78, 79, 69, 117, 89, 94, 75, 88, 94});
        String error = decrypt_string.decrypt(new int[]{17359, 163, 160, 174, 171, 144, 185, 166, 171, 170, 160, 144, 170, 189, 189, 160, 189});
        assertTrue(labels.toString(), labels.indexOf(start) >= 0 && labels.indexOf(error) > labels.indexOf(start));
    }
}
