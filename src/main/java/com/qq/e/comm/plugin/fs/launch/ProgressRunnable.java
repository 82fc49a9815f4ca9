/*
 * Delivers one progress update to every callback registered under the listener's cache key. It
 * then cancels that key's fallback timer, so after any progress report the timeout cannot fire. If
 * the callbacks were already removed, only the timer is cancelled.
 */
package com.qq.e.comm.plugin.fs.launch;

import java.util.Set;

class ProgressRunnable implements Runnable {
    final PreloadDownloadListener listener;

    final int percent;

    final long downloaded;

    final long total;

    ProgressRunnable(PreloadDownloadListener listener, int percent, long downloaded, long total) {
        this.listener = listener;
        this.percent = percent;
        this.downloaded = downloaded;
        this.total = total;
    }

    @Override
    public void run() {
        Set<FileCacheManager.PreloadCallback> callbackSet = this.listener.manager.callbacks.get(this.listener.cacheKey);
        if (callbackSet != null && callbackSet.size() > 0) {
            for (FileCacheManager.PreloadCallback callback : callbackSet) {
                callback.onProgress(this.percent, this.downloaded, this.total);
            }
        }
        // Runs even when no callbacks remain, so the timer is disarmed in every case.
        this.listener.manager.cancelTimer(this.listener.cacheKey);
    }
}
