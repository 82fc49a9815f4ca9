package com.vivo.mobilead.util;

import com.vivo.ad.config.AdData;
import com.vivo.mobilead.cache3.FileCache;
import com.vivo.mobilead.net.HttpRequester;
import com.vivo.mobilead.net.UrlRequest;
import com.vivo.mobilead.util.thread.SafeRunnable;

/**
 * Video helpers of the ad loaders.
 */
public class VideoUtils {
    /** Told whether the ad's video is in the cache. */
    public interface DownloadCallback {
        void onResult(boolean cached);
    }

    /**
     * Fetches the ad's playable video into the second-level cache in the background; the callback
     * (may be null) hears whether it is there.
     */
    public static void downloadVideo(final AdData adData, final DownloadCallback callback) {
        AdLoaderHelper.runInBackground(new SafeRunnable() {
            @Override
            public void safelyRun() {
                boolean cached = false;
                if (adData != null && adData.getVideoAd() != null && adData.getVideoAd().getVideoInfo() != null
                        && adData.getVideoAd().getVideoInfo().isPlayable()) {
                    String url = adData.getVideoAd().getVideoInfo().getUrl();
                    if (url != null) {
                        cached = FileCache.getInstance().containsInSecondCache(url);
                        if (!cached) {
                            try {
                                cached = Boolean.TRUE.equals(new HttpRequester(new UrlRequest(url, null)).execute());
                            } catch (Exception ignored) {
                            }
                        }
                    }
                }
                if (callback != null) {
                    callback.onResult(cached);
                }
            }
        });
    }
}
