package com.qq.e.comm.plugin.fs.launch;

import java.util.Set;

/**
 * Posted by PreloadDownloadListener so the status change event reaches every callback of the cache key on the
 * handler thread.
 */
class StatusRunnable implements Runnable {
    final PreloadDownloadListener listener;

    final boolean status;

    StatusRunnable(PreloadDownloadListener listener, boolean status) {
        this.listener = listener;
        this.status = status;
    }

    @Override
    public void run() {
        Set<FileCacheManager.PreloadCallback> callbackSet = this.listener.manager.callbacks.get(this.listener.cacheKey);
        if (callbackSet != null && callbackSet.size() > 0) {
            for (FileCacheManager.PreloadCallback callback : callbackSet) {
                callback.onStatusChanged(this.status);
            }
        }
    }
}
