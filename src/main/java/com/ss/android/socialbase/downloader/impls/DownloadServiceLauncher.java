package com.ss.android.socialbase.downloader.impls;

import com.ss.android.socialbase.downloader.downloader.DownloadServiceHandler;
import com.ss.android.socialbase.downloader.downloader.DownloaderManager;

/**
 * Hands out the service side of a download: the independent-process connector once one is
 * registered, otherwise this process's own service handler.
 */
public class DownloadServiceLauncher {

    private static volatile DownloadServiceHandler independentHandler;

    public static void setIndependentHandler(DownloadServiceHandler handler) {
        independentHandler = handler;
    }

    public static DownloadServiceHandler getInstance(boolean independentProcess) {
        DownloadServiceHandler handler = independentHandler;
        if (independentProcess && handler != null) {
            return handler;
        }
        return DownloaderManager.getStateHandler();
    }
}
