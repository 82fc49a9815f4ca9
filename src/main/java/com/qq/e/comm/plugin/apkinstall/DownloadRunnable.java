/*
 * Starts one step's download. It fails early unless the step's context result has errorCode 200;
 * otherwise it builds the download task, tells the listener that loading finished, and hands the
 * task to ApkManager.
 */
package com.qq.e.comm.plugin.apkinstall;

import com.qq.e.comm.plugin.apkmanager.ApkDownloadTask;
import com.qq.e.comm.plugin.apkmanager.ApkManager;
import com.qq.e.comm.plugin.cache3.ReportManager;

class DownloadRunnable implements Runnable {

    final ApkDownloadStep step;

    DownloadRunnable(ApkDownloadStep step) {
        this.step = step;
    }

    @Override
    public void run() {
        ApkDownloadStep.ApkInfo info = ApkDownloadStep.keyOf(step);
        // Any other code, 404 for example, calls onFailed when a listener exists and reports event
        // 1100702 with value 6, and no task is created.
        if (ApkDownloadStep.contextOf(step).getResult().errorCode != 200) {
            if (ApkDownloadStep.listenerOf(step) != null) {
                ApkDownloadStep.listenerOf(step).onFailed();
            }
            ReportManager.report(1100702, ApkDownloadStep.contextOf(step).reportParams,
                    Integer.valueOf(6));
            return;
        }
        ApkDownloadTask task = ApkDownloadStep.createTaskFor(step, info);
        // The listener is optional; the task starts whether or not one is set.
        if (ApkDownloadStep.listenerOf(step) != null) {
            ApkDownloadStep.listenerOf(step)
                    .onLoaded(ApkDownloadStep.createResponseFor(step,
                            task.getIconUrl(), Integer.valueOf(ApkDownloadStep.progressOf(step))));
        }
        ApkManager.getInstance().startTask(task);
    }
}
