package com.qq.e.comm.plugin.apkmanager.guard;

import com.qq.e.comm.plugin.apkmanager.ApkDownloadTask;

/**
 * Checks a task the service resumed by itself (flag 1) before it downloads again.
 */
public interface TaskGuard {

    /** True when the task is no longer wanted and its record should go. */
    boolean shouldDiscard(ApkDownloadTask task);

    /** True when the task may download now. */
    boolean canRun(ApkDownloadTask task);
}
