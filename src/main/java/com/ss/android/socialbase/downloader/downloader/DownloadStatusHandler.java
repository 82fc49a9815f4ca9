/*
 * Drives one download task through its lifecycle by turning engine events (start, resume, connect,
 * byte progress, pause, cancel, failure, retry, verification, completion) into integer status
 * codes. Each event updates the task's DownloadInfo and records it through the storage engine,
 * then most events funnel into notifyStatusChange. That method refreshes the listener and depend
 * fields from the task and reports to the monitor. It then dispatches to background listeners, and
 * either posts a Handler message for main-thread or notification listeners or writes the status
 * through the task DAO. Progress is throttled by thresholds that onPrepared sets, and completion
 * runs the task's complete handlers before announcing -3.
 */
package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteFullException;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.constants.AsyncHandleStatus;
import com.ss.android.socialbase.downloader.constants.ByteInvalidRetryStatus;
import com.ss.android.socialbase.downloader.constants.DownloadStatus;
import com.ss.android.socialbase.downloader.constants.ListenerType;
import com.ss.android.socialbase.downloader.constants.RetryDelayStatus;
import com.ss.android.socialbase.downloader.depend.DownloadCompleteHandler;
import com.ss.android.socialbase.downloader.depend.DownloadDepend;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.depend.DownloadMonitorDepend;
import com.ss.android.socialbase.downloader.depend.DownloadVerifyCallback;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.exception.DownloadDataException;
import com.ss.android.socialbase.downloader.exception.DownloadPauseException;
import com.ss.android.socialbase.downloader.impls.DownloadRetryManager;
import com.ss.android.socialbase.downloader.impls.DownloadTaskManager;
import com.ss.android.socialbase.downloader.log.DownloadLogger;
import com.ss.android.socialbase.downloader.model.DownloadChunk;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;
import com.ss.android.socialbase.downloader.monitor.DownloadMonitor;
import com.ss.android.socialbase.downloader.x.DownloadSettings;
import com.ss.android.socialbase.downloader.io.DownloadEventDispatcher;
import com.ss.android.socialbase.downloader.io.IoUtils;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 下载状态处理器，用于处理下载过程中的各种状态事件
 */
public class DownloadStatusHandler {
    // 日志标签
    private final static String TAG = "ln";
    /**
     * Reassigned from the task by refreshFromTask on every status change, so listeners attached
     * after construction are seen at the next event; background listeners get events directly,
     * while the other two arrays only decide whether a Handler message is posted.
     */
    private SparseArray<IDownloadListener> notificationListeners; // 通知类型的监听器
    private SparseArray<IDownloadListener> mainThreadListeners; // 主线程类型的监听器
    private SparseArray<IDownloadListener> backgroundListeners; // 后台类型的监听器

    private DownloadDepend depend; // 下载依赖
    /**
     * Used as the fallback monitor for data verification when no task is present.
     */
    private DownloadMonitorDepend monitorDepend; // 下载监控依赖
    private final DownloadDatabase downloadStorage; // 下载存储
    /**
     * Zero until onPrepared runs, so before that any pending byte count meets the threshold and
     * every progress event after the first is posted.
     */
    private long minByteInterval; // 进度回调最小字节变化值
    private int minProgressTimeMs; // 进度回调最小时间间隔毫秒
    private final Handler handler; // 用于执行在Handler中的任务
    private final boolean cacheCheckEnabled; // 是否启用缓存检查
    /**
     * Bytes received since the last posted progress event; cleared when progress is posted and by
     * onFailed and onSourceFailed, so throttling restarts from zero after a failure.
     */
    private final AtomicLong pendingBytes = new AtomicLong(); // 进度回调中累计的字节数
    private DownloadTask downloadTask; // 下载任务
    private DownloadInfo downloadInfo; // 下载信息
    /**
     * Set by onPrepared and consumed by the first progress update that is not at the final byte,
     * which moves the status to 4 once.
     */
    private boolean initialized = false; // 初始化标志位
    /**
     * Starts at 0 and is first written on the second posting decision, since the very first
     * decision returns early.
     */
    private volatile long lastPostTime = 0; // 进度回调最后发送时间
    private boolean progressStarted = false; // 进度回调是否已开始

    /**
     * downloadTask must be non-null: refreshFromTask tolerates null, but the constructor then
     * dereferences it directly.
     */
    public DownloadStatusHandler(DownloadTask downloadTask, Handler handler) {
        this.downloadTask = downloadTask;
        refreshFromTask();
        this.handler = handler;
        downloadStorage = DownloaderManager.getDownloadEngine();
        DownloadInfo downloadInfo = downloadTask.getDownloadInfo();

        if (downloadInfo != null) {
            // Read once from the per-download settings and kept for the handler's lifetime; it
            // chooses between the two orderings in completeFromCache and completeWithPath.
            cacheCheckEnabled = DownloadSettings.getSettingsById(downloadInfo.getId()).getBoolean(
                    decrypt_string.decrypt(
                            new int[]{34357, 83, 92, 77, 106, 70, 65, 84, 71, 65, 106, 66, 92, 65, 93, 106, 83, 92, 89, 80, 106, 80, 77, 92, 70, 65, 106, 64, 69, 81, 84, 65, 80, 106, 80, 71, 71, 90, 71}
                    ));
        } else {
            cacheCheckEnabled = false;
        }
    }

    /**
     * 从下载任务中获取最新的下载信息、监听器、依赖项等
     */
    private void refreshFromTask() {
        // With a null task every cached field keeps its previous value.
        if (downloadTask != null) {
            downloadInfo = downloadTask.getDownloadInfo();
            mainThreadListeners = downloadTask.getDownloadListeners(ListenerType.MAIN);
            notificationListeners = downloadTask.getDownloadListeners(ListenerType.NOTIFICATION);
            backgroundListeners = downloadTask.getDownloadListeners(ListenerType.BACKGROUND);
            depend = downloadTask.getDepend();
            monitorDepend = downloadTask.getMonitorDepend();
        }
    }

    /**
     * 开始下载，将状态设为 1 并通过执行器分发事件
     */
    public void start() {
        // When the info allows skipping, start changes nothing and notifies nobody; resume in the
        // same case only calls changeSkipStatus and returns.
        if (downloadInfo.canSkipStatusHandler()) {
            return;
        }

        // The status is set synchronously, but the storage prepare call and the status-1
        // notification run later on the main executor.
        downloadInfo.setStatus(1);
        dispatchStart();
    }

    /**
     * 在执行器中记录开始并通知状态 1
     */
    private void dispatchStart() {
        // If no main executor is available, neither the prepare record nor the notification
        // happens, yet the status set by start stays at 1.
        Executor mainExecutor = DownloaderManager.getMainExecutor();
        if (mainExecutor != null) {
            mainExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    downloadStorage.onDownloadPrepare(downloadInfo.getId());
                    notifyStatus(1, null);
                }
            });
        }
    }

    /**
     * 继续下载，更新存储并通知
     */
    public void resume() {
        if (downloadInfo.canSkipStatusHandler()) {
            downloadInfo.changeSkipStatus();
            return;
        }

        // Storage is told about the start before any listener hears of it. On a first download, 6
        // is sent before 2; notifyStatusChange stores 6 as 2, so the info ends at 2 either way,
        // but listeners receive both codes.
        downloadStorage.onDownloadStart(downloadInfo.getId());
        if (downloadInfo.isFirstDownload()) {
            notifyStatus(6, null);
        }

        notifyStatus(2, null);
    }

    /**
     * 在准备就绪状态通知
     *
     * @param totalBytes 总字节数
     * @param eTag       资源标识
     * @param fileName   文件名，当前信息没有名字时使用
     */
    public void onPrepared(long totalBytes, String eTag, String fileName) {
        // Total bytes and eTag are always overwritten, while the name is only filled in when the
        // info has none and the argument is non-empty.
        downloadInfo.setTotalBytes(totalBytes);
        downloadInfo.seteTag(eTag);
        if (!TextUtils.isEmpty(fileName) && TextUtils.isEmpty(downloadInfo.getName())) {
            downloadInfo.setName(fileName);
        }
        // A storage failure is printed and swallowed so the notification and threshold setup below
        // still run.
        try {
            downloadStorage.onDownloadConnected(downloadInfo.getId(), totalBytes, eTag, fileName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        notifyStatus(3, null);
        // Thresholds are computed after the status-3 notification; setting initialized makes the
        // next non-final progress update switch the status to 4.
        minByteInterval = downloadInfo.getMinByteIntervalForPostToMainThread(totalBytes);
        minProgressTimeMs = downloadInfo.getMinProgressTimeMsInterval();
        initialized = true;
        DownloadRetryManager.getInstance().onForceRetry();
    }

    /**
     * 当下载字节数发生变化时通知
     *
     * @param byteCount 下载的字节数
     * @return 是否发布当前进度
     */
    public boolean onBytesDownloaded(long byteCount) {
        // Bytes go into both the pending counter and the info's current total before the time
        // check. Example with 500 ms and 65536 bytes as thresholds, last post at 1000: an event at
        // 1300 with 70000 pending posts and clears the counter; an event at 1400 with 1000 pending
        // does not post.
        pendingBytes.addAndGet(byteCount);
        downloadInfo.increaseCurBytes(byteCount);
        long nowUptime = SystemClock.uptimeMillis();
        return updateProgress(nowUptime, shouldPostProgress(nowUptime));
    }

    /**
     * 通知状态 -4
     */
    public void onDelayed() {
        notifyStatus(-4, null);
    }

    /**
     * 当下载被暂停时通知
     */
    public void onPause() {
        // Only SQLiteException from storage is swallowed; notifyStatusChange then overwrites the
        // status with -2.
        downloadInfo.setStatus(DownloadStatus.PAUSED);
        try {
            downloadStorage.onDownloadPause(downloadInfo.getId(), downloadInfo.getCurBytes());
        } catch (SQLiteException e) {
            e.printStackTrace();
        }

        notifyStatus(-2, null);
    }

    /**
     * 将状态设为 -7，更新存储并通知
     */
    public void onCancel() {
        // The status is set before storage and notification, so notifyStatusChange sees -7 as the
        // old status too.
        downloadInfo.setStatus(-7);
        try {
            downloadStorage.onDownloadCancel(downloadInfo.getId());
        } catch (SQLiteException e) {
            e.printStackTrace();
        }

        notifyStatus(-7, null);
    }

    /**
     * 当下载失败时通知
     *
     * @param baseException 异常
     * @param isPause       是否暂停
     */
    public void onFailed(BaseException baseException, boolean isPause) {
        // Clearing the pending bytes restarts progress throttling; isPause chooses 7 over 5 in
        // handleFailure.
        downloadInfo.setFirstDownload(false);
        pendingBytes.set(0L);

        handleFailure(baseException, isPause);
    }

    /**
     * 当下载源失败时通知
     *
     * @param chunk             下载块
     * @param baseException     异常
     * @param retryImmediatelly 是否立即重试
     */
    public void onSourceFailed(DownloadChunk chunk, BaseException baseException, boolean retryImmediatelly) {
        // Records a retry in storage, then notifies 10 when retrying immediately and 9 otherwise,
        // always asking for Handler delivery.
        downloadInfo.setFirstDownload(false);
        pendingBytes.set(0L);

        downloadStorage.onDownloadRetry(downloadInfo.getId());
        notifyStatusChange(retryImmediatelly ? 10 : 9, baseException, true);
    }

    /**
     * 当下载发生错误时通知
     *
     * @param e 异常
     */
    public void onError(BaseException e) {
        downloadInfo.setFirstDownload(false);
        handleError(e);
    }

    /**
     * 处理下载错误
     *
     * @param e 异常
     */
    private void handleError(BaseException e) {
        // The appended stack trace is that of a fresh Throwable, so it shows the caller of
        // handleError, not the exception's own trace.
        Log.d(TAG,
                decrypt_string.decrypt(
                        new int[]{38437, 77, 68, 75, 65, 73, 64, 96, 87, 87, 74, 87, 31, 31}
                ) + e
                        + decrypt_string.decrypt(
                        new int[]{7421, 221, 240, 247}
                ) + Log.getStackTraceString(new Throwable()));
        // A cause of SQLiteFullException goes straight to onDownloadError without trying to write
        // the current bytes. Otherwise onDownloadFailed is tried first, falling back to
        // onDownloadError if it throws SQLiteException. A null e takes the second path.
        if (e != null && e.getCause() != null && (e.getCause() instanceof SQLiteFullException)) {
            try {
                downloadStorage.onDownloadError(downloadInfo.getId());
            } catch (SQLiteException ex) {
                ex.printStackTrace();
            }
        } else {
            try {
                downloadStorage.onDownloadFailed(downloadInfo.getId(), downloadInfo.getCurBytes());
            } catch (SQLiteException ex) {
                try {
                    downloadStorage.onDownloadError(downloadInfo.getId());
                } catch (SQLiteException exc) {
                    exc.printStackTrace();
                }
            }
        }
        // The possibly replaced exception is what the info keeps and what listeners receive.
        final BaseException failException = checkNetworkException(e);
        downloadInfo.setFailedException(failException);

        // 状态设置为失败或暂停
        final int errorStatus = (failException instanceof DownloadPauseException) ? -2 : -1;
        notifyStatus(errorStatus, failException);

        // The retry manager hears of the failure only when this per-download setting is above
        // zero; it defaults to 0.
        int settingValue = DownloadSettings.getSettingsById(downloadInfo.getId()).getIntOr(
                decrypt_string.decrypt(
                        new int[]{13856, 82, 69, 84, 82, 89, 127, 83, 67, 72, 69, 68, 85, 76, 69}
                ), 0);
        if (settingValue > 0) {
            DownloadRetryManager.getInstance().onTaskFailed(downloadInfo);
        }
    }

    /**
     * 检查网络异常
     *
     * @param baseException 异常
     * @return 处理后的异常
     */
    private BaseException checkNetworkException(BaseException baseException) {
        // Enabled by default (fallback 1). A network error raised while no network is available is
        // replaced by a new exception whose code depends on the only-wifi flag and which keeps the
        // original message; in every other case the argument comes back unchanged.
        int checkEnabled = DownloadSettings.getSettingsById(downloadInfo.getId()).getIntOr(
                decrypt_string.decrypt(
                        new int[]{37830, 162, 169, 177, 168, 170, 169, 167, 162, 153, 160, 167, 175, 170, 163, 162, 153, 165, 174, 163, 165, 173, 153, 168, 163, 178}
                ), 1);
        if (checkEnabled == 1 && IoUtils.isNetworkError(baseException)) {
            Context appContext = DownloaderManager.getAppContext();
            if (appContext != null) {
                if (!IoUtils.isNetworkAvailable(appContext)) {
                    baseException = new BaseException(downloadInfo.isOnlyWifi() ? 1013 : 1049, baseException.getErrorMessage());
                }
            }
        }
        return baseException;
    }

    /**
     * 检查已下载的数据并进行校验
     */
    public void checkAndDownload() {
        // Verification runs only when byte counts match or verifying is ignored, and only with
        // current bytes above zero. Examples: current 100 of total 100 verifies; 50 of 100 fails
        // with 1027; 0 of 0 matches but fails with 1026.
        downloadInfo.setFirstDownload(false);
        if (downloadInfo.isIgnoreDataVerify() || downloadInfo.getCurBytes() == downloadInfo.getTotalBytes()) {
            if (downloadInfo.getCurBytes() > 0) {
                if (downloadInfo.isIgnoreDataVerify() || downloadInfo.getTotalBytes() > 0) {
                    DownloadLogger.log(TAG, decrypt_string.decrypt(new int[]{53812}) + downloadInfo.getName()
                            + decrypt_string.decrypt(
                            new int[]{3950, 78, 1, 0, 45, 1, 3, 30, 2, 11, 26, 11, 10, 78, 29, 26, 15, 28, 26, 78, 29, 15, 24, 11, 78, 8, 7, 2, 11, 78, 15, 29, 78, 26, 15, 28, 9, 11, 26, 78, 0, 15, 3, 11}));
                    // A monitor depend is re-read from the task when one exists; otherwise the
                    // cached field is used.
                    DownloadMonitorDepend verifyMonitorDepend = monitorDepend;
                    if (downloadTask != null) {
                        verifyMonitorDepend = downloadTask.getMonitorDepend();
                    }
                    // On success the download is completed; on failure the exception, which may be
                    // null, goes through onError and its storage and notification path.
                    IoUtils.verifyDownloadData(downloadInfo, verifyMonitorDepend, new DownloadVerifyCallback() {
                        @Override
                        public void onSuccess() {
                            completeDownload();
                        }

                        @Override
                        public void onFailed(BaseException baseException) {
                            DownloadLogger.log(TAG, decrypt_string.decrypt(
                                    new int[]{54964, 199, 213, 194, 209, 242, 221, 216, 209, 245, 199, 224, 213, 198, 211, 209, 192, 250, 213, 217, 209, 148, 219, 218, 242, 213, 221, 216, 209, 208, 148, 142, 148}
                            ) + (baseException != null ? baseException.getErrorMessage() : decrypt_string.decrypt(
                                    new int[]{34039})));

                            onError(baseException);
                        }
                    });
                } else {
                    DownloadLogger.log(TAG, downloadInfo.getErrorBytesLog());
                    onError(new DownloadDataException(1044, decrypt_string.decrypt(
                            new int[]{1946, 206, 245, 238, 251, 246, 216, 227, 238, 255, 233, 186, 243, 233, 186, 170, 182, 186, 248, 227, 238, 255, 233, 186, 249, 242, 251, 244, 253, 255, 254, 186, 237, 243, 238, 242, 186, 234, 232, 245, 249, 255, 233, 233, 186, 160, 186}) + downloadInfo.getByteInvalidRetryStatus()));
                }
            } else {
                DownloadLogger.log(TAG, downloadInfo.getErrorBytesLog());
                onError(new DownloadDataException(1026, decrypt_string.decrypt(
                        new int[]{32566, 85, 67, 68, 116, 79, 66, 83, 69, 22, 95, 69, 22, 6, 26, 22, 84, 79, 66, 83, 69, 22, 85, 94, 87, 88, 81, 83, 82, 22, 65, 95, 66, 94, 22, 70, 68, 89, 85, 83, 69, 69, 22, 12, 22}) + downloadInfo.getByteInvalidRetryStatus()));
            }
        } else {
            DownloadLogger.log(TAG, downloadInfo.getErrorBytesLog());
            onError(new DownloadDataException(1027, decrypt_string.decrypt(
                    new int[]{34570, 105, 127, 120, 120, 111, 100, 126, 42, 104, 115, 126, 111, 121, 42, 99, 121, 42, 100, 101, 126, 42, 111, 123, 127, 107, 102, 121, 42, 126, 101, 42, 126, 101, 126, 107, 102, 42, 104, 115, 126, 111, 121, 38, 42, 104, 115, 126, 111, 121, 42, 105, 98, 107, 100, 109, 111, 110, 42, 125, 99, 126, 98, 42, 122, 120, 101, 105, 111, 121, 121, 42, 48, 42}) + downloadInfo.getByteInvalidRetryStatus()));
        }
    }

    /**
     * 完成下载，执行下载完成后的处理逻辑
     */
    private void completeDownload() {
        // Works on a local reference to the info; a BaseException from the complete handlers goes
        // to onError and stops before any success is recorded.
        final String message = decrypt_string.decrypt(
                new int[]{1531, 136, 154, 141, 158, 189, 146, 151, 158, 186, 136, 175, 154, 137, 156, 158, 143, 181, 154, 150, 158, 219, 148, 149, 168, 142, 152, 152, 158, 136, 136}
        );
        final DownloadInfo downloadInfo = this.downloadInfo;

        // 后续任何异常都转为 1008 错误
        try {
            DownloadLogger.log(TAG, message);
            try {
                runCompleteHandlers();
            } catch (BaseException e) {
                onError(e);
                return;
            }
            // Both flags are cleared before -3 is announced, and storage then records success,
            // complete and finish in that order.
            downloadInfo.setFirstSuccess(false);
            downloadInfo.setSuccessByCache(false);
            notifyStatus(-3, null);
            downloadStorage.onDownloadSuccess(downloadInfo.getId(), downloadInfo.getTotalBytes());
            downloadStorage.onDownloadComplete(downloadInfo.getId());
            downloadStorage.onDownloadFinish(downloadInfo.getId());
        } catch (Throwable e) {
            onError(new BaseException(1008, IoUtils.getErrorMessage(e, decrypt_string.decrypt(
                    new int[]{7253, 58, 59, 22, 58, 56, 37, 57, 48, 33, 48, 49}))));
        }
    }

    /**
     * 完成下载，基于缓存检查状态更新下载完成后的处理
     *
     * @throws BaseException 基础异常
     */
    public void completeFromCache() throws BaseException {
        // Both branches run the handlers, mark success-by-cache, notify -3 and record success,
        // complete and finish. The enabled branch also persists the whole info before finish.
        // Exceptions, including handler failures wrapped as 1071, propagate to the caller.
        if (cacheCheckEnabled) {
            runCompleteHandlers();
            String successMessage = decrypt_string.decrypt(
                    new int[]{55926, 25, 24, 53, 25, 27, 6, 26, 19, 2, 19, 48, 25, 4, 48, 31, 26, 19, 51, 14, 31, 5, 2});
            DownloadLogger.log(TAG, successMessage);
            downloadInfo.setSuccessByCache(true);
            notifyStatus(-3, null);
            downloadStorage.onDownloadSuccess(downloadInfo.getId(), downloadInfo.getTotalBytes());
            downloadStorage.onDownloadComplete(downloadInfo.getId());
            downloadStorage.updateDownloadInfo(downloadInfo);
            downloadStorage.onDownloadFinish(downloadInfo.getId());
        } else {
            runCompleteHandlers();
            String successMessage = decrypt_string.decrypt(
                    new int[]{55926, 25, 24, 53, 25, 27, 6, 26, 19, 2, 19, 48, 25, 4, 48, 31, 26, 19, 51, 14, 31, 5, 2});
            DownloadLogger.log(TAG, successMessage);
            downloadInfo.setSuccessByCache(true);
            notifyStatus(-3, null);
            downloadStorage.onDownloadSuccess(downloadInfo.getId(), downloadInfo.getTotalBytes());
            downloadStorage.onDownloadComplete(downloadInfo.getId());
            downloadStorage.onDownloadFinish(downloadInfo.getId());
        }
    }

    /**
     * 完成下载，设置下载完成后的处理状态
     *
     * @param md5 交给完成处理的字符串
     * @throws BaseException 基础异常
     */
    public void completeWithPath(String md5) throws BaseException {
        // Unlike the other completion paths, no success, complete or finish record is written
        // here; only the full info is persisted.
        DownloadLogger.log(TAG,
                decrypt_string.decrypt(
                        new int[]{53282, 77, 76, 97, 77, 79, 82, 78, 71, 86, 71, 100, 77, 80, 100, 75, 78, 71, 103, 90, 75, 81, 86, 2, 71, 90, 75, 81, 86, 118, 67, 80, 69, 71, 86, 100, 75, 78, 71, 108, 67, 79, 71, 2, 75, 81, 2}) + md5
                        + decrypt_string.decrypt(
                        new int[]{45115, 27, 89, 78, 79, 27, 88, 78, 73, 117, 90, 86, 94, 27, 82, 72, 27}) + downloadInfo.getName());
        boolean cacheCheck = cacheCheckEnabled;
        // With cache checking on, the file is handled and the handlers run before the info is
        // persisted. Otherwise the info is persisted first, so that write lacks the
        // success-by-cache flag unless a complete handler persists it again.
        if (cacheCheck) {
            IoUtils.handleExistingFile(downloadInfo, md5);
            runCompleteHandlers();
            downloadInfo.setSuccessByCache(true);
            notifyStatus(-3, null);
            downloadStorage.updateDownloadInfo(downloadInfo);
        } else {
            downloadStorage.updateDownloadInfo(downloadInfo);
            IoUtils.handleExistingFile(downloadInfo, md5);

            downloadInfo.setSuccessByCache(true);
            runCompleteHandlers();
            notifyStatus(-3, null);
        }
    }

    /**
     * 执行完成处理器列表中的任务
     *
     * @throws BaseException 基础异常
     */
    private void runCompleteHandlers() throws BaseException {
        // The handler list must be non-null. An empty list does nothing, with no status 11 and no
        // write.
        final List<DownloadCompleteHandler> downloadCompleteHandlers = downloadTask.getDownloadCompleteHandlers();
        if (!downloadCompleteHandlers.isEmpty()) {
            final DownloadInfo info = this.downloadInfo;
            // Status 11 and one persist happen before any handler runs; each handler whose
            // needHandle is true runs and the info is persisted after it.
            notifyStatus(11, null);
            downloadStorage.updateDownloadInfo(info);
            for (DownloadCompleteHandler completeHandler : downloadCompleteHandlers) {
                try {
                    if (completeHandler.needHandle(info)) {
                        completeHandler.handle(info);
                        downloadStorage.updateDownloadInfo(info);
                    }
                } catch (BaseException e) {
                    throw e;
                } catch (Throwable e) {
                    throw new BaseException(1071, e);
                }
            }
        }
    }

    /**
     * 更新下载进度状态
     *
     * @param nowUptime  当前运行时间
     * @param needUpdate 是否需要更新
     * @return 是否已更新进度
     */
    private boolean updateProgress(long nowUptime, boolean needUpdate) {
        // At the final byte (for example 1000 of 1000) no progress is notified; only the byte
        // count is persisted, errors are swallowed, and false is returned even if posting was due.
        if (downloadInfo.getCurBytes() == downloadInfo.getTotalBytes()) {
            try {
                downloadStorage.updateCurBytes(downloadInfo.getId(), downloadInfo.getCurBytes());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
        // The first progress event after onPrepared sets status 4 directly on the info.
        if (initialized) {
            initialized = false;
            downloadInfo.setStatus(4);
        }
        // Every call reaches the background listeners. Handler delivery happens only when the info
        // wants progress posted and the throttle allows it; otherwise notifyStatusChange writes
        // the status through the task DAO.
        notifyStatusChange(4, null, downloadInfo.isNeedPostProgress() && needUpdate);

        return needUpdate;
    }

    /**
     * 判断是否应该发布下载进度
     *
     * @param nowUptime 当前运行时间
     * @return 是否应该发布进度
     */
    private boolean shouldPostProgress(long nowUptime) {
        // 首次调用总是发布进度
        if (!progressStarted) {
            // Returns without recording the time or clearing pending bytes. lastPostTime therefore
            // stays 0, and the next call compares uptime against 0, which posts as soon as uptime
            // reaches minProgressTimeMs.
            progressStarted = true;
            return true;
        }

        // Either condition alone triggers a post, so large bursts of bytes post even within the
        // time window.
        boolean shouldPost = (nowUptime - lastPostTime) >= minProgressTimeMs
                || pendingBytes.get() >= minByteInterval;
        if (shouldPost) {
            lastPostTime = nowUptime;
            pendingBytes.set(0L);
        }

        return shouldPost;
    }

    /**
     * 处理下载失败操作
     *
     * @param baseException 基础异常
     * @param isPause       是否暂停
     */
    private void handleFailure(BaseException baseException, boolean isPause) {
        // Records the retry in storage before the listeners learn of the failure.
        downloadStorage.onDownloadRetry(downloadInfo.getId());
        notifyStatus(isPause ? 7 : 5, baseException);
    }

    /**
     * 根据状态通知下载状态
     *
     * @param status         下载状态
     * @param baseException 基础异常信息
     */
    private void notifyStatus(int status, BaseException baseException) {
        // Always requests Handler delivery; only progress updates pass false.
        notifyStatusChange(status, baseException, true);
    }

    /**
     * 将状态设为 8 并更新任务状态
     */
    public void onForeground() {
        // Writes status 8 straight to the task DAO, bypassing storage, the monitor and all
        // listeners.
        downloadInfo.setStatus(8);
        downloadInfo.setAsyncHandleStatus(AsyncHandleStatus.WAITING);
        DownloadTaskManager taskDao = DownloaderManager.getTaskDao();
        if (taskDao != null) {
            taskDao.updateTaskStatus(downloadInfo.getId(), downloadTask.getHashCodeForSameTask(), 8);
        }
    }

    /**
     * 通知状态变化
     *
     * @param status          下载状态
     * @param baseException   基础异常信息
     * @param notifyOnCallback 是否通过Handler分发
     */
    private void notifyStatusChange(int status, final BaseException baseException, boolean notifyOnCallback) {
        // Once the info is at -3, a late progress event is dropped, so it cannot overwrite a
        // completed status; all other codes proceed.
        final int oldStatus = downloadInfo.getStatus();
        if (oldStatus == -3 && status == 4) {
            return;
        }

        // Re-read before dispatch so listeners attached since the last event are included.
        refreshFromTask();

        // Timing updates apply to non-progress codes that DownloadStatus classifies as
        // real-time-upload statuses.
        if (status != 4 && DownloadStatus.isRealTimeUploadStatus(status)) {
            downloadInfo.updateRealDownloadTime(false);
            if (DownloadStatus.isTimeUploadStatus(status)) {
                downloadInfo.updateDownloadTime();
            }
        }

        // Monitor reporting is skipped for a listener attached to an existing same task.
        if (!downloadInfo.isAddListenerToSameTask()) {
            DownloadMonitor.reportStatus(downloadTask, baseException, status);
        }

        // Code 6 is stored as 2 and -6 as -3, while listeners and the monitor still receive the
        // original code.
        if (status == 6) {
            downloadInfo.setStatus(2);
        } else if (status == -6) {
            downloadInfo.setStatus(-3);
        } else {
            downloadInfo.setStatus(status);
        }

        // Leaving a -3 or -1 state moves each of the three retry or handling flags from its
        // in-progress value to its finished value.
        if (oldStatus == -3 || oldStatus == -1) {
            if (downloadInfo.getRetryDelayStatus() == RetryDelayStatus.DOWNLOADING) {
                downloadInfo.setRetryDelayStatus(RetryDelayStatus.DOWNLOADED);
            }
            if (downloadInfo.getAsyncHandleStatus() == AsyncHandleStatus.HANDLING) {
                downloadInfo.setAsyncHandleStatus(AsyncHandleStatus.HANDLED);
            }
            if (downloadInfo.getByteInvalidRetryStatus() == ByteInvalidRetryStatus.RETRYING) {
                downloadInfo.setByteInvalidRetryStatus(ByteInvalidRetryStatus.RETRIED);
            }
        }

        // Background listeners are dispatched before the cancel check, so they receive every code
        // including CANCELED.
        DownloadEventDispatcher.dispatchEvent(status, backgroundListeners, true, downloadInfo, baseException);

        final int finalStatus = status;
        // For CANCELED nothing further happens: no Handler message and no DAO write.
        if (status == DownloadStatus.CANCELED) {
            return;
        }

        // The message carries the status as what, the download id as arg1, the same-task hash as
        // arg2 and the exception as obj. Main listeners win; notification listeners are used only
        // if notifications may show or auto-install is set. Otherwise, or with no handler, the
        // status goes to the DAO.
        if (notifyOnCallback && handler != null && mainThreadListeners != null && mainThreadListeners.size() > 0) {
            handler.obtainMessage(status, downloadInfo.getId(), downloadTask.getHashCodeForSameTask(),
                    baseException).sendToTarget();
        } else if (notifyOnCallback && handler != null
                && notificationListeners != null && notificationListeners.size() > 0
                && (downloadInfo.canShowNotification() || downloadInfo.isAutoInstallWithoutNotification())) {
            handler.obtainMessage(status, downloadInfo.getId(), downloadTask.getHashCodeForSameTask(),
                    baseException).sendToTarget();
        } else {
            DownloadTaskManager taskDao = DownloaderManager.getTaskDao();
            if (taskDao != null) {
                taskDao.updateTaskStatus(downloadInfo.getId(), downloadTask.getHashCodeForSameTask(), finalStatus);
            }
        }
    }
}
