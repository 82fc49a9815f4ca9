package com.ss.android.socialbase.downloader.downloader;

import android.app.Service;

import java.lang.ref.WeakReference;

/**
 * The download service of the independent download process. It hosts the handler the provider
 * supplies (IndependentProcessConnector), whose binder runs the main process's calls here.
 */
public class IndependentProcessDownloadService extends DownloadService {

    @Override
    public void onCreate() {
        super.onCreate();
        if (DownloaderManager.getDownloaderProvider() == null) {
            DownloaderManager.setDownloaderProvider(new com.ss.android.socialbase.downloader.impls.IndependentProcessProvider());
        }
        downloadHandler = DownloaderManager.getNotificationHandler();
        downloadHandler.setServiceReference(new WeakReference<Service>(this));
    }
}
