/*
 * Polls each package's download status on a scheduled pool and doubles the wait after each
 * not-ready check until the status is ready, the delay passes a stored cap, or the listener
 * refuses. pendingTimes maps a package name to its last delay. Every read and write of it happens
 * while the scheduler's monitor is held, because each RetryTask takes that lock. onDownloadStart
 * starts the chain, and each RetryTask either schedules the next check or reports a result and
 * removes the entry.
 */
package com.qq.e.comm.plugin.apkmanager;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.apkmanager.helper.ApkReporter;
import com.qq.e.comm.plugin.apkmanager.status.ApkStatus;
import com.qq.e.comm.plugin.apkmanager.status.DownloadStateCache;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.setting.SwitchConfig;
import com.qq.ads.comm.plugin.util.ActivityTracker2;
import com.qq.ads.comm.plugin.util.ThreadPools;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * Retries pending downloads with exponential backoff.
 */
final class DownloadScheduler {

    /**
     * Both values are read once when the class loads. The cap is a stored number of seconds, 64 by
     * default, converted to milliseconds.
     */
    private static final long maxRetryDelay = PluginManager.getInstance().getStore().getInt(decrypt_string.decrypt(new int[]{60857,218,208,212,205}), 64) * 1000L;
    private static final boolean debugMode = PluginManager.getInstance().getStore().getInt(decrypt_string.decrypt(new int[]{51843,226,234,224,244,234,225,228}), 1) == 1;
    private final Map<String, Long> pendingTimes = new ConcurrentHashMap<>();
    private final DownloadListener listener;

    DownloadScheduler(DownloadListener listener) {
        this.listener = listener;
    }

    /**
     * A first check is scheduled only when the package has no entry, so repeated calls do not
     * stack chains. Each call still resets the delay to 2000, which restarts the backoff of a
     * running chain. A count is reported with result 0.
     */
    void onDownloadStart(String pn) {
        synchronized (this) {
            if (pendingTimes.get(pn) == null) {
                scheduleRetry(pn, 2000L);
            }
            pendingTimes.put(pn, 2000L);
            ApkReporter.reportCount(1100919, new ApkDownloadTask(pn), 0);
        }
    }

    void scheduleRetry(String pn, long delay) {
        synchronized (this) {
            Runnable task = new RetryTask(pn, delay);
            ThreadPools.scheduledPoolRef.schedule(task, delay, TimeUnit.MILLISECONDS);
        }
    }

    private class RetryTask implements Runnable {

        private final String packageName;
        private final long delay;

        public RetryTask(String pn, long delay) {
            this.packageName = pn;
            this.delay = delay;
        }

        /**
         * With the default cap of 64000 the waits are 2, 4, 8, 16, 32, 64 and 128 seconds. At
         * 64000, which is not over the cap, the next wait is 128000. After that, 128000 is over
         * the cap, so -1 ends the chain.
         */
        private long computeBackoff() {
            Long lastDelayRef = pendingTimes.get(this.packageName);
            long lastDelay = lastDelayRef == null ? delay : lastDelayRef.longValue();
            return lastDelay > maxRetryDelay ? -1 : lastDelay * 2;
        }

        @Override
        public void run() {
            synchronized (DownloadScheduler.this) {
                runLocked();
            }
        }

        /**
         * Result codes: 1 means there is no listener or it refused; 4 means the switch is on,
         * debug mode is off and the app is in the background; 2 means the status was ready and the
         * listener was started; 3 means the backoff ran out. The not-ready retry path returns
         * early, with no report and the entry kept.
         */
        private void runLocked() {
            ApkDownloadTask task = new ApkDownloadTask(packageName);
            int resultCode = 1;
            if (listener != null && listener.canDownload(packageName)) {
                if (SwitchConfig.isEnabled(decrypt_string.decrypt(new int[]{9302,62,63,51,63,52})) && !debugMode && !ActivityTracker2.getInstance().isForeground()) {
                    //后台暂不下载
                    resultCode = 4;
                } else {
                    int apkStatus = DownloadStateCache.getInstance().getStatusChecked(PluginManager.getInstance().getAppContext(), packageName);
                    if (!ApkStatus.isReady(apkStatus)) {
                        long backoff = computeBackoff();
                        if (backoff > 0) {
                            pendingTimes.put(packageName, backoff);
                            scheduleRetry(packageName, backoff);
                        } else {
                            resultCode = 3;
                            ApkReporter.reportCount(1100918, task, resultCode);
                            pendingTimes.remove(packageName);
                        }
                        return;
                    }
                    listener.onDownloadStart(packageName);
                    resultCode = 2;
                }
            }
            ApkReporter.reportCount(1100918, task, resultCode);
            pendingTimes.remove(packageName);
        }
    }

    /**
     * 监听下载事件
     */
    interface DownloadListener {

        void onDownloadStart(String pn);

        /**
         * 是否下载
         */
        boolean canDownload(String pn);
    }

}
