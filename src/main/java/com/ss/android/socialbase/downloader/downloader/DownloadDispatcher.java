package com.ss.android.socialbase.downloader.downloader;

import com.ss.android.socialbase.downloader.impls.DownloadTaskManager;

/**
 * Carries out the task actions the download handle service receives (from notification buttons):
 * go on with a task, or hold it.
 */
public class DownloadDispatcher {

    private static final DownloadDispatcher INSTANCE = new DownloadDispatcher();

    public static DownloadDispatcher getInstance() {
        return INSTANCE;
    }

    /** Goes on with the task: resumes it if it is held, restarts it if it stopped. */
    public void processTask(int downloadId) {
        DownloadTaskManager taskManager = DownloaderManager.getTaskDao();
        if (taskManager != null) {
            taskManager.resumeDownload(downloadId);
        }
    }

    /** Holds the task where it is. */
    public void dispatchTask(int downloadId) {
        DownloadTaskManager taskManager = DownloaderManager.getTaskDao();
        if (taskManager != null) {
            taskManager.pauseDownload(downloadId);
        }
    }
}
