package com.ss.android.socialbase.downloader.impls;

import android.app.Notification;
import android.os.Bundle;

import com.ss.android.socialbase.downloader.constants.DownloadListenerType;
import com.ss.android.socialbase.downloader.depend.DownloadCallback;
import com.ss.android.socialbase.downloader.depend.DownloadNotifier;
import com.ss.android.socialbase.downloader.depend.IDownloadInfoService;
import com.ss.android.socialbase.downloader.depend.IUriResolver;
import com.ss.android.socialbase.downloader.downloader.DownloaderManager;
import com.ss.android.socialbase.downloader.downloader.IDownloadProxy;
import com.ss.android.socialbase.downloader.downloader.IRemoteDownloader;
import com.ss.android.socialbase.downloader.io.AidlConverter;
import com.ss.android.socialbase.downloader.io.RemoteTaskConverter;
import com.ss.android.socialbase.downloader.model.DownloadChunk;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;

import java.util.List;

/**
 * The binder IndependentProcessDownloadService hands out: runs each call of the main process's
 * CrossProcessDownloader on this process's own downloader, under the same pairing of names
 * CrossProcessDownloader uses.
 */
public class DownloadServiceBinder extends IRemoteDownloader.Stub {

    private IDownloadProxy local() {
        return com.ss.android.socialbase.downloader.downloader.DownloadTaskManager.getInstance().getLocalProxy();
    }

    /** Tasks sent here start on this process's task manager, the service being up already. */
    @Override
    public void enqueueTask(Bundle bundle) {
        DownloadTask task = RemoteTaskConverter.toTask(bundle);
        DownloadTaskManager taskManager = DownloaderManager.getTaskDao();
        if (task != null && taskManager != null) {
            taskManager.enqueue(task);
        }
    }

    @Override public void setLogLevel(int level) { local().setLogLevel(level); }
    @Override public void setTaskTotalBytes(int taskId, long totalBytes) { local().setSpeedLimit(taskId, totalBytes); }
    @Override public void registerDownloadListener(IRemoteDownloader.StatusCallback listener) { local().addStatusListener(AidlConverter.toStatusListener(listener)); }
    @Override public void updateTaskStatus(int taskId, int status) { local().dispatchStatus(taskId, status); }
    @Override public IDownloadInfoService getNotificationClickCallback(int id) { return AidlConverter.toAidlClickCallback(local().getNotificationClickCallback(id)); }
    @Override public DownloadNotifier getNotificationListener(int id) { return AidlConverter.toAidlNotificationListener(local().getNotificationListener(id)); }
    @Override public void setNotificationListener(int id, DownloadNotifier listener) { local().setNotificationListener(id, AidlConverter.toNotificationListener(listener)); }
    @Override public IUriResolver getFileUriProvider(int id) { return AidlConverter.toAidlFileUriProvider(local().getFileUriProvider(id)); }
    @Override public void pauseTask(int id) { local().pause(id); }
    @Override public void pauseTaskKeepState(int id, boolean next) { local().cancel(id, next); }
    @Override public boolean isDownloading(int id) { return local().isDownloading(id); }
    @Override public void resumeTask(int id) { local().resume(id); }
    @Override public void cancelTask(int id) { local().restart(id); }
    @Override public void pauseAll() { local().pauseAll(); }
    @Override public long getTotalBytes(int id) { return local().getCurBytes(id); }
    @Override public int getTaskStatus(int id) { return local().getStatus(id); }
    @Override public boolean isTaskSuccessful(int id) { return local().containsTask(id); }
    @Override public DownloadInfo getDownloadInfo(int id) { return local().getDownloadInfo(id); }
    @Override public List<DownloadInfo> getDownloadInfosByName(String name) { return local().getDownloadInfos(name); }
    @Override public List<DownloadChunk> getSegments(int id) { return local().getDownloadChunks(id); }
    @Override public List<DownloadInfo> getDownloadInfosByTaskName(String name) { return local().getDownloadInfosByExtra(name); }
    @Override public List<DownloadInfo> getDownloadInfosByMimeType(String mime) { return local().getDownloadInfosByStatus(mime); }
    @Override public List<DownloadInfo> getAllDownloadInfos() { return local().getAllDownloadInfo(); }
    @Override public void pauseTasksByName(List<String> names) { local().resumeOnNetworkAvailable(names); }
    @Override public void cancelTasksByName(List<String> names) { local().resumeReserveWifi(names); }
    @Override public void setTaskWifiOnly(int id, boolean wifiOnly) { local().setProcessRecord(id, wifiOnly); }
    @Override public void restartTask(int id) { local().retryDownload(id); }
    @Override public void startTaskWithListener(int id, int priority, DownloadCallback l, int type, boolean notify) { local().removeDownloadListener(id, priority, AidlConverter.toListener(l), DownloadListenerType.values()[type], notify); }
    @Override public void startTaskWithListenerAndFlags(int id, int priority, DownloadCallback l, int type, boolean notify, boolean flag) { local().setDownloadListener(id, priority, AidlConverter.toListener(l), DownloadListenerType.values()[type], notify, flag); }
    @Override public void startTaskWithPriority(int id, int priority, DownloadCallback l, int type, boolean notify) { local().addDownloadListener(id, priority, AidlConverter.toListener(l), DownloadListenerType.values()[type], notify); }
    @Override public boolean addDownloadInfo(DownloadInfo info) { return local().removeIfFileDeleted(info); }
    @Override public void setNotification(int id, Notification n) { local().startForeground(id, n); }
    @Override public void setForegroundMode(boolean keepTaskAlive) { local().stopForeground(false, keepTaskAlive); }
    @Override public boolean isServiceAlive() { return local().isServiceAlive(); }
    @Override public List<DownloadInfo> getDownloadInfosByUrl(String url) { return local().getDownloadInfosByUrl(url); }
    @Override public List<DownloadInfo> getDownloadInfosByPathName(String path) { return local().getDownloadInfosBySavePath(path); }
    @Override public boolean isTaskPaused(int id) { return local().isTaskActive(id); }
    @Override public boolean isAnyTaskRunning() { return local().isCacheReady(); }
    @Override public void setSegments(int id, List<DownloadChunk> chunks) { local().setDownloadChunks(id, chunks); }
    @Override public void setTaskOnlyWifi(int id, boolean wifiOnly) { local().clearDownloadData(id, wifiOnly); }
    @Override public int getTaskId(int id) { return local().getProcessRecord(id); }
    @Override public void addSegment(DownloadChunk chunk) { local().addDownloadChunk(chunk); }
    @Override public boolean updateDownloadInfo(DownloadInfo info) { return local().saveDownloadInfo(info); }
    @Override public boolean isTaskCompleted(int id) { return local().removeDownloadInfo(id); }
    @Override public void clearTaskData(int id) { local().removeDownloadChunks(id); }
    @Override public void updateTaskProgress(int id, int index, long offset) { local().updateChunkOffset(id, index, offset); }
    @Override public void updateSegmentProgress(int id, int index, int sub, long offset) { local().updateSubChunkOffset(id, index, sub, offset); }
    @Override public void updateSegmentRange(int id, int index, int oldValue, int newValue) { local().updateChunkIndex(id, index, oldValue, newValue); }
    @Override public boolean isTaskPending(int id) { return local().clearDownloadInfo(id); }
    @Override public void clearAllTasks() { local().clearAll(); }
    @Override public void replaceSegments(int id, List<DownloadChunk> chunks) { local().updateDownloadChunks(id, chunks); }
}
