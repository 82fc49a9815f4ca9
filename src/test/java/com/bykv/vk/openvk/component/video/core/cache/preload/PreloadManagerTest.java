package com.bykv.vk.openvk.component.video.core.cache.preload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bykv.vk.openvk.component.video.cache.ProxyServer;
import com.bykv.vk.openvk.component.video.config.VideoConfig;

import java.nio.charset.UnsupportedCharsetException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The video cache starts from the host's init: the disk cache is created and handed to the cache
 * manager, which wires it into the local proxy and the preloader. The charset the cache helpers
 * write headers with is a hidden text, so the preloader stops there (the expected error path);
 * until the proxy runs, a player asking for a play URL gets the source URL back.
 */
@RunWith(RobolectricTestRunner.class)
public class PreloadManagerTest {

    @Test
    public void initStopsAtTheHiddenHeaderCharset() {
        VideoConfig.init(RuntimeEnvironment.getApplication());
        try {
            PreloadManager.getInstance();
            fail();
        } catch (ExceptionInInitializerError e) {
            assertTrue(e.getCause() instanceof UnsupportedCharsetException);
        }
    }

    @Test
    public void playUrlFallsBackToSourceWhileProxyIsNotRunning() {
        ProxyServer proxy = ProxyServer.getInstance();

        assertNull(proxy.getProxyUrl(false, false, "video-key"));
        assertEquals("http://example.invalid/video.mp4",
                proxy.getProxyUrl(false, false, "video-key", "http://example.invalid/video.mp4"));
    }
}
