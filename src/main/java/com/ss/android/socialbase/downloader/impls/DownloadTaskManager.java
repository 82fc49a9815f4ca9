/*
 * Tracks download tasks by download id in several SparseArray maps (active, paused, canceled,
 * retry-delay, reserve-wifi), plus groups of tasks that share an id but carry different same-task
 * hashes. Public calls such as enqueue, pause, resume, cancel and delete either go through
 * startTask or change the stored DownloadInfo directly. The concrete subclass runs, saves and
 * loads tasks through the abstract hooks. Status messages posted to a main-looper DownloadHandler
 * come back through handleMessage, which notifies listeners and then calls updateTaskStatus to
 * move the task between maps. Tasks whose enqueue type is not ENQUEUE_NONE also pass through a
 * deque, and each finishing status starts its new head.
 */
package com.ss.android.socialbase.downloader.impls;

import android.database.sqlite.SQLiteException;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.constants.AsyncHandleStatus;
import com.ss.android.socialbase.downloader.constants.DownloadListenerType;
import com.ss.android.socialbase.downloader.constants.DownloadStatus;
import com.ss.android.socialbase.downloader.constants.EnqueueType;
import com.ss.android.socialbase.downloader.constants.RetryDelayStatus;
import com.ss.android.socialbase.downloader.depend.DownloadNotificationListener;
import com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.depend.NotificationClickCallback;
import com.ss.android.socialbase.downloader.downloader.DownloadDatabase;
import com.ss.android.socialbase.downloader.downloader.DownloadStatusHandler;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.DownloaderManager;
import com.ss.android.socialbase.downloader.downloader.ReserveWifiStatusListener;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.io.FeatureFlags;
import com.ss.android.socialbase.downloader.io.DownloadEventDispatcher;
import com.ss.android.socialbase.downloader.io.IoUtils;
import com.ss.android.socialbase.downloader.io.LruCache2;
import com.ss.android.socialbase.downloader.log.DownloadLogger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;
import com.ss.android.socialbase.downloader.monitor.DownloadMonitor;
import com.ss.android.socialbase.downloader.notification.DownloadNotifier;
import com.ss.android.socialbase.downloader.x.DownloadSettings;
import com.ss.android.socialbase.downloader.worker.DownloadHandler;
import com.ss.android.socialbase.downloader.worker.DownloadTaskRunner;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * Abstract base for the per-id task bookkeeping. Subclasses decide how a task actually runs and
 * whether one is running (isSameTaskRunning), and this class keeps the maps consistent around
 * those hooks.
 */
public abstract class DownloadTaskManager implements DownloadHandler.MessageCallback {

    /**
     * Tasks made active by startTask, keyed by download id. An entry leaves through removeSameTask
     * when a finishing status arrives. Status 8 copies the entry into reserveWifiTasks but leaves
     * it here.
     */
    private final SparseArray<DownloadTask> activeTasks;
    /**
     * Filled by status -3 and -6 in updateTaskStatus with whatever activeTasks held for the id. It
     * is still searched by findTask and the notification getters, so callbacks of a finished task
     * stay reachable until a delete removes the entry.
     */
    private final SparseArray<DownloadTask> canceledTasks;
    /**
     * Filled by status -1 and -7. restartPausedTask and resumeOnNetworkAvailable read from here,
     * and startTask removes the id again when the task restarts.
     */
    private final SparseArray<DownloadTask> pausedTasks;
    /**
     * Filled by status 7. tryStartRetryDelayTask and restartPausedTask take tasks from here.
     */
    private final SparseArray<DownloadTask> retryDelayTasks;
    /**
     * Filled by status 8 as a copy of the still-active task; tryStartAsyncTask re-enqueues from
     * here.
     */
    private final SparseArray<DownloadTask> reserveWifiTasks;
    /**
     * Maps download id to (same-task hash to task), so that handleMessage can tell apart several
     * tasks that share one id by using message.arg2. Ungrouped tasks (hash 0) never appear here.
     */
    private final SparseArray<SparseArray<DownloadTask>> sameTaskGroups;
    /**
     * Placeholder tasks that hold listeners added while no live task existed for the id (only with
     * flag 32768). startTask moves their listeners onto the real task and removes the entry;
     * deletes also remove it.
     */
    private final LruCache2<Integer, DownloadTask> pendingListenerTasks;
    /**
     * Uptime in milliseconds at which each id was last made active. It is written only when
     * startTask registers a task.
     */
    private final SparseArray<Long> startTimes;
    /**
     * Built on the main looper with this manager as callback, so status messages and every posted
     * Runnable run on the main thread.
     */
    protected final DownloadHandler handler;
    /**
     * Persistent DownloadInfo store. getDownloadInfo, pause, cancel and delete consult it before,
     * or instead of, the in-memory maps.
     */
    private final DownloadDatabase downloadInfoStore;
    /**
     * Queue of tasks whose enqueue type is not ENQUEUE_NONE. Its head is treated as the current
     * one: removeFromQueueAndStartNext polls it on a finishing status and starts the next one.
     */
    private final LinkedBlockingDeque<DownloadTask> queuedTasks;

    protected DownloadTaskManager() {
        this.activeTasks = new SparseArray<>();
        this.canceledTasks = new SparseArray<>();
        this.pausedTasks = new SparseArray<>();
        this.retryDelayTasks = new SparseArray<>();
        this.reserveWifiTasks = new SparseArray<>();
        this.sameTaskGroups = new SparseArray<>();
        this.pendingListenerTasks = new LruCache2<>();
        this.startTimes = new SparseArray<>();
        this.queuedTasks = new LinkedBlockingDeque<>();
        // The handler receives this manager as its callback, so messages it gets are routed to
        // handleMessage below.
        this.handler = new DownloadHandler(Looper.getMainLooper(), this);
        // The store is looked up once and kept for the life of the manager.
        this.downloadInfoStore = DownloaderManager.getDownloadEngine();
    }

    /**
     * Records the task under its id and same-task hash so handleMessage can later find it by
     * message.arg2. The hash is computed only when it is 0 and auto-set is enabled, and a hash
     * still 0 after that leaves the task ungrouped. Example: id 5 with hash 0 and auto-set off
     * returns at once; id 5 with hash 42 ends with sameTaskGroups[5][42] = task.
     */
    private void registerSameTask(DownloadTask downloadTask) {
        int hashCodeForSameTask = downloadTask.getHashCodeForSameTask();
        if (hashCodeForSameTask == 0 && downloadTask.isAutoSetHashCodeForSameTask()) {
            hashCodeForSameTask = downloadTask.autoCalAndGetHashCodeForSameTask();
        }
        if (hashCodeForSameTask == 0) {
            return;
        }
        // The inner group is created lazily on the first grouped task for this id.
        SparseArray<DownloadTask> group = this.sameTaskGroups.get(downloadTask.getDownloadId());
        if (group == null) {
            group = new SparseArray<>();
            this.sameTaskGroups.put(downloadTask.getDownloadId(), group);
        }
        String message = decrypt_string.decrypt(new int[]{51077, 241, 247, 252, 198, 228, 230, 237, 224, 214, 228, 232, 224,
                209, 228, 246, 238, 210, 236, 241, 237, 201, 236, 246, 241, 224, 235, 224, 247, 205, 228, 246, 237, 198,
                234, 225, 224, 165, 236, 225, 191}) + downloadTask.getDownloadId() + decrypt_string.decrypt(new int[]{58032,
                144, 220, 217, 195, 196, 213, 222, 213, 194, 144, 216, 209, 195, 243, 223, 212, 213, 138})
                + hashCodeForSameTask;
        DownloadLogger.log(decrypt_string.decrypt(new int[]{1759, 158, 189, 172, 155, 176, 168,
                177, 179, 176, 190, 187, 154, 177, 184, 182, 177, 186}), message);
        // A later task with the same id and hash replaces the earlier one in the group.
        group.put(hashCodeForSameTask, downloadTask);
    }

    /**
     * Makes the task the active entry for its id, unless its entity is invalid, the no-network
     * setting blocks it, or the same id is already downloading. prepareRetryFirst runs prepareRetry first; enqueue
     * paths pass true, retry-delay starts pass false so the retry-delay state is kept.
     */
    private void startTask(DownloadTask downloadTask, boolean prepareRetryFirst) {
        if (downloadTask == null) {
            return;
        }
        DownloadInfo downloadInfo = downloadTask.getDownloadInfo();
        if (downloadInfo == null) {
            return;
        }
        // An invalid entity is reported to the monitor with code 1003 and is never made active.
        if (downloadInfo.isEntityInvalid()) {
            DownloadMonitor.reportToMonitorDepend(downloadTask.getMonitorDepend(), downloadInfo, new BaseException(1003,
                    decrypt_string.decrypt(new int[]{64215, 179, 184, 160, 185, 187, 184, 182, 179, 158, 185, 177, 184,
                    247, 190, 164, 247, 158, 185, 161, 182, 187, 190, 179, 251, 247, 162, 165, 187, 247, 190, 164, 247})
                    + downloadInfo.getUrl()
                    + decrypt_string.decrypt(new int[]{21401, 185, 247, 248, 244, 252, 185, 240, 234, 185})
                    + downloadInfo.getName() + decrypt_string.decrypt(new int[]{27600, 240, 163, 177, 166, 181, 128,
                    177, 164, 184, 240, 185, 163, 240}) + downloadInfo.getSavePath()), downloadInfo.getStatus());
            return;
        }
        // When the per-id integer setting read here equals 1, the device has no network and this
        // is not the first download, the task fails through DownloadStatusHandler with code 1049
        // instead of starting. A setting of 0 (the default) skips the check.
        if (DownloadSettings.getSettingsById(downloadInfo.getId()).getIntOr(
                decrypt_string.decrypt(new int[]{42382, 224, 225, 209, 224, 235, 250, 209, 225, 254, 250}), 0) == 1
                && !IoUtils.isNetworkConnected(DownloaderManager.getAppContext()) && !downloadInfo.isFirstDownload()) {
            new DownloadStatusHandler(downloadTask, this.handler).onError(new BaseException(1049,
                    decrypt_string.decrypt(new int[]{3099, 117, 126, 111, 108, 116, 105, 112, 68, 117, 116, 111, 68,
                    122, 109, 122, 114, 119, 122, 121, 119, 126})));
            return;
        }
        int id = downloadInfo.getId();
        // prepareRetry moves a status-7 or retry-delayed info back to status 5 before activation.
        // Retry-delay starts skip this so that state survives.
        if (prepareRetryFirst) {
            prepareRetry(downloadInfo);
        }
        // A starting id is dropped from every parked map, so restartPausedTask,
        // tryStartRetryDelayTask and tryStartAsyncTask no longer find it there.
        if (this.pausedTasks.get(id) != null) {
            this.pausedTasks.remove(id);
        }
        if (this.canceledTasks.get(id) != null) {
            this.canceledTasks.remove(id);
        }
        if (this.retryDelayTasks.get(id) != null) {
            this.retryDelayTasks.remove(id);
        }
        if (this.reserveWifiTasks.get(id) != null) {
            this.reserveWifiTasks.remove(id);
        }
        String tag = decrypt_string.decrypt(new int[]{51939, 162, 129, 144, 167, 140, 148, 141, 143, 140, 130, 135, 166,
                141, 132, 138, 141, 134});
        // When the subclass reports this id as running and the info cannot restart asynchronously,
        // the new task only lends its listeners to the running one. The duplicate start is
        // reported with code 1003.
        if (isSameTaskRunning(id) && !downloadInfo.canReStartAsyncTask()) {
            DownloadLogger.log(tag, decrypt_string.decrypt(new int[]{57048, 185, 182, 183, 172, 176, 189, 170, 248, 172,
                    185, 171, 179, 248, 175, 177, 172, 176, 248, 171, 185, 181, 189, 248, 177, 188, 248, 177, 171, 248,
                    188, 183, 175, 182, 180, 183, 185, 188, 177, 182, 191, 248, 175, 176, 189, 182, 248, 172, 170, 161,
                    156, 183, 175, 182, 180, 183, 185, 188}));
            downloadTask.addListenerToDownloadingSameTask();
            DownloadMonitor.reportToMonitorDepend(downloadTask.getMonitorDepend(), downloadInfo, new BaseException(1003,
                    decrypt_string.decrypt(new int[]{63812, 32, 43, 51, 42, 40, 43, 37, 32, 13, 42, 34, 43, 100, 45, 55,
                    100, 45, 55, 0, 43, 51, 42, 40, 43, 37, 32, 45, 42, 35, 100, 37, 42, 32, 100, 37, 32, 32, 8, 45, 55,
                    48, 33, 42, 33, 54, 16, 43, 23, 37, 41, 33, 16, 37, 55, 47, 100, 45, 55, 100, 34, 37, 40, 55, 33})),
                    downloadInfo.getStatus());
            return;
        }
        DownloadLogger.log(tag, decrypt_string.decrypt(new int[]{49628, 178, 179, 252, 184, 179, 171, 178, 176, 179,
                189, 184, 181, 178, 187, 252, 168, 189, 175, 183, 252, 230}) + id);
        // An async restart is marked PENDING before the task replaces the active entry.
        if (downloadInfo.canReStartAsyncTask()) {
            downloadInfo.setAsyncHandleStatus(AsyncHandleStatus.PENDING);
        }
        // Listeners parked on a placeholder while no task existed are moved onto this task.
        // Removing the entry means they are merged only once.
        if (FeatureFlags.isEnabled(32768)) {
            DownloadTask pendingTask = this.pendingListenerTasks.remove(Integer.valueOf(id));
            if (pendingTask != null) {
                downloadTask.copyListenerFromPendingTask(pendingTask);
            }
        }
        // The time is taken here but stored in startTimes only if the task actually becomes active
        // below.
        long uptimeMillis = SystemClock.uptimeMillis();
        // activeStatus and activeDownloading stay 0 and false when no task is held for the id or
        // its info is null.
        DownloadTask activeTask = this.activeTasks.get(id);
        int activeStatus = 0;
        boolean activeDownloading = false;
        if (activeTask != null) {
            DownloadInfo activeInfo = activeTask.getDownloadInfo();
            if (activeInfo != null) {
                activeStatus = activeInfo.getStatus();
                activeDownloading = DownloadStatus.isDownloading(activeStatus);
            }
        }
        DownloadLogger.log(tag, decrypt_string.decrypt(new int[]{49242, 57, 59, 52, 122, 59, 62, 62, 122, 54, 51, 41,
                46, 63, 52, 63, 40, 122}) + activeDownloading + decrypt_string.decrypt(new int[]{60007, 71, 75, 71, 8, 11, 3, 51, 6,
                20, 12, 52, 19, 6, 19, 18, 20, 71, 14, 20, 71, 93}) + activeStatus);
        // If the task already held for this id is in a downloading status, the new task only joins
        // it as listeners. Registration, startTimes and saveTask are all skipped.
        if (activeDownloading) {
            downloadTask.addListenerToDownloadingSameTask();
            return;
        }
        // Grouping, activeTasks and startTimes are all updated before saveTask, the subclass hook,
        // receives the task.
        registerSameTask(downloadTask);
        this.activeTasks.put(id, downloadTask);
        this.startTimes.put(id, uptimeMillis);
        saveTask(id, downloadTask);
    }

    /**
     * Clears the reserve-wifi flag, then routes by enqueue type. ENQUEUE_NONE starts the task at
     * once with prepareRetry. Any other type goes through the queue. Resume paths call this while
     * already holding the same monitor, which is allowed because Java monitors are re-entrant.
     */
    public synchronized void enqueue(DownloadTask downloadTask) {
        if (downloadTask == null) {
            return;
        }
        DownloadInfo downloadInfo = downloadTask.getDownloadInfo();
        if (downloadInfo == null) {
            return;
        }
        downloadInfo.setDownloadFromReserveWifi(false);
        if (downloadInfo.getEnqueueType() != EnqueueType.ENQUEUE_NONE) {
            enqueueInQueue(downloadTask);
        } else {
            startTask(downloadTask, true);
        }
    }

    /**
     * Handles three cases. With an empty queue the task is started and becomes the head. With
     * ENQUEUE_TAIL, unless this id already heads the queue and is running, one earlier queued
     * entry for the id is removed, the task is appended, and DownloadStatusHandler.start is called
     * instead of startTask. With any other type, the current head is paused, this task is started
     * and pushed to the front. Example: queue [A] plus a head-type B gives pauseDownload(A), start
     * B, queue [B, A].
     */
    private void enqueueInQueue(DownloadTask downloadTask) {
        if (downloadTask == null) {
            return;
        }
        DownloadInfo downloadInfo = downloadTask.getDownloadInfo();
        if (downloadInfo == null) {
            return;
        }
        // put and putFirst declare InterruptedException. It is caught after this block and
        // dropped, leaving the deque as it was at that point.
        try {
            if (this.queuedTasks.isEmpty()) {
                startTask(downloadTask, true);
                this.queuedTasks.put(downloadTask);
            } else if (downloadInfo.getEnqueueType() == EnqueueType.ENQUEUE_TAIL) {
                // Re-queuing is skipped only when this id is both the current head and reported
                // running.
                if (this.queuedTasks.getFirst().getDownloadId() != downloadTask.getDownloadId() || !isSameTaskRunning(downloadTask.getDownloadId())) {
                    Iterator<DownloadTask> it = this.queuedTasks.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        DownloadTask next = it.next();
                        // Only the first matching entry is removed before the new task is
                        // appended, so the id moves to the tail.
                        if (next != null && next.getDownloadId() == downloadTask.getDownloadId()) {
                            it.remove();
                            break;
                        }
                    }
                    this.queuedTasks.put(downloadTask);
                    new DownloadStatusHandler(downloadTask, this.handler).start();
                }
            } else {
                DownloadTask first = this.queuedTasks.getFirst();
                // Same guard as the tail case: when this id already heads the queue and is
                // running, nothing happens.
                if (first.getDownloadId() != downloadTask.getDownloadId() || !isSameTaskRunning(downloadTask.getDownloadId())) {
                    pauseDownload(first.getDownloadId());
                    startTask(downloadTask, true);
                    // When the head has the same id but is not running, it is paused and restarted
                    // but not pushed again, which avoids a duplicate head.
                    if (first.getDownloadId() != downloadTask.getDownloadId()) {
                        this.queuedTasks.putFirst(downloadTask);
                    }
                }
            }
        } catch (InterruptedException unused) {
        }
    }

    /**
     * The persistent store wins. The active task's info is used only when the store has no record,
     * and the result is null when neither has one.
     */
    public synchronized DownloadInfo getDownloadInfo(int id) {
        DownloadInfo info;
        info = this.downloadInfoStore.getInfo(id);
        if (info == null) {
            DownloadTask downloadTask = this.activeTasks.get(id);
            if (downloadTask != null) {
                info = downloadTask.getDownloadInfo();
            }
        }
        return info;
    }

    /**
     * An empty or null url returns null rather than an empty list. Non-empty store results are
     * returned as they are. Otherwise active tasks are matched by exact url equality, and the
     * returned list may be empty.
     */
    public synchronized List<DownloadInfo> getDownloadInfosByUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        List<DownloadInfo> loadByUrl = this.downloadInfoStore.loadByUrl(url);
        if (loadByUrl != null && !loadByUrl.isEmpty()) {
            return loadByUrl;
        }
        ArrayList result = new ArrayList();
        int size = this.activeTasks.size();
        for (int i = 0; i < size; i++) {
            DownloadTask task = this.activeTasks.valueAt(i);
            if (task != null && task.getDownloadInfo() != null && url.equals(task.getDownloadInfo().getUrl())) {
                result.add(task.getDownloadInfo());
            }
        }
        return result;
    }

    /**
     * Returns true only when a pause was actually applied. A stored status of 11 makes the call a
     * no-op that returns false. Otherwise the subclass hook removeActiveTask runs first. Then a
     * task with no stored info is paused through its handler, status 1 is paused through the
     * handler, and any other downloading status is set to PAUSED directly.
     */
    public synchronized boolean pauseDownload(int id) {
        DownloadLogger.log(decrypt_string.decrypt(new int[]{61718, 87, 116, 101, 82, 121, 97, 120, 122, 121, 119, 114,
                83, 120, 113, 127, 120, 115}),
                decrypt_string.decrypt(new int[]{23277, 157, 140, 152, 158, 136, 205, 132, 137, 208}) + id);
        DownloadInfo info = this.downloadInfoStore.getInfo(id);
        if (info == null || info.getStatus() != 11) {
            // activeTasks is private to this class, so the subclass hook cannot remove the entry.
            // The reads below still find the task held for the id.
            synchronized (this.activeTasks) {
                removeActiveTask(id);
            }
            if (info == null) {
                DownloadTask activeTask = this.activeTasks.get(id);
                if (activeTask == null) {
                    return false;
                }
                new DownloadStatusHandler(activeTask, this.handler).onPause();
                return true;
            }
            // prepareRetry may turn a status-7 or retry-delayed info into status 5 before the
            // checks below.
            prepareRetry(info);
            if (info.getStatus() == 1) {
                DownloadTask downloadTask = this.activeTasks.get(id);
                if (downloadTask != null) {
                    new DownloadStatusHandler(downloadTask, this.handler).onPause();
                    return true;
                }
            } else if (DownloadStatus.isDownloading(info.getStatus())) {
                // Here only the stored status changes; no handler callback is issued, and the task
                // stays in activeTasks.
                info.setStatus(DownloadStatus.PAUSED);
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Always returns true, even when no task or record exists. The status-handler cancel runs only
     * when that per-id setting is explicitly false; with the default true it is skipped. With flag
     * 65536 a task parked in any state map is also found, and any stored info is set to -4.
     * Without the flag only a downloading info is changed. deleteFile is handed on to the file deletion in
     * doDeleteTask.
     */
    public synchronized boolean cancelDownload(final int id, boolean deleteFile) {
        DownloadTask downloadTask = this.activeTasks.get(id);
        if (downloadTask == null && FeatureFlags.isEnabled(65536)) {
            // findTask also searches the paused, canceled, retry-delay and reserve-wifi maps, so a
            // parked task still gets listener callbacks.
            downloadTask = findTask(id);
        }
        if (downloadTask != null) {
            if (!DownloadSettings.getSettingsById(id).getBooleanOr(decrypt_string.decrypt(new int[]{36677, 35, 44, 61,
                    26, 42, 43, 26, 38, 36, 43, 38, 32, 41, 26, 38, 36, 41, 41, 26, 49, 50, 44, 38, 32}), true)) {
                new DownloadStatusHandler(downloadTask, this.handler).onCancel();
            }
            DownloadInfo downloadInfo = downloadTask.getDownloadInfo();
            // The listener arrays are captured now, but onCanceled runs later on the main thread,
            // after this method has returned.
            final SparseArray<IDownloadListener> mainListeners = downloadTask.getDownloadListeners(DownloadListenerType.MAIN);
            final SparseArray<IDownloadListener> notificationListeners = downloadTask.getDownloadListeners(DownloadListenerType.NOTIFICATION);
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    if (mainListeners != null) {
                        // Each array is iterated under its own monitor, the same one deleteTask
                        // takes for OTHER listeners, so concurrent adds or removes wait.
                        synchronized (mainListeners) {
                            int size = mainListeners.size();
                            for (int i = 0; i < size; i++) {
                                IDownloadListener listener = mainListeners.get(mainListeners.keyAt(i));
                                if (listener != null) {
                                    listener.onCanceled(downloadInfo);
                                }
                            }
                        }
                    }
                    // Notification listeners hear the cancel only when the info exists and allows
                    // a notification.
                    if (downloadInfo != null && downloadInfo.canShowNotification() && notificationListeners != null) {
                        synchronized (notificationListeners) {
                            int size = notificationListeners.size();
                            for (int i = 0; i < size; i++) {
                                IDownloadListener listener = notificationListeners.get(notificationListeners.keyAt(i));
                                if (listener != null) {
                                    listener.onCanceled(downloadInfo);
                                }
                            }
                        }
                    }
                }
            });
        }
        // The store is updated even when no task was found, so a record without a live task is
        // still marked.
        DownloadInfo info = this.downloadInfoStore.getInfo(id);
        if (FeatureFlags.isEnabled(65536)) {
            if (info != null) {
                info.setStatus(DownloadStatus.CANCELED);
            }
        } else if (info != null && DownloadStatus.isDownloading(info.getStatus())) {
            info.setStatus(DownloadStatus.CANCELED);
        }
        // deleteTask also resets retry state, removes the notification and deletes the files on a
        // background executor.
        deleteTask(id, deleteFile);
        return true;
    }

    /**
     * An active task is enqueued again. Otherwise the paused and retry-delay maps are tried. The
     * result is true either way, even when nothing was resumed.
     */
    public synchronized boolean resumeDownload(int id) {
        DownloadTask downloadTask = this.activeTasks.get(id);
        if (downloadTask != null) {
            DownloadInfo downloadInfo = downloadTask.getDownloadInfo();
            if (downloadInfo != null) {
                downloadInfo.setDownloadFromReserveWifi(false);
            }
            enqueue(downloadTask);
        } else {
            restartPausedTask(id);
        }
        return true;
    }

    /**
     * Checks pausedTasks before retryDelayTasks; reserveWifiTasks is not consulted. Returns
     * whether a task was found and enqueued, not whether it started.
     */
    public synchronized boolean restartPausedTask(int id) {
        DownloadTask downloadTask = this.pausedTasks.get(id);
        if (downloadTask == null) {
            downloadTask = this.retryDelayTasks.get(id);
        }
        if (downloadTask != null) {
            DownloadInfo downloadInfo = downloadTask.getDownloadInfo();
            if (downloadInfo != null) {
                downloadInfo.setDownloadFromReserveWifi(false);
            }
            enqueue(downloadTask);
            return true;
        }
        return false;
    }

    /**
     * Acts only when the status is 7 or the retry-delay status is not NONE; it then sets status 5
     * and clears the retry-delay status. Example: status 7 becomes 5, and status -1 with NONE is
     * left unchanged. A null info returns at once, and any throwable is printed and swallowed.
     */
    private void prepareRetry(DownloadInfo downloadInfo) {
        try {
            if (downloadInfo == null || (downloadInfo.getStatus() != 7 && downloadInfo.getRetryDelayStatus() == RetryDelayStatus.NONE)) {
                return;
            }
            downloadInfo.setStatus(5);
            downloadInfo.setRetryDelayStatus(RetryDelayStatus.NONE);
            DownloadLogger.log(decrypt_string.decrypt(new int[]{17148, 189, 158, 143, 184, 147, 139, 146, 144, 147, 157,
                    152, 185, 146, 155, 149, 146, 153}),
                    decrypt_string.decrypt(new int[]{45523, 176, 178, 189, 176, 182, 191, 146, 191, 178, 161, 190}));
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Only an active task receives the listener. For a parked or unknown id the call does nothing.
     */
    public synchronized void setNotificationEventListener(int id, DownloadNotificationListener downloadNotificationListener) {
        DownloadTask downloadTask = this.activeTasks.get(id);
        if (downloadTask != null) {
            downloadTask.setNotificationEventListener(downloadNotificationListener);
        }
    }

    /**
     * Lookup order is active, canceled, paused, retry-delay, reserve-wifi, and the first hit wins.
     * findTask uses a different order, checking paused before canceled.
     */
    public synchronized NotificationClickCallback getNotificationClickCallback(int id) {
        DownloadTask downloadTask = this.activeTasks.get(id);
        if (downloadTask != null) {
            return downloadTask.getNotificationClickCallback();
        }
        DownloadTask canceledTask = this.canceledTasks.get(id);
        if (canceledTask != null) {
            return canceledTask.getNotificationClickCallback();
        }
        DownloadTask pausedTask = this.pausedTasks.get(id);
        if (pausedTask != null) {
            return pausedTask.getNotificationClickCallback();
        }
        DownloadTask retryDelayTask = this.retryDelayTasks.get(id);
        if (retryDelayTask != null) {
            return retryDelayTask.getNotificationClickCallback();
        }
        DownloadTask reserveWifiTask = this.reserveWifiTasks.get(id);
        if (reserveWifiTask != null) {
            return reserveWifiTask.getNotificationClickCallback();
        }
        return null;
    }

    /**
     * Same lookup order as getNotificationClickCallback; returns null when no map holds the id.
     */
    public synchronized DownloadNotificationListener getNotificationEventListener(int id) {
        DownloadTask downloadTask = this.activeTasks.get(id);
        if (downloadTask != null) {
            return downloadTask.getNotificationEventListener();
        }
        DownloadTask canceledTask = this.canceledTasks.get(id);
        if (canceledTask != null) {
            return canceledTask.getNotificationEventListener();
        }
        DownloadTask pausedTask = this.pausedTasks.get(id);
        if (pausedTask != null) {
            return pausedTask.getNotificationEventListener();
        }
        DownloadTask retryDelayTask = this.retryDelayTasks.get(id);
        if (retryDelayTask != null) {
            return retryDelayTask.getNotificationEventListener();
        }
        DownloadTask reserveWifiTask = this.reserveWifiTasks.get(id);
        if (reserveWifiTask != null) {
            return reserveWifiTask.getNotificationEventListener();
        }
        return null;
    }

    /**
     * Same lookup order as the two getters above; returns null when no map holds the id.
     */
    public synchronized IDownloadFileUriProvider getFileUriProvider(int id) {
        DownloadTask downloadTask = this.activeTasks.get(id);
        if (downloadTask != null) {
            return downloadTask.getFileUriProvider();
        }
        DownloadTask canceledTask = this.canceledTasks.get(id);
        if (canceledTask != null) {
            return canceledTask.getFileUriProvider();
        }
        DownloadTask pausedTask = this.pausedTasks.get(id);
        if (pausedTask != null) {
            return pausedTask.getFileUriProvider();
        }
        DownloadTask retryDelayTask = this.retryDelayTasks.get(id);
        if (retryDelayTask != null) {
            return retryDelayTask.getFileUriProvider();
        }
        DownloadTask reserveWifiTask = this.reserveWifiTasks.get(id);
        if (reserveWifiTask != null) {
            return reserveWifiTask.getFileUriProvider();
        }
        return null;
    }

    /**
     * A parked task is started with prepareRetryFirst false, so the retry-delay state survives. It
     * returns true even when canStartRetryDelayTask refuses. Without a parked task, a fresh
     * DownloadTask built from the stored info is started, and it carries no listeners. In that
     * case the method returns false even if the task started.
     */
    public synchronized boolean tryStartRetryDelayTask(int id) {
        DownloadTask downloadTask = this.retryDelayTasks.get(id);
        if (downloadTask != null) {
            DownloadInfo downloadInfo = downloadTask.getDownloadInfo();
            if (downloadInfo != null) {
                if (downloadInfo.canStartRetryDelayTask()) {
                    startTask(downloadTask, false);
                }
                return true;
            }
        }
        DownloadInfo info = this.downloadInfoStore.getInfo(id);
        if (info != null && info.canStartRetryDelayTask()) {
            startTask(new DownloadTask(info), false);
        }
        return false;
    }

    /**
     * Only reserve-wifi tasks qualify. enqueue clears the reserve-wifi flag, and the return value
     * is true whenever a task with info was found, even if it could not restart.
     */
    public synchronized boolean tryStartAsyncTask(int id) {
        DownloadTask downloadTask = this.reserveWifiTasks.get(id);
        if (downloadTask != null) {
            DownloadInfo downloadInfo = downloadTask.getDownloadInfo();
            if (downloadInfo != null) {
                if (downloadInfo.canReStartAsyncTask()) {
                    enqueue(downloadTask);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Resumes paused tasks whose MIME type is in the given list. Iterating a clone matters because
     * enqueue leads to startTask, which removes ids from pausedTasks during the loop. Any
     * exception, for example from a null list, is printed and swallowed.
     */
    public synchronized void resumeOnNetworkAvailable(List<String> list) {
        try {
            // With flag 1048576 off, wifi is assumed, so only-wifi tasks resume on any network.
            // Example: flag on, mobile data, isOnlyWifi true means the task is skipped.
            boolean isWifi = FeatureFlags.isEnabled(1048576) ? IoUtils.isWifiConnected(DownloaderManager.getAppContext()) : true;
            SparseArray<DownloadTask> pausedSnapshot = this.pausedTasks.clone();
            for (int i = 0; i < pausedSnapshot.size(); i++) {
                int taskId = pausedSnapshot.keyAt(i);
                DownloadTask downloadTask = pausedSnapshot.get(taskId);
                if (downloadTask != null) {
                    DownloadInfo downloadInfo = downloadTask.getDownloadInfo();
                    if (downloadInfo != null && downloadInfo.getMimeType() != null && list.contains(downloadInfo.getMimeType())
                            && (!downloadInfo.isOnlyWifi() || isWifi)) {
                        // These flags are set before enqueue so the resumed start can show the
                        // network-resumed notification.
                        downloadInfo.setAutoResumed(true);
                        downloadInfo.setShowNotificationForNetworkResumed(true);
                        enqueue(downloadTask);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs only on wifi and walks activeTasks, because reserve-wifi tasks stay active while
     * paused. A task qualifies when its MIME type is listed and it is paused with the
     * pause-reserve-on-wifi flag set.
     */
    public synchronized void resumeReserveWifi(List<String> list) {
        try {
            if (IoUtils.isWifiConnected(DownloaderManager.getAppContext())) {
                for (int i = 0; i < this.activeTasks.size(); i++) {
                    int taskId = this.activeTasks.keyAt(i);
                    DownloadTask downloadTask = this.activeTasks.get(taskId);
                    if (downloadTask != null) {
                        DownloadInfo downloadInfo = downloadTask.getDownloadInfo();
                        if (downloadInfo != null && downloadInfo.getMimeType() != null && list.contains(downloadInfo.getMimeType()) && isPausedOnWifiReserve(downloadInfo)) {
                            downloadInfo.setAutoResumed(true);
                            downloadInfo.setShowNotificationForNetworkResumed(true);
                            enqueue(downloadTask);
                            // This must follow enqueue, because enqueue clears the reserve-wifi
                            // flag, and setting it earlier would be overwritten.
                            downloadInfo.setDownloadFromReserveWifi(true);
                            ReserveWifiStatusListener reserveWifiStatusListener = Downloader.getInstance(DownloaderManager.getAppContext()).getReserveWifiStatusListener();
                            if (reserveWifiStatusListener != null) {
                                reserveWifiStatusListener.onStatusChanged(downloadInfo, 5, 2);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires both a pause status and the pause-reserve-on-wifi flag; a null info counts as not
     * reserved.
     */
    private boolean isPausedOnWifiReserve(DownloadInfo downloadInfo) {
        if (downloadInfo != null) {
            return downloadInfo.statusInPause() && downloadInfo.isPauseReserveOnWifi();
        }
        return false;
    }

    /**
     * Not synchronized itself: the ids come from the subclass, and each pauseDownload takes the
     * monitor separately, so other calls can interleave between pauses. A null id list ends the
     * call quietly.
     */
    public void pauseAllTasks() {
        List<Integer> allTaskIds = getAllTaskIds();
        if (allTaskIds == null) {
            return;
        }
        for (Integer num : allTaskIds) {
            pauseDownload(num.intValue());
        }
    }

    /** Whether the task is running now (a paused task is not). */
    public synchronized boolean isTaskActive(int id) {
        return id != 0 && this.activeTasks.get(id) != null;
    }

    /**
     * Id 0 is never contained. Only active and paused tasks count; canceled, retry-delay and
     * reserve-wifi entries do not.
     */
    public synchronized boolean containsTask(int id) {
        return id != 0 && (this.activeTasks.get(id) != null || this.pausedTasks.get(id) != null);
    }

    /**
     * Searches every state map through findTask, then falls back to a listener placeholder, so
     * listeners added before the task existed can still be removed.
     */
    public synchronized void removeDownloadListener(int id, int listenerKey, IDownloadListener iDownloadListener, DownloadListenerType downloadListenerType, boolean oldTask) {
        DownloadTask task = findTask(id);
        if (task == null) {
            task = this.pendingListenerTasks.get(Integer.valueOf(id));
        }
        if (task != null) {
            task.removeDownloadListener(listenerKey, iDownloadListener, downloadListenerType, oldTask);
        }
    }

    /**
     * Calls addDownloadListener with replay true, so the listener is added, not removed, and may
     * receive the final state.
     */
    public synchronized void removeDownloadListenerAndNotify(int id, int listenerKey, IDownloadListener iDownloadListener, DownloadListenerType downloadListenerType, boolean oldTask) {
        addDownloadListener(id, listenerKey, iDownloadListener, downloadListenerType, oldTask, true);
    }

    /**
     * replay asks for the current state to be replayed. With a live task the listener is added. If replay is
     * set and the task is not running, MAIN listeners are replayed, and NOTIFICATION listeners
     * only when the info allows a notification. Status -3 replays onSuccessed, -1 replays onFailed
     * with code 1000, and any other status replays nothing. With no live task, the listener is
     * parked only when flag 32768 is on; otherwise it is dropped.
     */
    public synchronized void addDownloadListener(int id, int listenerKey, final IDownloadListener iDownloadListener, DownloadListenerType downloadListenerType, boolean oldTask, boolean replay) {
        // Only a task held in one of the state maps receives the listener directly. A placeholder
        // is not used on this path.
        DownloadTask task = findTask(id);
        if (task != null) {
            task.addDownloadListener(listenerKey, iDownloadListener, downloadListenerType, oldTask);
            final DownloadInfo downloadInfo = task.getDownloadInfo();
            if (replay && downloadInfo != null) {
                boolean shouldReplay = true;
                // Replay happens only when the subclass reports the id as not running; a running
                // task reports state through its own events.
                if (!isSameTaskRunning(id)) {
                    if ((downloadListenerType != DownloadListenerType.MAIN && downloadListenerType != DownloadListenerType.NOTIFICATION) || (downloadListenerType == DownloadListenerType.NOTIFICATION && !downloadInfo.canShowNotification())) {
                        shouldReplay = false;
                    }
                    if (shouldReplay) {
                        // Replay the final state to a listener added after the task has finished
                        this.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (iDownloadListener != null) {
                                    if (downloadInfo.getStatus() == DownloadStatus.SUCCESSED) {
                                        iDownloadListener.onSuccessed(downloadInfo);
                                    } else if (downloadInfo.getStatus() == DownloadStatus.FAILED) {
                                        iDownloadListener.onFailed(downloadInfo, new BaseException(1000,
                                                decrypt_string.decrypt(new int[]{49747, 39, 33, 42, 115, 50, 55, 55,
                                                115, 63, 58, 32, 39, 54, 61, 54, 33, 115, 53, 60, 33, 115, 53, 50, 58,
                                                63, 54, 55, 115, 39, 50, 32, 56})));
                                    }
                                }
                            }
                        });
                        return;
                    }
                    return;
                }
                return;
            }
            return;
        }
        if (FeatureFlags.isEnabled(32768)) {
            DownloadInfo info = this.downloadInfoStore.getInfo(id);
            // Without stored info, or when the stored status is SUCCESSED, no placeholder is made
            // and the listener is dropped.
            if (info != null && info.getStatus() != DownloadStatus.SUCCESSED) {
                DownloadTask downloadTask = this.pendingListenerTasks.get(Integer.valueOf(id));
                // One placeholder per id is reused, so several listeners added before the start
                // all collect on it.
                if (downloadTask == null) {
                    downloadTask = new DownloadTask(info);
                    this.pendingListenerTasks.put(Integer.valueOf(id), downloadTask);
                }
                downloadTask.addDownloadListener(listenerKey, iDownloadListener, downloadListenerType, oldTask);
            }
        }
    }

    /**
     * The stored info is updated if present, and the subclass hook is called either way, so a
     * running task can apply the new limit.
     */
    public void setThrottleNetSpeed(int id, long speed) {
        DownloadInfo info = this.downloadInfoStore.getInfo(id);
        if (info != null) {
            info.setThrottleNetSpeed(speed);
        }
        applyThrottleNetSpeed(id, speed);
    }

    /**
     * Search order is active, paused, canceled, retry-delay, reserve-wifi; the first hit wins and
     * null means no map holds the id.
     */
    private DownloadTask findTask(int id) {
        DownloadTask downloadTask = this.activeTasks.get(id);
        if (downloadTask == null && (downloadTask = this.pausedTasks.get(id)) == null && (downloadTask = this.canceledTasks.get(id)) == null && (downloadTask = this.retryDelayTasks.get(id)) == null) {
            return this.reserveWifiTasks.get(id);
        }
        return downloadTask;
    }

    /**
     * An empty or null MIME type returns null. Every id from the subclass is looked up through
     * getDownloadInfo, store first, and matched by exact equality.
     */
    public List<DownloadInfo> getDownloadInfosByMime(String mimeType) {
        if (TextUtils.isEmpty(mimeType)) {
            return null;
        }
        List<Integer> allTaskIds = getAllTaskIds();
        ArrayList result = new ArrayList();
        for (Integer num : allTaskIds) {
            DownloadInfo downloadInfo = getDownloadInfo(num.intValue());
            if (downloadInfo != null && mimeType.equals(downloadInfo.getMimeType())) {
                result.add(downloadInfo);
            }
        }
        return result;
    }

    /**
     * Dispatches the event for the given status to MAIN listeners unconditionally, and to
     * NOTIFICATION listeners only when the task can show a notification or the info auto-installs
     * without one. A null task is ignored.
     */
    private void dispatchError(int status, BaseException baseException, DownloadTask downloadTask) {
        if (downloadTask != null) {
            DownloadInfo downloadInfo = downloadTask.getDownloadInfo();
            SparseArray<IDownloadListener> mainListeners = downloadTask.getDownloadListeners(DownloadListenerType.MAIN);
            SparseArray<IDownloadListener> notificationListeners = downloadTask.getDownloadListeners(DownloadListenerType.NOTIFICATION);
            boolean deliverToNotification = downloadTask.canShowNotification() || downloadInfo.isAutoInstallWithoutNotification();
            DownloadEventDispatcher.dispatchEvent(status, mainListeners, true, downloadInfo, baseException);
            DownloadEventDispatcher.dispatchEvent(status, notificationListeners, deliverToNotification, downloadInfo, baseException);
        }
    }

    /**
     * The head is polled only when it has this id. Whatever is then at the head is started, even
     * if nothing was polled. Example: queue [A, B] and id A polls A and starts B. With id C
     * nothing is polled and A goes through startTask again, which only joins listeners if A is
     * still downloading.
     */
    private void removeFromQueueAndStartNext(int id) {
        if (this.queuedTasks.isEmpty()) {
            return;
        }
        DownloadTask first = this.queuedTasks.getFirst();
        if (first != null && first.getDownloadId() == id) {
            this.queuedTasks.poll();
        }
        if (this.queuedTasks.isEmpty()) {
            return;
        }
        DownloadTask newHead = this.queuedTasks.getFirst();
        if (newHead != null) {
            startTask(newHead, true);
        }
    }

    /**
     * With hash 0 the id leaves activeTasks and its whole group. Otherwise only that hash leaves
     * the group, and the active entry goes only when the group empties. Example: group {42: T1,
     * 43: T2}; removing 42 leaves size 1 and the task stays active, then removing 43 drops both
     * the group and the active entry. With no group, the active entry is removed.
     */
    private void removeSameTask(int id, int sameTaskHash) {
        String message = decrypt_string.decrypt(new int[]{3986, 224, 247, 255, 253, 228, 247, 198, 243, 225, 249, 178, 251,
                246, 168, 178}) + id + decrypt_string.decrypt(new int[]{5981, 125, 49, 52, 46, 41, 56, 51, 56, 47, 125,
                53, 60, 46, 30, 50, 57, 56, 103, 125}) + sameTaskHash;
        String tag = decrypt_string.decrypt(new int[]{40472, 89, 122, 107, 92, 119, 111, 118, 116, 119, 121, 124, 93,
                118, 127, 113, 118, 125});
        DownloadLogger.log(tag, message);
        if (sameTaskHash == 0) {
            this.activeTasks.remove(id);
            this.sameTaskGroups.remove(id);
            return;
        }
        SparseArray<DownloadTask> group = this.sameTaskGroups.get(id);
        if (group != null) {
            group.remove(sameTaskHash);
            DownloadLogger.log(tag, decrypt_string.decrypt(new int[]{41370, 251, 252, 238, 255, 232, 186, 254, 245, 237,
                    244, 246, 245, 251, 254, 206, 251, 233, 241, 205, 243, 238, 242, 214, 243, 233, 238, 255, 244, 255,
                    232, 215, 251, 234, 186, 232, 255, 247, 245, 236, 255, 206, 251, 233, 241, 186, 238, 251, 233, 241,
                    219, 232, 232, 251, 227, 180, 233, 243, 224, 255, 160, 186}) + group.size());
            if (group.size() == 0) {
                this.activeTasks.remove(id);
                this.sameTaskGroups.remove(id);
                return;
            }
            return;
        }
        this.activeTasks.remove(id);
    }

    /**
     * Moves a task between the state maps after a status message; sameTaskHash is 0 when ungrouped.
     * Status 8 copies the active task into
     * reserveWifiTasks but keeps it active. Status 7 parks it in retryDelayTasks. Status -3 and -6
     * put it into canceledTasks, and -4 only removes it. Status -1 and -7 fall through to the
     * final block and park it in pausedTasks. Every handled status except -6 then advances the
     * queue. Any other status changes nothing.
     */
    public synchronized void updateTaskStatus(int id, int sameTaskHash, int status) {
        // Status -7 skips every branch and reaches the final pause block directly. Status -1
        // leaves the inner ifs without returning and reaches the same block.
        if (status != -7) {
            if (status != -6) {
                if (status != -4) {
                    if (status != -3) {
                        if (status != -1) {
                            if (status != 7) {
                                if (status == 8) {
                                    // Status 8 keeps the task active, so the same-task group is
                                    // left intact.
                                    DownloadTask activeTask = this.activeTasks.get(id);
                                    if (activeTask != null && this.reserveWifiTasks.get(id) == null) {
                                        this.reserveWifiTasks.put(id, activeTask);
                                    }
                                    removeFromQueueAndStartNext(id);
                                    return;
                                }
                                return;
                            }
                            DownloadTask activeTask = this.activeTasks.get(id);
                            if (activeTask != null) {
                                // An existing retry-delay entry is kept rather than replaced.
                                if (this.retryDelayTasks.get(id) == null) {
                                    this.retryDelayTasks.put(id, activeTask);
                                }
                                removeSameTask(id, sameTaskHash);
                            }
                            removeFromQueueAndStartNext(id);
                            return;
                        }
                    } else {
                        // Status -3 stores whatever activeTasks held, which may be null.
                        DownloadTask activeTask = this.activeTasks.get(id);
                        this.canceledTasks.put(id, activeTask);
                        removeSameTask(id, sameTaskHash);
                        removeFromQueueAndStartNext(id);
                        return;
                    }
                } else {
                    // Status -4 parks the task nowhere; the task leaves the active map and the
                    // queue advances.
                    removeSameTask(id, sameTaskHash);
                    removeFromQueueAndStartNext(id);
                    return;
                }
            } else {
                // Status -6 parks the task as canceled, but unlike the other handled statuses it
                // does not advance the queue.
                DownloadTask activeTask = this.activeTasks.get(id);
                this.canceledTasks.put(id, activeTask);
                removeSameTask(id, sameTaskHash);
                return;
            }
        }
        DownloadTask activeTask = this.activeTasks.get(id);
        if (activeTask != null) {
            // An existing paused entry is kept rather than replaced.
            if (this.pausedTasks.get(id) == null) {
                this.pausedTasks.put(id, activeTask);
            }
            removeSameTask(id, sameTaskHash);
        }
        removeFromQueueAndStartNext(id);
    }

    /**
     * Called by pauseDownload before this class changes the stored status.
     */
    protected abstract void removeActiveTask(int id);

    /**
     * Supplies the ids used by pauseAllTasks and getDownloadInfosByMime.
     */
    protected abstract List<Integer> getAllTaskIds();

    /**
     * Called by setThrottleNetSpeed after the stored info has been updated.
     */
    public abstract void applyThrottleNetSpeed(int id, long speed);

    /**
     * Called by startTask as its last step, once the task is registered in activeTasks and its
     * group.
     */
    protected abstract void saveTask(int id, DownloadTask downloadTask);

    public abstract void addTask(DownloadTaskRunner downloadTaskRunner);

    /**
     * Gates several paths: duplicate starts in startTask, re-queuing in enqueueInQueue, and
     * final-state replay in addDownloadListener.
     */
    public abstract boolean isSameTaskRunning(int id);

    /**
     * Called on the background executor by deleteTask and removeTask; in deleteTask a null result
     * triggers onCanceled for OTHER listeners.
     */
    protected abstract DownloadTaskRunner loadTask(int id);

    /**
     * Resets retry state at once, posts removal of the notification to the main thread, then on
     * the DownloaderManager executor calls loadTask. If loadTask returns null and a task is still
     * held, its OTHER listeners get onCanceled, and the files and records are then removed through
     * doDeleteTask.
     */
    public void deleteTask(final int id, final boolean deleteFile) {
        DownloadInfo info = this.downloadInfoStore.getInfo(id);
        if (info != null) {
            prepareRetry(info);
        }
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                DownloadNotifier.getInstance().removeAndCancel(id);
            }
        });
        DownloaderManager.execute(new Runnable() {
            @Override
            public void run() {
                if (DownloadTaskManager.this.loadTask(id) == null) {
                    // getDownloadTask takes the manager monitor, so this background step waits for
                    // any synchronized call in progress.
                    DownloadTask task = DownloadTaskManager.this.getDownloadTask(id);
                    if (task != null) {
                        DownloadInfo downloadInfo = task.getDownloadInfo();
                        SparseArray<IDownloadListener> otherListeners = task.getDownloadListeners(DownloadListenerType.OTHER);
                        if (otherListeners != null) {
                            synchronized (otherListeners) {
                                for (int i = 0; i < otherListeners.size(); i++) {
                                    IDownloadListener listener = otherListeners.get(otherListeners.keyAt(i));
                                    if (listener != null) {
                                        listener.onCanceled(downloadInfo);
                                    }
                                }
                            }
                        }
                    }
                }
                // doDeleteTask runs whether or not loadTask returned a task.
                DownloadTaskManager.this.doDeleteTask(id, deleteFile);
            }
        }, false);
    }

    /**
     * deleteFile true deletes all download files; false deletes only the temp file. An SQLite failure is
     * logged and cleanup goes on. The update with hash 0 and -4 clears the id and its group from
     * activeTasks and advances the queue. The retry-delay and reserve-wifi maps are not cleared
     * here. Any throwable is swallowed.
     */
    private synchronized void doDeleteTask(int id, boolean deleteFile) {
        DownloadLogger.log(decrypt_string.decrypt(new int[]{5267, 210, 241, 224, 215, 252, 228, 253, 255, 252, 242, 247,
                214, 253, 244, 250, 253, 246}),
                decrypt_string.decrypt(new int[]{61617, 210, 221, 212, 208, 195, 245, 222, 198, 223, 221, 222, 208,
                213, 245, 208, 197, 208, 248, 223, 226, 196, 211, 229, 217, 195, 212, 208, 213, 139, 139, 216, 213,
                140}) + id + decrypt_string.decrypt(new int[]{21718, 246, 178, 179, 186, 179, 162, 179, 130, 183, 164,
                177, 179, 162, 144, 191, 186, 179, 235}) + deleteFile);
        try {
            DownloadInfo info = this.downloadInfoStore.getInfo(id);
            if (info != null) {
                // deleteFile decides between deleting every download file and deleting only the
                // temp file named by the info.
                if (deleteFile) {
                    IoUtils.deleteDownloadFiles(info);
                } else {
                    IoUtils.deleteFileByName(info.getTempPath(), info.getTempName());
                }
                // The in-memory info is erased after the files, so the paths are still readable
                // when deleting.
                info.erase();
            }
            try {
                // A failed record removal is printed, and the in-memory cleanup below still runs.
                this.downloadInfoStore.removeRecord(id);
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
            // Passing hash 0 with -4 drops the id from activeTasks together with its whole group,
            // and advances the queue if this id was the head.
            updateTaskStatus(id, 0, -4);
            if (this.pausedTasks.get(id) != null) {
                this.pausedTasks.remove(id);
            }
            if (this.canceledTasks.get(id) != null) {
                this.canceledTasks.remove(id);
            }
            // Placeholder listeners for the id are discarded, so a later start does not pick them
            // up.
            this.pendingListenerTasks.remove(Integer.valueOf(id));
            DownloadSettings.removeSettings(id);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Follows the same steps as deleteTask but ignores loadTask's result, so OTHER listeners are
     * never notified, and finishes with doRemoveTask.
     */
    public void removeTask(final int id, final boolean deleteFile) {
        DownloadInfo info = this.downloadInfoStore.getInfo(id);
        if (info != null) {
            prepareRetry(info);
        }
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                DownloadNotifier.getInstance().removeAndCancel(id);
            }
        });
        DownloaderManager.execute(new Runnable() {
            @Override
            public void run() {
                DownloadTaskManager.this.loadTask(id);
                DownloadTaskManager.this.doRemoveTask(id, deleteFile);
            }
        }, false);
    }

    /**
     * Not synchronized as a whole: file and store work run without the monitor, and only the map
     * edits take it. Unlike doDeleteTask it leaves activeTasks, the same-task groups and the queue
     * untouched.
     */
    private void doRemoveTask(int id, boolean deleteFile) {
        try {
            DownloadInfo info = this.downloadInfoStore.getInfo(id);
            if (info != null) {
                // deleteFile is passed to the file helper rather than choosing between two helpers
                // as doDeleteTask does.
                IoUtils.deleteDownloadFiles(info, deleteFile);
                info.erase();
            }
            try {
                // The record is deleted and the erased info is written back; an SQLite failure is
                // printed and cleanup goes on.
                this.downloadInfoStore.deleteRecord(id);
                this.downloadInfoStore.updateDownloadInfo(info);
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
            synchronized (this) {
                if (this.pausedTasks.get(id) != null) {
                    this.pausedTasks.remove(id);
                }
                if (this.canceledTasks.get(id) != null) {
                    this.canceledTasks.remove(id);
                }
                this.pendingListenerTasks.remove(Integer.valueOf(id));
            }
            DownloadSettings.removeSettings(id);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Applies only to an active task with info: the flag is set and the task is enqueued again so
     * the restart sees it.
     */
    public synchronized void forceIgnoreRecommendSize(int id) {
        DownloadTask downloadTask = this.activeTasks.get(id);
        if (downloadTask != null) {
            DownloadInfo downloadInfo = downloadTask.getDownloadInfo();
            if (downloadInfo != null) {
                downloadInfo.setForceIgnoreRecommendSize(true);
                enqueue(downloadTask);
            }
        }
    }

    /**
     * Reads message.arg1 as the download id, arg2 as the same-task hash, what as the status and
     * obj as an optional error. It dispatches listener events and updates task state in one
     * synchronized block.
     */
    @Override
    public void handleMessage(Message message) {
        BaseException baseException;
        DownloadTask downloadTask;
        int id = message.arg1;
        int sameTaskHash = message.arg2;
        DownloadLogger.log(decrypt_string.decrypt(new int[]{11005, 188, 159, 142, 185, 146, 138, 147, 145, 146, 156, 153,
                184, 147, 154, 148, 147, 152}),
                decrypt_string.decrypt(new int[]{63136, 200, 193, 206, 196, 204, 197, 237, 211, 199, 128, 201, 196, 154,
                128}) + id + decrypt_string.decrypt(new int[]{42766, 46, 98, 103, 125, 122, 107, 96, 107, 124, 46, 102,
                111, 125, 77, 97, 106, 107, 52, 46}) + sameTaskHash);
        // obj is carried as the error only when it is an exception; otherwise null is dispatched.
        if (message.obj instanceof Exception) {
            baseException = (BaseException) message.obj;
        } else {
            baseException = null;
        }
        synchronized (this) {
            // Hash 0 means an ungrouped task, looked up in activeTasks. Any other hash is looked
            // up in the id's group. A message for an unknown task is dropped with no state change.
            if (sameTaskHash == 0) {
                downloadTask = this.activeTasks.get(id);
            } else {
                SparseArray<DownloadTask> group = this.sameTaskGroups.get(id);
                if (group != null) {
                    downloadTask = group.get(sameTaskHash);
                } else {
                    downloadTask = null;
                }
            }
            if (downloadTask != null) {
                // Listeners are notified before the task moves between maps, while the monitor is
                // held for both steps.
                dispatchError(message.what, baseException, downloadTask);
                updateTaskStatus(id, sameTaskHash, message.what);
            }
        }
    }

    /** The task of this id the manager holds (active, paused, waiting), or null. */
    public synchronized DownloadTask getDownloadTask(int id) {
        return findTask(id);
    }
}
