/*
 * Ties one download job to one installer for a task. The constructor registers this object as the
 * job's status listener and as the installer's result callback, and startTask runs the job on the
 * common pool. Download and install results clear the task's cached records in ApkInstallHelper at
 * stages 0, 1 and 2, and selected download results are passed on to the installer.
 */
package com.qq.e.comm.plugin.apkmanager;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.apkinstall.ApkInstallHelper;
import com.qq.e.comm.plugin.apkmanager.helper.ApkTaskStatus;
import com.qq.e.comm.plugin.report.event.ReportHelper;
import com.qq.ads.comm.plugin.util.ThreadPools;

import java.io.File;

class InstallStatusListener implements ApkDownloadJob.DownloadStatusListener, ApkManagerCallback.ApkManagerListener {

    private final ApkManagerCallback installer;
    private final ApkDownloadJob downloader;
    private final ApkDownloadTask task;

    public InstallStatusListener(ApkDownloadJob downloader, ApkManagerCallback installer, ApkDownloadTask task) {
        this.installer = installer;
        this.downloader = downloader;
        this.task = task;

        downloader.setListener(this);
        installer.setCallback(this);
    }

    @Override
    public void onProgress(long downloadSize, long totalSize) {
    }

    @Override
    public void onStatusChanged(int status) {
        if (status == 3)
            ApkInstallHelper.removeCachedRecord(task, 0);
    }

    @Override
    public void onFileResult(int errorCode, String message, File file) {
        if (errorCode == 0)
            ApkInstallHelper.removeCachedRecord(task, 1);

        // Precedence groups this as code 9, or code 0 with the task's boolean option set. force is
        // true only for code 0, so a code 9 file takes the non-forced install path.
        if (errorCode == 9 || errorCode == 0 && task.getBoolean(decrypt_string.decrypt(new int[]{29076, 245, 225, 224, 251, 221, 250, 231, 224, 245, 248, 248}))) {
            installer.onDownloadFinished(file, errorCode == 0);
        }

        onError(errorCode, message);
    }

    public void onError(int i, String str) {
        throw null;
    }

    @Override
    public void onResult(int status, String message, boolean cancelled) {
        // Cancellation only skips removing the stage 2 record; attempts is still set to 2 and the
        // task still goes to ApkInstallHelper.handleTask.
        if (status == 0) {
            if (!cancelled)
                ApkInstallHelper.removeCachedRecord(task, 2);

            ApkTaskStatus taskStatus = ReportHelper.getStatus(task.getExtra());
            taskStatus.attempts = 2;

            ApkInstallHelper.handleTask(task);
        }

        onError(status, message);
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    public void startTask() {
        ThreadPools.commonPool.submit(downloader);
    }
}
