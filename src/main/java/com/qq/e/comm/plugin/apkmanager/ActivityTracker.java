package com.qq.e.comm.plugin.apkmanager;

import com.qq.e.comm.plugin.download.Downloader2;

import java.io.File;

/**
 * The file side of an APK download: readies the target before a run, checks the result after it
 * and records where the finished file is.
 */
final class ActivityTracker {

    private ActivityTracker() {
    }

    /** Makes the target's folder, so the download can write into it. */
    static void prepareFile(File file) {
        File dir = file == null ? null : file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * True when the file on disk is complete (as long as the download says), so a failed package
     * check is about the package itself and worth reporting.
     */
    static boolean verifyDownload(ApkDownloadTask task, Downloader2 downloader, File file) {
        return file != null && file.exists() && downloader != null
                && (downloader.getTotalSize() <= 0 || file.length() == downloader.getTotalSize());
    }

    /** Keeps the finished file's path with the task. */
    static void recordFile(ApkDownloadTask task, File file) {
        if (task != null && file != null) {
            task.setSavePath(file.getAbsolutePath());
        }
    }

}
