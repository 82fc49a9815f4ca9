/*
 * Keeps one downloader per cover URL in a shared concurrent map, so repeated requests for the same
 * video join the download already under way. register makes or finds the downloader and queues the
 * listener, and cancel drops the entry and flags the downloader to stop. Both are synchronized on
 * the class, so the look-up-then-insert in register can't race another register or cancel. The
 * downloader also removes its own entry directly from the map when its request ends.
 */
package com.bykv.vk.openvk.component.video.download;

import android.content.Context;
import android.os.Build;

import com.bykv.vk.openvk.component.video.api.info.VideoParams;
import com.bykv.vk.openvk.component.video.api.log.Logger2;
import com.bykv.vk.openvk.component.video.api.preload.VideoPreloader;
import com.common.decrypt_string;

import java.util.concurrent.ConcurrentHashMap;

public class DownloadTaskRegistry {
    /**
     * Keyed by the request's cover URL, not its video path. Entries are removed by cancel and by
     * the downloader's own callback, and only while the entry still maps to that downloader.
     */
    public static final ConcurrentHashMap<String, VideoDownloader> tasks = new ConcurrentHashMap<>();

    /**
     * A null request is only logged. Before API level 23 (M) no downloader is made or queued, so
     * the listener gets no call and only the final log line runs.
     */
    public static synchronized void register(Context context, VideoParams request, VideoPreloader.Listener listener) {
        if (request == null) {
            Logger2.info(decrypt_string.decrypt(new int[]{60161, 33, 116, 115, 109, 121600, 101, 104, 115, 33, 96, 111, 101, 33, 105, 96, 114, 105, 33, 104, 114, 33, 108, 116, 114, 117, 33, 113, 115, 110, 113, 100, 115, 117, 120, 33, 33, 33, 104, 111, 33, 87, 104, 101, 100, 110, 72, 111, 103, 110, 76, 110, 101, 100, 109}));
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            VideoDownloader task = tasks.get(request.getCoverUrl());
            // A first request for a URL builds a new downloader. A later one reuses the stored
            // downloader, whose enqueue adds the listener to a download already running.
            if (task == null) {
                task = new VideoDownloader(context, request);
                tasks.put(request.getCoverUrl(), task);
                Logger2.info(decrypt_string.decrypt(new int[]{40356, 242, 205, 192, 193, 203, 226, 205, 200, 193, 233, 197, 202, 197, 195, 193, 214}),
                        decrypt_string.decrypt(new int[]{55247, 191, 189, 170, 163, 160, 174, 171, 153, 166, 171, 170, 160, 245, 239, 239, 172, 174, 172, 167, 170, 239, 188, 166, 181, 170, 239, 242, 239}), request.getBitrate(), request.getCoverUrl());
            }
            task.enqueue(listener);
        }
        Logger2.info(decrypt_string.decrypt(new int[]{3940, 50, 13, 0, 1, 11, 34, 13, 8, 1, 41, 5, 10, 5, 3, 1, 22}),
                decrypt_string.decrypt(new int[]{8928, 144, 146, 133, 140, 143, 129, 132, 182, 137, 132, 133, 143, 218, 192, 192, 131, 129, 131, 136, 133, 192, 147, 137, 154, 133, 192, 221, 192}), request.getBitrate(), request.getCoverUrl());
    }


    /**
     * The downloader also calls this when the stored data is already complete. Removing the
     * entry and setting the flag stops an active read loop at its next read. A missing entry is
     * ignored. The request must not be null.
     */
    public static synchronized void cancel(VideoParams request) {
        // Before M nothing is removed or flagged, matching register, which stores no entries
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            VideoDownloader task = tasks.remove(request.getCoverUrl());
            if (task != null) {
                task.setCancelled(true);
            }
            Logger2.info(decrypt_string.decrypt(new int[]{34807, 161, 158, 147, 146, 152, 177, 158, 155, 146, 186, 150, 153, 150, 144, 146, 133}),
                    decrypt_string.decrypt(new int[]{28706, 80, 71, 79, 77, 84, 71, 114, 80, 71, 78, 77, 67, 70, 24, 2, 2, 65, 67, 65, 74, 71, 2, 81, 75, 88, 71, 2, 31, 2}), request.getBitrate(), request.getCoverUrl());
        }
    }
}
