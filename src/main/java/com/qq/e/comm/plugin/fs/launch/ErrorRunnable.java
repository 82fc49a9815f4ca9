package com.qq.e.comm.plugin.fs.launch;

import com.qq.e.comm.plugin.download.AdError2;

import java.util.Set;

/**
 * Posted by PreloadDownloadListener so the error event reaches every callback of the cache key on the
 * handler thread.
 */
class ErrorRunnable implements Runnable {
    final PreloadDownloadListener listener;

    final AdError2 error;

    ErrorRunnable(PreloadDownloadListener listener, AdError2 error) {
        this.listener = listener;
        this.error = error;
    }

    @Override
    public void run() {
        Set<FileCacheManager.PreloadCallback> callbackSet = this.listener.manager.callbacks.get(this.listener.cacheKey);
        if (callbackSet != null && callbackSet.size() > 0) {
            for (FileCacheManager.PreloadCallback callback : callbackSet) {
                callback.onError(this.error);
            }
        }
        // No later event reaches the callbacks of a failed download.
        this.listener.manager.callbacks.remove(this.listener.cacheKey);
    }
}
