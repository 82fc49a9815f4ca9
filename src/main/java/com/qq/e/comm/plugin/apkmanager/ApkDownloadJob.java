package com.qq.e.comm.plugin.apkmanager;

import java.io.File;

/**
 * One APK download run on a pool thread; its listener hears the phases, the progress and the
 * downloaded file (or the error code).
 */
interface ApkDownloadJob extends Runnable {

    interface DownloadStatusListener {
        void onProgress(long downloadSize, long totalSize);

        void onStatusChanged(int status);

        void onFileResult(int errorCode, String message, File file);
    }

    void setListener(DownloadStatusListener listener);
}
