package com.qq.e.comm.plugin.fs.launch;

import java.util.Set;

/**
 * Posted by PreloadDownloadListener so the cancel event reaches every callback of the cache key on the
 * handler thread.
 */
class CancelRunnable implements Runnable {
    final PreloadDownloadListener listener;

    CancelRunnable(PreloadDownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Set<FileCacheManager.PreloadCallback> callbackSet = this.listener.manager.callbacks.get(this.listener.cacheKey);
        if (callbackSet != null && callbackSet.size() > 0) {
            for (FileCacheManager.PreloadCallback callback : callbackSet) {
                callback.onCancel();
            }
        }
        this.listener.manager.callbacks.remove(this.listener.cacheKey);
    }
}
