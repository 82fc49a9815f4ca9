package com.bytedance.sdk.openadsdk.core.download.listener;

import static org.junit.Assert.assertEquals;

import com.bytedance.sdk.openadsdk.core.event.listener.DownloadStatusSink;
import com.ss.android.download.api.model.DownloadShortInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * An ad's download status, as the downloader reports it, reaches the host's download listener in
 * one process: progress with its byte counts and the ad's extra text, then the finish; after
 * cancel nothing more arrives.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadStatusRelayTest {

    @Test
    public void downloaderStatusReachesTheHostListenerUntilCancelled() {
        final List<String> seen = new ArrayList<>();
        DownloadStatusRelay relay = new DownloadStatusRelay("ad-1", "extra-1");
        relay.attachSink(new DownloadStatusSink() {
            @Override
            public void onIdle() {
                seen.add("idle");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currentBytes, String fileName, String extra) {
                seen.add("active " + currentBytes + "/" + totalBytes + " " + fileName + " " + extra);
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currentBytes, String fileName, String extra) {
                seen.add("paused");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currentBytes, String fileName, String extra) {
                seen.add("failed");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String extra) {
                seen.add("finished " + totalBytes + " " + fileName + " " + extra);
            }

            @Override
            public void onInstalled(String fileName, String extra) {
                seen.add("installed");
            }
        });

        DownloadShortInfo info = new DownloadShortInfo();
        info.totalBytes = 2048;
        info.currentBytes = 512;
        info.fileName = "game.apk";
        relay.onIdle();
        relay.onDownloadActive(info, 25);
        assertEquals(3, relay.getStatus());
        info.currentBytes = 2048;
        relay.onDownloadFinished(info);
        assertEquals(6, relay.getStatus());

        relay.cancel();
        relay.onDownloadFailed(info);

        assertEquals(3, seen.size());
        assertEquals("idle", seen.get(0));
        assertEquals("active 512/2048 game.apk extra-1", seen.get(1));
        assertEquals("finished 2048 game.apk extra-1", seen.get(2));
        assertEquals(5, relay.getStatus());
    }
}
