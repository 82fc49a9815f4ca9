package com.bykv.vk.openvk.component.video.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bykv.vk.openvk.component.video.api.info.VideoInfo;
import com.bykv.vk.openvk.component.video.api.info.VideoParams;
import com.bykv.vk.openvk.component.video.api.preload.VideoPreloader;
import com.bytedance.sdk.component.ci.image.OneShotHttpServer;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A video is preloaded: it is fetched from a server the test runs on 127.0.0.1 and the response
 * reaches the downloader. The temp file is opened with a mode named by a hidden text, so the write
 * takes the error path: the listener hears the response code as a failure and no partial file is
 * left in the cache.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoDownloadStarterTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void videoIsFetchedAndTheHiddenFileModeEndsInTheErrorPath() throws Exception {
        final byte[] body = new byte[20000];
        for (int i = 0; i < body.length; i++) {
            body[i] = (byte) (i * 7);
        }
        OneShotHttpServer server = new OneShotHttpServer("video/mp4", body);

        VideoInfo info = new VideoInfo();
        info.setSourceUrl(server.url("/ad.mp4"));
        info.setSourceHash("ad-video");
        info.setSize(body.length);
        File dir = folder.newFolder("videos");
        VideoParams params = new VideoParams(dir.getAbsolutePath(), info, null, 0, 0);

        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<String> outcome = new AtomicReference<>();
        new VideoDownloadStarter().start(RuntimeEnvironment.getApplication(), params, new VideoPreloader.Listener() {
            @Override
            public void onComplete(VideoParams request, int code) {
                outcome.set("complete " + code);
                done.countDown();
            }

            @Override
            public void onFailed(VideoParams request, int code, String message) {
                outcome.set("failed " + code + " " + message);
                done.countDown();
            }

            @Override
            public void onCanceled(VideoParams request, int code) {
                outcome.set("canceled " + code);
                done.countDown();
            }
        });
        assertTrue(done.await(15, TimeUnit.SECONDS));
        server.close();

        assertTrue(outcome.get(), outcome.get().startsWith("failed 200 "));
        assertEquals(0, dir.listFiles().length);
    }

    @Test
    public void endingDownloadLeavesADownloaderRegisteredAfterACancel() throws Exception {
        OneShotHttpServer server = new OneShotHttpServer("video/mp4", new byte[4000]);
        VideoInfo info = new VideoInfo();
        info.setSourceUrl(server.url("/again.mp4"));
        info.setSourceHash("again-video");
        info.setSize(4000);
        final VideoParams params = new VideoParams(folder.newFolder("again").getAbsolutePath(), info, null, 0, 0);
        final VideoDownloader[] newer = new VideoDownloader[1];
        final CountDownLatch done = new CountDownLatch(1);
        new VideoDownloadStarter().start(RuntimeEnvironment.getApplication(), params, new VideoPreloader.Listener() {
            @Override
            public void onComplete(VideoParams request, int code) {
            }

            @Override
            public void onFailed(VideoParams request, int code, String message) {
                // Cancelled from outside and registered again before the first download ends.
                DownloadTaskRegistry.cancel(params);
                newer[0] = new VideoDownloader(RuntimeEnvironment.getApplication(), params);
                DownloadTaskRegistry.tasks.put(params.getCoverUrl(), newer[0]);
                done.countDown();
            }

            @Override
            public void onCanceled(VideoParams request, int code) {
            }
        });
        assertTrue(done.await(15, TimeUnit.SECONDS));
        server.close();
        for (int i = 0; i < 20 && DownloadTaskRegistry.tasks.get(params.getCoverUrl()) == newer[0]; i++) {
            Thread.sleep(100);
        }

        assertSame(newer[0], DownloadTaskRegistry.tasks.remove(params.getCoverUrl()));
    }
}
