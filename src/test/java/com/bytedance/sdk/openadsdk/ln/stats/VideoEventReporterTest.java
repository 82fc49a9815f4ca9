package com.bytedance.sdk.openadsdk.ln.stats;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bykv.vk.openvk.component.video.api.info.VideoInfo;
import com.bykv.vk.openvk.component.video.api.info.VideoParams;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The play threshold of a video session (category 1 when met at start): the bytes cached are
 * measured against the bytes the preload asks for, not against the video's bitrate.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoEventReporterTest {

    @Test
    public void cachedBytesAreMeasuredAgainstThePreloadSize() throws Exception {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "threshold");
        VideoInfo info = new VideoInfo();
        info.setSourceHash("clip");
        info.setSize(5000);
        info.setBufferSize(1000);
        info.setBitrate(300);
        VideoParams params = new VideoParams(dir.getAbsolutePath(), info, null, 0, 0);

        write(new File(dir, "clip"), 500);
        assertFalse(VideoEventReporter.isPlayThresholdMet(null, null, params));

        write(new File(dir, "clip"), 1000);
        assertTrue(VideoEventReporter.isPlayThresholdMet(null, null, params));
    }

    private static void write(File file, int bytes) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
    }
}
