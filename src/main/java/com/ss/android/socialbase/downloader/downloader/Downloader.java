package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;
import android.os.Environment;

import com.ss.android.socialbase.downloader.depend.DownloadNotificationListener;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The downloader's front for the host: describe a task with with(context)...download(), then
 * look tasks up and pause, resume, restart or cancel them by id. Each call goes to the proxy of
 * the process that runs the task.
 */
public class Downloader {

    private static volatile Downloader instance;
    private volatile String defaultSavePath;

    private Downloader() {
    }

    public static Downloader getInstance(Context context) {
        if (instance == null) {
            synchronized (Downloader.class) {
                if (instance == null) {
                    if (context != null && DownloaderManager.getAppContext() == null) {
                        DownloaderManager.setAppContext(context.getApplicationContext());
                    }
                    instance = new Downloader();
                }
            }
        }
        return instance;
    }

    /** Starts a task description; finish it with download(). */
    public static DownloadTask with(Context context) {
        getInstance(context);
        return new DownloadTask(context);
    }

    /** Starts the downloader with the builder; the first builder wins. */
    public static synchronized void init(DownloaderBuilder builder) {
        DownloaderManager.initialize(builder);
    }

    /**
     * Starts the downloader with the builder or, when it already runs, applies the builder's parts
     * (when cover is set) over the current ones.
     */
    public static synchronized void initOrCover(DownloaderBuilder builder, boolean cover) {
        if (!DownloaderManager.isInitialized()) {
            DownloaderManager.initialize(builder);
        } else if (cover) {
            DownloaderManager.configure(builder);
        }
    }

    private IDownloadProxy proxy(int downloadId) {
        return DownloadTaskManager.getInstance().getNotificationItem(downloadId);
    }

    private IDownloadProxy local() {
        return DownloadTaskManager.getInstance().getLocalProxy();
    }

    /** Hands a described task to the side that runs it. */
    public void download(DownloadTask task) {
        if (task == null || task.getDownloadInfo() == null) {
            return;
        }
        if (!DownloaderManager.isInitialized()) {
            DownloaderManager.initialize(new DownloaderBuilder(DownloaderManager.getAppContext()));
        }
        DownloadInfo info = task.getDownloadInfo();
        IDownloadProxy target = DownloadTaskManager.getInstance().getProxy(info.isNeedIndependentProcess());
        DownloadProcessRecorder.getInstance().setRecord(info.getId(), target != local());
        target.enqueueTask(task);
    }

    /** The records are in memory once the engine is up, so the listener hears one whole sync now. */
    public void registerDownloadCacheSyncListener(com.ss.android.socialbase.downloader.depend.DownloadSyncListener listener) {
        if (listener == null) return;
        listener.onSyncStart();
        DownloadDatabase engine = DownloaderManager.getDownloadEngine();
        listener.onSyncData(engine != null ? engine.getAllDownloadInfo() : new ArrayList<DownloadInfo>());
        listener.onSyncFinish();
    }

    public DownloadInfo getDownloadInfo(int downloadId) {
        return proxy(downloadId).getDownloadInfo(downloadId);
    }

    public DownloadInfo getDownloadInfo(String url, String savePath) {
        return local().getDownloadInfoByUrl(url, savePath);
    }

    public int getDownloadId(String url, String savePath) {
        return local().getDownloadId(url, savePath);
    }

    public int getStatus(int downloadId) {
        return proxy(downloadId).getStatus(downloadId);
    }

    public boolean isDownloading(int downloadId) {
        return proxy(downloadId).isDownloading(downloadId);
    }

    public boolean canResume(int downloadId) {
        DownloadInfo info = getDownloadInfo(downloadId);
        if (info == null) {
            return false;
        }
        int status = info.getStatus();
        return status == -2 || status == -1 || status == 8 || status == -7;
    }

    public void pause(int downloadId) {
        proxy(downloadId).pause(downloadId);
    }

    public void resume(int downloadId) {
        proxy(downloadId).resume(downloadId);
    }

    public void restart(int downloadId) {
        proxy(downloadId).restart(downloadId);
    }

    public void cancel(int downloadId) {
        cancel(downloadId, true);
    }

    public void cancel(int downloadId, boolean deleteFile) {
        proxy(downloadId).cancel(downloadId, deleteFile);
    }

    public void pauseAll() {
        local().pauseAll();
    }

    public void clearDownloadData(int downloadId) {
        clearDownloadData(downloadId, true);
    }

    public void clearDownloadData(int downloadId, boolean deleteFile) {
        proxy(downloadId).clearDownloadData(downloadId, deleteFile);
    }

    public DownloadNotificationListener getDownloadNotificationEventListener(int downloadId) {
        return proxy(downloadId).getNotificationListener(downloadId);
    }

    /** Makes the listener the task's main-thread listener (hasListener: the task keeps others). */
    public void setMainThreadListener(int downloadId, com.ss.android.socialbase.downloader.depend.IDownloadListener listener, boolean hasListener) {
        proxy(downloadId).setDownloadListener(downloadId, listener == null ? 0 : listener.hashCode(), listener,
                com.ss.android.socialbase.downloader.constants.DownloadListenerType.MAIN, true, hasListener);
    }

    public void setMainThreadListener(int downloadId, com.ss.android.socialbase.downloader.depend.IDownloadListener listener) {
        setMainThreadListener(downloadId, listener, true);
    }

    public void removeTaskMainListener(int downloadId) {
        proxy(downloadId).removeDownloadListener(downloadId, 0, null,
                com.ss.android.socialbase.downloader.constants.DownloadListenerType.MAIN, true);
    }

    public boolean isDownloadServiceForeground(int downloadId) {
        return proxy(downloadId).isServiceForeground();
    }

    /** A finished task whose file has since gone (its stored data is then cleared). */
    public boolean isDownloadSuccessAndFileNotExist(DownloadInfo info) {
        return info != null && proxy(info.getId()).removeIfFileDeleted(info);
    }

    public List<DownloadInfo> getSuccessedDownloadInfosWithMimeType(String mimeType) {
        return byStatus(mimeType, -3, true);
    }

    public List<DownloadInfo> getUnCompletedDownloadInfosWithMimeType(String mimeType) {
        return byStatus(mimeType, -3, false);
    }

    public List<DownloadInfo> getDownloadingDownloadInfosWithMimeType(String mimeType) {
        List<DownloadInfo> out = new ArrayList<>();
        for (DownloadInfo info : byStatus(mimeType, -3, false)) {
            if (com.ss.android.socialbase.downloader.constants.DownloadStatus.isDownloading(info.getStatus())) {
                out.add(info);
            }
        }
        return out;
    }

    private List<DownloadInfo> byStatus(String mimeType, int status, boolean equal) {
        List<DownloadInfo> out = new ArrayList<>();
        List<DownloadInfo> all = local().getAllDownloadInfo();
        if (all == null) {
            return out;
        }
        for (DownloadInfo info : all) {
            if (info == null || (mimeType != null && !mimeType.equals(info.getMimeType()))) {
                continue;
            }
            if ((info.getStatus() == status) == equal) {
                out.add(info);
            }
        }
        return out;
    }

    /** Restarts the failed tasks of these mime types. */
    public void restartAllFailedDownloadTasks(List<String> mimeTypes) {
        local().resumeOnNetworkAvailable(mimeTypes);
    }

    /** Restarts the tasks of these mime types that were paused to wait for Wi-Fi. */
    public void restartAllPauseReserveOnWifiDownloadTasks(List<String> mimeTypes) {
        local().resumeReserveWifi(mimeTypes);
    }

    public ReserveWifiStatusListener getReserveWifiStatusListener() {
        return DownloaderManager.getDebugHandler();
    }

    public void setReserveWifiStatusListener(ReserveWifiStatusListener listener) {
        DownloaderManager.setDebugHandler(listener);
    }

    public void setDefaultSavePath(String path) {
        defaultSavePath = path;
    }

    /** The folder tasks without a save path go to: the one set, else the app's download folder. */
    public File getGlobalSaveDir() {
        if (defaultSavePath != null) {
            return new File(defaultSavePath);
        }
        Context context = DownloaderManager.getAppContext();
        if (context == null) {
            return null;
        }
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "downloads");
        }
        return dir;
    }

    public com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider getDownloadFileUriProvider(int downloadId) {
        return proxy(downloadId).getFileUriProvider(downloadId);
    }

    public List<DownloadInfo> getDownloadInfoList(String url) {
        return local().getDownloadInfosByUrl(url);
    }
}
