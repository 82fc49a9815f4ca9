package com.ss.android.socialbase.downloader.downloader;

import com.ss.android.socialbase.downloader.impls.DownloadManagerProxy2;

/**
 * Chooses, per download, the side that runs it: this process (type 0) or the independent
 * download process (type 1, once its proxy is connected), and hands out that side's proxy.
 */
public class DownloadTaskManager {

    private static volatile DownloadTaskManager instance;

    private volatile IDownloadProxy localProxy;
    private volatile IDownloadProxy independentProxy;

    public static DownloadTaskManager getInstance() {
        if (instance == null) {
            synchronized (DownloadTaskManager.class) {
                if (instance == null) {
                    instance = new DownloadTaskManager();
                }
            }
        }
        return instance;
    }

    public IDownloadProxy getLocalProxy() {
        if (localProxy == null) {
            synchronized (this) {
                if (localProxy == null) {
                    localProxy = new DownloadManagerProxy2();
                }
            }
        }
        return localProxy;
    }

    public void setIndependentProxy(IDownloadProxy proxy) {
        independentProxy = proxy;
    }

    /** The independent process's proxy when asked for and connected, else this process's. */
    public IDownloadProxy getProxy(boolean independentProcess) {
        IDownloadProxy remote = independentProxy;
        return independentProcess && remote != null ? remote : getLocalProxy();
    }

    public int getDownloaderType(int downloadId) {
        return independentProxy != null && DownloadProcessRecorder.getInstance().getRecord(downloadId) == 1 ? 1 : 0;
    }

    public IDownloadProxy getNotificationItem(int downloadId) {
        return getProxy(getDownloaderType(downloadId) == 1);
    }

    public com.ss.android.socialbase.downloader.model.DownloadTask getDownloadTask(int downloadId) {
        com.ss.android.socialbase.downloader.impls.DownloadTaskManager tasks = DownloaderManager.getTaskDao();
        return tasks == null ? null : tasks.getDownloadTask(downloadId);
    }

    public boolean canResume(int downloadId) {
        return Downloader.getInstance(DownloaderManager.getAppContext()).canResume(downloadId);
    }

    public com.ss.android.socialbase.downloader.depend.NotificationClickCallback getNotificationClickCallback(int downloadId) {
        return getNotificationItem(downloadId).getNotificationClickCallback(downloadId);
    }

    /** Whether the side running this download holds it (active, queued or held). */
    public boolean hasTask(int downloadId) {
        return getNotificationItem(downloadId).containsTask(downloadId);
    }
}
