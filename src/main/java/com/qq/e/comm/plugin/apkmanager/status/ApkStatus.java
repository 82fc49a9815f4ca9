package com.qq.e.comm.plugin.apkmanager.status;

/**
 * The download/install states DownloadStateCache keeps a package in, one bit each: 0 none,
 * 1 installed, 4 downloading (progress is kept only then), 8 downloaded, 16 failed, 32 paused,
 * 64 cancelled, 128 pending (a resumed task before its first progress), as ApkDownloadWorker,
 * ApkTaskManager and DownloadStateCache set them.
 */
public final class ApkStatus {
    public static final int NONE = 0;
    public static final int INSTALLED = 1;
    /** Waiting to start; its value is not in the tree (the one bit no writer uses). */
    public static final int WAITING = 2;
    public static final int DOWNLOADING = 4;
    public static final int DOWNLOADED = 8;
    public static final int FAILED = 16;
    public static final int PAUSED = 32;
    public static final int CANCELLED = 64;
    public static final int PENDING = 128;
    /** Callee ids FeatureSwitch checks against a setting; the ids are not in the tree. */
    static final int[] RESTRICTED_CALLEES = {};

    private ApkStatus() {
    }

    public static boolean isInstalled(int status) {
        return status == INSTALLED;
    }

    /** The package is installed on the device. */
    public static boolean isInstalled(String packageName) {
        return com.qq.e.comm.plugin.apkmanager.helper.ApkFiles.isPackageInstalled(
                com.qq.e.comm.plugin.core.PluginManager.getInstance().getAppContext(), packageName);
    }

    public static boolean isDownloading(int status) {
        return status == DOWNLOADING;
    }

    public static boolean isDownloaded(int status) {
        return status == DOWNLOADED;
    }

    public static boolean isPaused(int status) {
        return status == PAUSED;
    }

    public static boolean isCancelled(int status) {
        return status == CANCELLED;
    }

    public static boolean isWaiting(int status) {
        return status == WAITING || status == PENDING;
    }

    /** Running: downloading, waiting or pending. */
    public static boolean isInProgress(int status) {
        return status == DOWNLOADING || isWaiting(status);
    }

    /** The file is there: no new download is needed. */
    public static boolean isDone(int status) {
        return status == DOWNLOADED;
    }

    public static boolean isFinished(int status) {
        return status == DOWNLOADED;
    }

    public static boolean isInstallable(int status) {
        return status == DOWNLOADED;
    }

    /** Not running, so a download may start. */
    public static boolean isReady(int status) {
        return !isInProgress(status);
    }

    /** The states that zero the progress: none, failed and cancelled. */
    public static boolean resetsProgress(int status) {
        return status == NONE || status == FAILED || status == CANCELLED;
    }

    public static boolean isRestricted(int calleeId) {
        for (int id : RESTRICTED_CALLEES) {
            if (id == calleeId) {
                return true;
            }
        }
        return false;
    }
}
