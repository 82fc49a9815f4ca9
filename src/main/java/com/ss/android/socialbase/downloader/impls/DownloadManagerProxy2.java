/*
 * Routes download operations in this process to three collaborators that the constructor fetches
 * once from DownloaderManager. A task manager takes control, status and listener calls, a database
 * takes stored download info and chunk records, and a service handler takes foreground and enqueue
 * work. Task and service calls check their delegate for null and then do nothing or return null, 0
 * or false, while several database calls (chunk reads and writes, cache state, info saves) use it
 * with no check. The constructor argument decides which handler is used, and a settings boolean
 * read once at construction gates isServiceAlive.
 */
package com.ss.android.socialbase.downloader.impls;

import android.app.Notification;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.constants.DownloadListenerType;
import com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.depend.NotificationClickCallback;
import com.ss.android.socialbase.downloader.depend.DownloadNotificationListener;
import com.ss.android.socialbase.downloader.depend.DownloadStatusListener;
import com.ss.android.socialbase.downloader.downloader.DownloadProcessRecorder;
import com.ss.android.socialbase.downloader.downloader.DownloadServiceHandler;
import com.ss.android.socialbase.downloader.downloader.DownloaderManager;
import com.ss.android.socialbase.downloader.downloader.DownloadDatabase;
import com.ss.android.socialbase.downloader.downloader.IDownloadProxy;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.io.FeatureFlags;
import com.ss.android.socialbase.downloader.io.IoUtils;
import com.ss.android.socialbase.downloader.log.DownloadLogger;
import com.ss.android.socialbase.downloader.model.DownloadChunk;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;
import com.ss.android.socialbase.downloader.monitor.DownloadMonitor;
import com.ss.android.socialbase.downloader.x.DownloadSettings;

import java.util.List;

public class DownloadManagerProxy2 implements IDownloadProxy {

    /**
     * Comes from DownloaderManager.getTaskDao(), which may return null; this is why task methods
     * guard every call on it.
     */
    private final DownloadTaskManager taskDelegate;
    private final DownloadDatabase infoStore;
    private final DownloadServiceHandler serviceDelegate;
    /**
     * Read once from settings at construction, so later changes to that setting are not seen by
     * this instance.
     */
    private final boolean multiProcessEnabled;

    // ================== Constructors ==================

    /** الوضع الافتراضي */
    public DownloadManagerProxy2() {
        // The no-argument form takes the non-multi-process path, so serviceDelegate comes from
        // getStateHandler().
        this(false);
    }

    public DownloadManagerProxy2(boolean multiProcess) {
        taskDelegate = DownloaderManager.getTaskDao();
        infoStore = DownloaderManager.getDownloadEngine();

        // Only the handler choice depends on the argument: false selects the state handler and
        // true the notification handler, while taskDelegate and infoStore are the same either way.
        if (!multiProcess) {
            serviceDelegate = DownloaderManager.getStateHandler();
        } else {
            serviceDelegate = DownloaderManager.getNotificationHandler();
        }

        // Defaults to false when the setting is absent, which keeps isServiceAlive returning
        // false.
        multiProcessEnabled = DownloadSettings
                .getDefault()
                .getBooleanOr(decrypt_string.decrypt(new int[]{54464, 179, 165, 178, 182, 169, 163, 165, 159, 161,
                        172, 169, 182, 165}), false);
    }

    // ================== IDownloadProxy Implementation ==================

    @Override
    public void startService() {
        // no-op
    }

    @Override
    public void pause(int downloadId) {
        if (taskDelegate != null) {
            taskDelegate.pauseDownload(downloadId);
        }
    }

    @Override
    public void cancel(int downloadId, boolean confirm) {
        if (taskDelegate != null) {
            taskDelegate.cancelDownload(downloadId, confirm);
        }
    }

    @Override
    public boolean containsTask(int downloadId) {
        return taskDelegate != null
                && taskDelegate.containsTask(downloadId);
    }

    @Override
    public void resume(int downloadId) {
        if (taskDelegate != null) {
            taskDelegate.resumeDownload(downloadId);
        }
    }

    @Override
    public void restart(int downloadId) {
        if (taskDelegate != null) {
            taskDelegate.restartPausedTask(downloadId);
        }
    }

    @Override
    public void pauseAll() {
        if (taskDelegate != null) {
            taskDelegate.pauseAllTasks();
        }
    }

    @Override
    public List<DownloadInfo> getDownloadInfos(String string) {
        return infoStore != null ? infoStore.getDownloadInfos(string) : null;
    }

    @Override
    public List<DownloadInfo> getAllDownloadInfo() {
        return infoStore != null ? infoStore.getAllDownloadInfo() : null;
    }

    @Override
    public void resumeOnNetworkAvailable(List<String> list) {
        if (taskDelegate != null) {
            taskDelegate.resumeOnNetworkAvailable(list);
        }
    }

    @Override
    public void resumeReserveWifi(List<String> list) {
        if (taskDelegate != null) {
            taskDelegate.resumeReserveWifi(list);
        }
    }

    @Override
    public long getCurBytes(int downloadId) {
        // With no database or no stored info the result is 0, not an error.
        if (infoStore == null) return 0L;

        DownloadInfo info = infoStore.getDownloadInfo(downloadId);
        if (info == null) return 0L;

        int chunkCount = info.getChunkCount();
        // Single-chunk downloads (chunkCount 0 or 1) report the total kept on the info itself,
        // with no need to read chunk records.
        if (chunkCount <= 1) {
            return info.getCurBytes();
        }

        List<DownloadChunk> chunks = infoStore.getDownloadChunks(downloadId);
        // Records are summed only when their count matches the info's chunk count; for example,
        // chunkCount 3 with only 2 stored records gives 0 rather than a partial sum.
        if (chunks != null && chunks.size() == chunkCount) {
            return IoUtils.sumChunkBytes(chunks);
        }

        return 0L;
    }

    @Override
    public int getStatus(int downloadId) {
        // 0 is returned both when there is no task manager and when it has no info for the id.
        if (taskDelegate == null) return 0;

        // Status is read through the task manager, not the database, unlike getCurBytes.
        DownloadInfo info = taskDelegate.getDownloadInfo(downloadId);
        return info != null ? info.getStatus() : 0;
    }

    @Override
    public boolean isDownloading(int downloadId) {
        // True only when a task manager exists and reports a running task with this id.
        return taskDelegate != null
                && taskDelegate.isSameTaskRunning(downloadId);
    }

    @Override
    public DownloadInfo getDownloadInfo(int downloadId) {
        return taskDelegate != null
                ? taskDelegate.getDownloadInfo(downloadId)
                : null;
    }

    @Override
    public List<DownloadInfo> getDownloadInfosByUrl(String url) {
        return taskDelegate != null
                ? taskDelegate.getDownloadInfosByUrl(url)
                : null;
    }

    @Override
    public List<DownloadChunk> getDownloadChunks(int downloadId) {
        // Unlike the other database reads, this one does not check infoStore for null.
        return infoStore.getDownloadChunks(downloadId);
    }

    @Override
    public DownloadInfo getDownloadInfoByUrl(String url, String savePath) {
        // The id is derived from url and savePath by DownloaderManager, then looked up through
        // getDownloadInfo, so the result comes from the task manager and is null when there is
        // none.
        int id = DownloaderManager.getTaskIdFor(url, savePath);
        return getDownloadInfo(id);
    }

    @Override
    public int getDownloadId(String url, String savePath) {
        // Same derivation as getDownloadInfoByUrl; no lookup is made, so an id is returned even if
        // no task exists for it.
        return DownloaderManager.getTaskIdFor(url, savePath);
    }

    @Override
    public List<DownloadInfo> getDownloadInfosBySavePath(String savePath) {
        return infoStore != null
                ? infoStore.getDownloadInfosBySavePath(savePath)
                : null;
    }

    /**
     * Maps to the task manager's deleteTask; removeIfFileDeleted picks between this and
     * resetDownloadData.
     */
    @Override
    public void clearDownloadData(int downloadId, boolean deleteFile) {
        if (taskDelegate != null) {
            taskDelegate.deleteTask(downloadId, deleteFile);
        }
    }

    /**
     * Maps to removeTask instead of deleteTask; not part of the interface, only reached here from
     * removeIfFileDeleted.
     */
    public void resetDownloadData(int downloadId, boolean deleteFile) {
        if (taskDelegate != null) {
            taskDelegate.removeTask(downloadId, deleteFile);
        }
    }

    @Override
    public void retryDownload(int downloadId) {
        // Same call as restart, so retrying and restarting a paused task behave alike here.
        if (taskDelegate != null) {
            taskDelegate.restartPausedTask(downloadId);
        }
    }

    @Override
    public void removeDownloadListener(int downloadId, int subProcessId,
                  IDownloadListener listener,
                  DownloadListenerType type,
                  boolean oldTask) {
        if (taskDelegate != null) {
            taskDelegate.removeDownloadListener(downloadId, subProcessId, listener, type, oldTask);
        }
    }

    @Override
    public void setDownloadListener(int downloadId, int subProcessId,
                  IDownloadListener listener,
                  DownloadListenerType type,
                  boolean oldTask,
                  boolean hasListener) {
        // The caller's hasListener is passed through, while addDownloadListener always passes
        // false.
        if (taskDelegate != null) {
            taskDelegate.addDownloadListener(downloadId, subProcessId, listener, type, oldTask, hasListener);
        }
    }

    @Override
    public void addDownloadListener(int downloadId, int subProcessId,
                  IDownloadListener listener,
                  DownloadListenerType type,
                  boolean oldTask) {
        if (taskDelegate != null) {
            taskDelegate.addDownloadListener(downloadId, subProcessId, listener, type, oldTask, false);
        }
    }

    @Override
    public boolean removeIfFileDeleted(DownloadInfo info) {
        // A null info counts as not deleted and triggers no clearing.
        if (info == null) return false;

        // Whether the file is gone is judged from the status, save path and name together.
        boolean deleted = IoUtils.isFileDeleted(
                info.getStatus(),
                info.getSavePath(),
                info.getName()
        );

        // On deletion the data is cleared with deleteFile true on either branch, and the returned
        // value is the check result whichever branch ran.
        if (deleted) {
            // feature bit choosing which way the download data is cleared
            if (FeatureFlags.isEnabled(33554432)) {
                clearDownloadData(info.getId(), true);
            } else {
                resetDownloadData(info.getId(), true);
            }
        }
        return deleted;
    }

    @Override
    public void startForeground(int downloadId, Notification notification) {
        if (serviceDelegate != null) {
            serviceDelegate.startForeground(downloadId, notification);
        }
    }

    @Override
    public void stopForeground(boolean keepServiceAlive, boolean removeTasksNow) {
        if (serviceDelegate != null) {
            serviceDelegate.stopForeground(removeTasksNow);
        }
    }

    @Override
    public boolean isServiceForeground() {
        return serviceDelegate != null
                && serviceDelegate.isServiceForeground();
    }

    @Override
    public boolean isDownloaderReady() {
        // Readiness is asked of DownloaderManager directly, not of any delegate.
        return DownloaderManager.isDownloaderReady();
    }

    @Override
    public List<DownloadInfo> getDownloadInfosByExtra(String extKey) {
        return infoStore != null
                ? infoStore.getDownloadInfosByExtra(extKey)
                : null;
    }

    @Override
    public List<DownloadInfo> getDownloadInfosByStatus(String statusSpec) {
        // The string is passed to the task manager's getDownloadInfosByMime unchanged.
        return taskDelegate != null
                ? taskDelegate.getDownloadInfosByMime(statusSpec)
                : null;
    }

    @Override
    public void enqueueTask(DownloadTask task) {
        // With a handler the task is queued there; without one it is not run, and the failure is
        // reported to the task's own monitor depend instead.
        if (serviceDelegate != null) {
            serviceDelegate.enqueueTask(task);
        } else if (task != null) {
            // The report carries BaseException code 1003 and the info's status, or 0 when the task
            // has no info; a null task with no handler leads to nothing at all.
            DownloadMonitor.reportToMonitorDepend(
                    task.getMonitorDepend(),
                    task.getDownloadInfo(),
                    new BaseException(1003,
                            decrypt_string.decrypt(new int[]{10805, 81, 90, 66, 91, 89, 90, 84, 81, 102, 80, 71,
                            67, 92, 86, 80, 125, 84, 91, 81, 89, 80, 71, 21, 92, 70, 21, 91, 64, 89, 89})),
                    task.getDownloadInfo() != null
                            ? task.getDownloadInfo().getStatus()
                            : 0
            );
        }
    }

    @Override
    public void removeTask(DownloadTask task) {
        if (serviceDelegate != null) {
            // Removal is passed to the handler as onTaskRemoved; nothing is done when there is no
            // handler.
            serviceDelegate.onTaskRemoved(task);
        }
    }

    @Override
    public boolean isTaskActive(int taskId) {
        return taskDelegate != null
                && taskDelegate.isTaskActive(taskId);
    }

    @Override
    public void setLogLevel(int level) {
        // The level goes to DownloadLogger directly and is not forwarded to any handler.
        DownloadLogger.setLogLevel(level);
    }

    @Override
    public boolean isCacheReady() {
        return infoStore.isCacheReady();
    }

    @Override
    public void updateDownloadInfo(DownloadInfo info) {
        infoStore.updateDownloadInfo(info);
    }

    @Override
    public void setDownloadChunks(int downloadId, List<DownloadChunk> chunks) {
        infoStore.setDownloadChunks(downloadId, chunks);
    }

    @Override
    public void setProcessRecord(int downloadId, boolean savePipe) {
        // Records live in the shared DownloadProcessRecorder singleton, so every user of it sees
        // what is set here.
        DownloadProcessRecorder.getInstance().setRecord(downloadId, savePipe);
    }

    @Override
    public int getProcessRecord(int downloadId) {
        return DownloadProcessRecorder.getInstance().getRecord(downloadId);
    }

    @Override
    public void addDownloadChunk(DownloadChunk chunk) {
        infoStore.addDownloadChunk(chunk);
    }

    @Override
    public boolean saveDownloadInfo(DownloadInfo info) {
        return infoStore.saveDownloadInfo(info);
    }

    @Override
    public boolean removeDownloadInfo(int downloadId) {
        return infoStore.removeDownloadInfo(downloadId);
    }

    @Override
    public void removeDownloadChunks(int downloadId) {
        infoStore.removeDownloadChunks(downloadId);
    }

    @Override
    public void updateChunkOffset(int downloadId, int chunkIndex, long value) {
        infoStore.updateChunkOffset(downloadId, chunkIndex, value);
    }

    @Override
    public void updateChunkIndex(int downloadId, int chunkIndex,
                  int oldValue, int newValue) {
        infoStore.updateChunkIndex(downloadId, chunkIndex,
                oldValue, newValue);
    }

    @Override
    public void updateSubChunkOffset(int downloadId, int chunkIndex,
                  int itemId, long value) {
        infoStore.updateSubChunkOffset(downloadId, chunkIndex,
                itemId, value);
    }

    @Override
    public boolean clearDownloadInfo(int downloadId) {
        return infoStore.clearDownloadInfo(downloadId);
    }

    @Override
    public void clearAll() {
        infoStore.clearAll();
    }

    @Override
    public void updateDownloadChunks(int downloadId, List<DownloadChunk> chunks) {
        infoStore.updateDownloadChunks(downloadId, chunks);
    }

    @Override
    public boolean isServiceAlive() {
        // Returns false whenever the settings flag is off, whatever the handler would report.
        if (!multiProcessEnabled) return false;

        return serviceDelegate != null
                && serviceDelegate.isServiceAlive();
    }

    @Override
    public void addStatusListener(DownloadStatusListener listener) {
        // Listeners are registered on DownloaderManager, which is the same list dispatchStatus
        // walks.
        DownloaderManager.addDownloadListener(listener);
    }

    @Override
    public void dispatchStatus(int downloadId, int status) {
        // The listener list is fetched twice; a null list means no one is told, and null entries
        // in it are skipped.
        if (DownloaderManager.getDownloadTaskListeners() != null) {
            for (DownloadStatusListener listener :
                    DownloaderManager.getDownloadTaskListeners()) {
                if (listener != null) {
                    // Status goes first and id second here, the reverse of this method's
                    // parameters.
                    listener.onStatusChanged(status, downloadId);
                }
            }
        }
    }

    @Override
    public DownloadNotificationListener getNotificationListener(int downloadId) {
        return taskDelegate != null
                ? taskDelegate.getNotificationEventListener(downloadId)
                : null;
    }

    @Override
    public NotificationClickCallback getNotificationClickCallback(int downloadId) {
        NotificationClickCallback callback =
                taskDelegate != null
                        ? taskDelegate.getNotificationClickCallback(downloadId)
                        : null;

        // When there is no task manager or it has no callback for the id, DownloaderManager's
        // download interceptor is returned instead.
        return callback != null
                ? callback
                : DownloaderManager.getDownloadInterceptor();
    }

    @Override
    public void setNotificationListener(int downloadId,
                  DownloadNotificationListener listener) {
        if (taskDelegate != null) {
            taskDelegate.setNotificationEventListener(downloadId, listener);
        }
    }

    @Override
    public IDownloadFileUriProvider getFileUriProvider(int downloadId) {
        return taskDelegate != null
                ? taskDelegate.getFileUriProvider(downloadId)
                : null;
    }

    @Override
    public void setSpeedLimit(int downloadId, long speed) {
        if (taskDelegate != null) {
            // The speed is passed to the task manager's throttle setting unchanged.
            taskDelegate.setThrottleNetSpeed(downloadId, speed);
        }
    }
}
