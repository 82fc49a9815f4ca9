package com.bytedance.sdk.component.ci.image;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.component.ci.http.HttpFetcher;
import com.bytedance.sdk.component.ci.thread.CacheKeyFactory;
import com.bytedance.sdk.component.ci.thread.ThreadPoolFactory;
import com.bytedance.sdk.component.imageloader.ImageServiceConfig;

/**
 * The service config used when the host gives none: the shared default cache config, a small
 * worker pool, the URL connection downloader and digest cache keys; failed downloads are logged.
 */
class ReporterManager {

    static ImageServiceConfig createDefault(Context context) {
        return new ImageServiceConfig(null, ThreadPoolFactory.create(), new HttpFetcher(), CacheKeyFactory.create(),
                new ImageServiceConfig.Monitor() {
                    @Override
                    public void report(String message) {
                        Log.w("ImageService", message);
                    }
                });
    }
}
