package com.qq.e.comm.plugin.apkmanager;

import com.qq.ads.comm.plugin.util.ActivityTracker2;
import com.qq.ads.comm.plugin.util.ThreadPools;

/**
 * Waits for the app to come back to the front after the settings screen was opened, then runs
 * the install check (CheckRunnable) once and stops listening.
 */
class DownloadCheckTask implements ActivityTracker2.Listener {
    final ApkDownloadScheduler scheduler;
    final ApkDownloadScheduler.SchedulerCallback callback;

    DownloadCheckTask(ApkDownloadScheduler scheduler, ApkDownloadScheduler.SchedulerCallback callback) {
        this.scheduler = scheduler;
        this.callback = callback;
    }

    @Override
    public boolean shouldRemoveOnForeground() {
        ThreadPools.commonPool.submit(new CheckRunnable(this));
        return true;
    }

    @Override
    public boolean shouldRemoveOnBackground() {
        return false;
    }
}
