/*
 * Entry point for both the preloader and the cache-loader interfaces; both end in the registry's
 * register call. start queues the download, logs, and then calls the config's stats report. load
 * wraps its cache-loader listener in a preloader listener so both interfaces share one download
 * per URL.
 */
package com.bykv.vk.openvk.component.video.download;

import android.content.Context;

import com.bykv.vk.openvk.component.video.api.cache.VideoCacheLoader;
import com.bykv.vk.openvk.component.video.api.info.VideoParams;
import com.bykv.vk.openvk.component.video.api.log.Logger2;
import com.bykv.vk.openvk.component.video.api.preload.VideoPreloader;
import com.bykv.vk.openvk.component.video.config.VideoConfig;
import com.common.decrypt_string;

public class VideoDownloadStarter implements VideoPreloader, VideoCacheLoader {

    @Override
    public void start(Context context, VideoParams request, VideoPreloader.Listener listener) {
        // The stats report runs even when register returns early on a null request or an API level
        // below M.
        DownloadTaskRegistry.register(context, request, listener);
        Logger2.info(decrypt_string.decrypt(new int[]{8332, 201, 244, 233, 239, 172, 239, 224, 233, 237, 254, 172, 250, 229, 232, 233, 227, 172, 239, 237, 239, 228, 233, 161, 161, 172, 220, 254, 233}));
        VideoConfig.reportStats();
    }

    /** The same download, its end told to a cache loader listener. */
    @Override
    public void load(Context context, VideoParams params, final VideoCacheLoader.Listener listener) {
        // A null cache listener is passed on as null. The downloader stores it anyway, and its
        // notify loops skip null entries, so nothing is called back.
        start(context, params, listener == null ? null : new VideoPreloader.Listener() {
            @Override
            public void onComplete(VideoParams request, int code) {
                listener.onComplete(request, code);
            }

            @Override
            public void onFailed(VideoParams request, int code, String message) {
                // Failures arrive through onFailed but are passed on as the cache listener's
                // onError, with the same code and message.
                listener.onError(request, code, message);
            }

            @Override
            public void onCanceled(VideoParams request, int code) {
                listener.onCanceled(request, code);
            }
        });
    }
}
