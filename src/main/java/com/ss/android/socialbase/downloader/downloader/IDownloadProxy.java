package com.ss.android.socialbase.downloader.downloader;

import com.ss.android.socialbase.downloader.model.DownloadChunk;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.constants.DownloadListenerType;
import com.ss.android.socialbase.downloader.depend.DownloadNotificationListener;
import com.ss.android.socialbase.downloader.depend.DownloadStatusListener;
import com.ss.android.socialbase.downloader.model.DownloadTask;
import com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import java.util.List;
import android.app.Notification;
import com.ss.android.socialbase.downloader.depend.NotificationClickCallback;

public interface IDownloadProxy {

    void startService();

    void pause(int downloadId);

    void cancel(int downloadId, boolean confirm);

    boolean containsTask(int downloadId);

    void resume(int downloadId);

    void restart(int downloadId);

    void pauseAll();

    List<DownloadInfo> getDownloadInfos(String string);

    List<DownloadInfo> getAllDownloadInfo();

    void resumeOnNetworkAvailable(List<String> list);

    void resumeReserveWifi(List<String> list);

    long getCurBytes(int downloadId);

    int getStatus(int downloadId);

    boolean isDownloading(int downloadId);

    DownloadInfo getDownloadInfo(int downloadId);

    List<DownloadInfo> getDownloadInfosByUrl(String url);

    List<DownloadChunk> getDownloadChunks(int downloadId);

    DownloadInfo getDownloadInfoByUrl(String url, String savePath);

    int getDownloadId(String url, String savePath);

    List<DownloadInfo> getDownloadInfosBySavePath(String savePath);

    void clearDownloadData(int downloadId, boolean deleteFile);

    void retryDownload(int downloadId);

    void removeDownloadListener(int downloadId, int subProcessId, IDownloadListener listener, DownloadListenerType type, boolean oldTask);

    void setDownloadListener(int downloadId, int subProcessId, IDownloadListener listener, DownloadListenerType type, boolean oldTask, boolean hasListener);

    void addDownloadListener(int downloadId, int subProcessId, IDownloadListener listener, DownloadListenerType type, boolean oldTask);

    boolean removeIfFileDeleted(DownloadInfo info);

    void startForeground(int downloadId, Notification notification);

    void stopForeground(boolean keepServiceAlive, boolean removeTasksNow);

    boolean isServiceForeground();

    boolean isDownloaderReady();

    List<DownloadInfo> getDownloadInfosByExtra(String extKey);

    List<DownloadInfo> getDownloadInfosByStatus(String statusSpec);

    void enqueueTask(DownloadTask task);

    void removeTask(DownloadTask task);

    boolean isTaskActive(int taskId);

    void setLogLevel(int level);

    boolean isCacheReady();

    void updateDownloadInfo(DownloadInfo info);

    void setDownloadChunks(int downloadId, List<DownloadChunk> chunks);

    void setProcessRecord(int downloadId, boolean savePipe);

    int getProcessRecord(int downloadId);

    void addDownloadChunk(DownloadChunk chunk);

    boolean saveDownloadInfo(DownloadInfo info);

    boolean removeDownloadInfo(int downloadId);

    void removeDownloadChunks(int downloadId);

    void updateChunkOffset(int downloadId, int chunkIndex, long value);

    void updateChunkIndex(int downloadId, int chunkIndex, int oldValue, int newValue);

    void updateSubChunkOffset(int downloadId, int chunkIndex, int itemId, long value);

    boolean clearDownloadInfo(int downloadId);

    void clearAll();

    void updateDownloadChunks(int downloadId, List<DownloadChunk> chunks);

    boolean isServiceAlive();

    void addStatusListener(DownloadStatusListener listener);

    void dispatchStatus(int downloadId, int status);

    DownloadNotificationListener getNotificationListener(int downloadId);

    NotificationClickCallback getNotificationClickCallback(int downloadId);

    void setNotificationListener(int downloadId, DownloadNotificationListener listener);

    IDownloadFileUriProvider getFileUriProvider(int downloadId);

    void setSpeedLimit(int downloadId, long speed);
}
