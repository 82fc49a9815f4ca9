package com.ss.android.socialbase.downloader.impls;

import android.app.Notification;
import android.os.Bundle;

import com.ss.android.socialbase.downloader.constants.DownloadListenerType;
import com.ss.android.socialbase.downloader.constants.DownloadStatus;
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

import java.util.ArrayList;
import java.util.List;

/**
 * The binder IndependentProcessDownloadService hands out: runs each call of the main process's
 * CrossProcessDownloader on this process's own downloader, each doing what its name says.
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
    @Override public void setTaskTotalBytes(int taskId, long totalBytes) { DownloadInfo info = local().getDownloadInfo(taskId); if (info != null) { info.setTotalBytes(totalBytes); local().saveDownloadInfo(info); } }
    @Override public void registerDownloadListener(IRemoteDownloader.StatusCallback listener) { local().addStatusListener(AidlConverter.toStatusListener(listener)); }
    @Override public void updateTaskStatus(int taskId, int status) { local().dispatchStatus(taskId, status); }
    @Override public IDownloadInfoService getNotificationClickCallback(int id) { return AidlConverter.toAidlClickCallback(local().getNotificationClickCallback(id)); }
    @Override public DownloadNotifier getNotificationListener(int id) { return AidlConverter.toAidlNotificationListener(local().getNotificationListener(id)); }
    @Override public void setNotificationListener(int id, DownloadNotifier listener) { local().setNotificationListener(id, AidlConverter.toNotificationListener(listener)); }
    @Override public IUriResolver getFileUriProvider(int id) { return AidlConverter.toAidlFileUriProvider(local().getFileUriProvider(id)); }
    @Override public void pauseTask(int id) { local().pause(id); }
    @Override public void pauseTaskKeepState(int id, boolean next) { local().pause(id); }
    @Override public boolean isDownloading(int id) { return local().isDownloading(id); }
    @Override public void resumeTask(int id) { local().resume(id); }
    @Override public void cancelTask(int id) { local().cancel(id, true); }
    @Override public void pauseAll() { local().pauseAll(); }
    @Override public long getTotalBytes(int id) { DownloadInfo info = local().getDownloadInfo(id); return info != null ? info.getTotalBytes() : 0; }
    @Override public int getTaskStatus(int id) { return local().getStatus(id); }
    @Override public boolean isTaskSuccessful(int id) { return hasStatus(id, DownloadStatus.SUCCESSED); }
    @Override public DownloadInfo getDownloadInfo(int id) { return local().getDownloadInfo(id); }
    @Override public List<DownloadInfo> getDownloadInfosByName(String name) { return local().getDownloadInfos(name); }
    @Override public List<DownloadChunk> getSegments(int id) { return local().getDownloadChunks(id); }
    @Override public List<DownloadInfo> getDownloadInfosByTaskName(String name) { List<DownloadInfo> out = new ArrayList<>(); for (DownloadInfo info : all()) if (name != null && name.equals(info.getName())) out.add(info); return out; }
    @Override public List<DownloadInfo> getDownloadInfosByMimeType(String mime) { List<DownloadInfo> out = new ArrayList<>(); for (DownloadInfo info : all()) if (mime != null && mime.equals(info.getMimeType())) out.add(info); return out; }
    @Override public List<DownloadInfo> getAllDownloadInfos() { return local().getAllDownloadInfo(); }
    @Override public void pauseTasksByName(List<String> names) { for (DownloadInfo info : all()) if (names != null && names.contains(info.getName())) local().pause(info.getId()); }
    @Override public void cancelTasksByName(List<String> names) { for (DownloadInfo info : all()) if (names != null && names.contains(info.getName())) local().cancel(info.getId(), true); }
    @Override public void setTaskWifiOnly(int id, boolean wifiOnly) { DownloadInfo info = local().getDownloadInfo(id); if (info != null) { info.setOnlyWifi(wifiOnly); local().saveDownloadInfo(info); } }
    @Override public void restartTask(int id) { local().restart(id); }
    @Override public void startTaskWithListener(int id, int priority, DownloadCallback l, int type, boolean notify) { local().addDownloadListener(id, priority, AidlConverter.toListener(l), DownloadListenerType.values()[type], notify); local().resume(id); }
    @Override public void startTaskWithListenerAndFlags(int id, int priority, DownloadCallback l, int type, boolean notify, boolean flag) { local().setDownloadListener(id, priority, AidlConverter.toListener(l), DownloadListenerType.values()[type], notify, flag); local().resume(id); }
    @Override public void startTaskWithPriority(int id, int priority, DownloadCallback l, int type, boolean notify) { startTaskWithListener(id, priority, l, type, notify); }
    @Override public boolean addDownloadInfo(DownloadInfo info) { return local().saveDownloadInfo(info); }
    @Override public void setNotification(int id, Notification n) { local().startForeground(id, n); }
    @Override public void setForegroundMode(boolean keepTaskAlive) { local().stopForeground(false, keepTaskAlive); }
    @Override public boolean isServiceAlive() { return local().isServiceAlive(); }
    @Override public List<DownloadInfo> getDownloadInfosByUrl(String url) { return local().getDownloadInfosByUrl(url); }
    @Override public List<DownloadInfo> getDownloadInfosByPathName(String path) { return local().getDownloadInfosBySavePath(path); }
    @Override public boolean isTaskPaused(int id) { return hasStatus(id, DownloadStatus.PAUSED); }
    @Override public boolean isAnyTaskRunning() { for (DownloadInfo info : all()) if (local().isDownloading(info.getId())) return true; return false; }
    @Override public void setSegments(int id, List<DownloadChunk> chunks) { local().setDownloadChunks(id, chunks); }
    @Override public void setTaskOnlyWifi(int id, boolean wifiOnly) { setTaskWifiOnly(id, wifiOnly); }
    @Override public int getTaskId(int id) { return local().getProcessRecord(id); }
    @Override public void addSegment(DownloadChunk chunk) { local().addDownloadChunk(chunk); }
    @Override public boolean updateDownloadInfo(DownloadInfo info) { return local().saveDownloadInfo(info); }
    @Override public boolean isTaskCompleted(int id) { DownloadInfo info = local().getDownloadInfo(id); return info != null && info.isDownloaded(); }
    @Override public void clearTaskData(int id) { local().removeDownloadChunks(id); }
    @Override public void updateTaskProgress(int id, int index, long offset) { local().updateChunkOffset(id, index, offset); }
    @Override public void updateSegmentProgress(int id, int index, int sub, long offset) { local().updateSubChunkOffset(id, index, sub, offset); }
    @Override public void updateSegmentRange(int id, int index, int oldValue, int newValue) { local().updateChunkIndex(id, index, oldValue, newValue); }
    @Override public boolean isTaskPending(int id) { return hasStatus(id, DownloadStatus.PENDING); }
    @Override public void clearAllTasks() { local().clearAll(); }
    @Override public void replaceSegments(int id, List<DownloadChunk> chunks) { local().updateDownloadChunks(id, chunks); }
    @Override public void cancel(int id, boolean deleteFile) { local().cancel(id, deleteFile); }
    @Override public boolean containsTask(int id) { return local().containsTask(id); }
    @Override public long getCurBytes(int id) { return local().getCurBytes(id); }
    @Override public void resumeOnNetworkAvailable(List<String> names) { local().resumeOnNetworkAvailable(names); }
    @Override public void resumeReserveWifi(List<String> names) { local().resumeReserveWifi(names); }
    @Override public void clearDownloadData(int id, boolean deleteFile) { local().clearDownloadData(id, deleteFile); }
    @Override public void removeDownloadListener(int id, int priority, DownloadCallback l, int type, boolean notify) { local().removeDownloadListener(id, priority, AidlConverter.toListener(l), DownloadListenerType.values()[type], notify); }
    @Override public void setDownloadListener(int id, int priority, DownloadCallback l, int type, boolean notify, boolean flag) { local().setDownloadListener(id, priority, AidlConverter.toListener(l), DownloadListenerType.values()[type], notify, flag); }
    @Override public void addDownloadListener(int id, int priority, DownloadCallback l, int type, boolean notify) { local().addDownloadListener(id, priority, AidlConverter.toListener(l), DownloadListenerType.values()[type], notify); }
    @Override public boolean removeIfFileDeleted(DownloadInfo info) { return local().removeIfFileDeleted(info); }
    @Override public boolean isTaskActive(int id) { return local().isTaskActive(id); }
    @Override public boolean isCacheReady() { return local().isCacheReady(); }
    @Override public void setProcessRecord(int id, boolean independent) { local().setProcessRecord(id, independent); }
    @Override public boolean removeDownloadInfo(int id) { return local().removeDownloadInfo(id); }
    @Override public boolean clearDownloadInfo(int id) { return local().clearDownloadInfo(id); }
    @Override public void setSpeedLimit(int id, long speed) { local().setSpeedLimit(id, speed); }
    @Override public List<DownloadInfo> getDownloadInfosByExtra(String extra) { return local().getDownloadInfosByExtra(extra); }
    @Override public List<DownloadInfo> getDownloadInfosByStatus(String statusSpec) { return local().getDownloadInfosByStatus(statusSpec); }

    private List<DownloadInfo> all() {
        List<DownloadInfo> infos = local().getAllDownloadInfo();
        return infos != null ? infos : new ArrayList<DownloadInfo>();
    }

    private boolean hasStatus(int id, int status) {
        DownloadInfo info = local().getDownloadInfo(id);
        return info != null && info.getStatus() == status;
    }
}
