/*
 * Runs one APK download job end to end: it takes a shared lock, checks whether the task may run,
 * prepares the temp directory and target file, and reconciles the file on disk with the cached and
 * stored task state before downloading. It then drives a resumable downloader, with at most one
 * extra attempt, and verifies the finished package. Progress and state go three ways: into the
 * shared DownloadStateCache, into the persistent task store, and to a notification controller and
 * an optional status listener. Other code can pause or cancel a running download by writing status
 * 32 or 64 into the state cache, which a per-attempt cache listener turns into downloader calls.
 */
package com.qq.e.comm.plugin.apkmanager;

import android.content.Context;
import android.content.Intent;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.apkmanager.notification.DownloadController2;
import com.qq.e.comm.plugin.apkmanager.notification.DownloadNotifier;
import com.qq.e.comm.plugin.apkmanager.notification.PendingIntentFactory;
import com.qq.e.comm.plugin.apkmanager.guard.TaskGuard;
import com.qq.e.comm.plugin.apkmanager.guard.TaskGuardImpl;
import com.qq.e.comm.plugin.apkmanager.helper.ApkConfig;
import com.qq.e.comm.plugin.apkmanager.helper.ApkFiles;
import com.qq.e.comm.plugin.apkmanager.helper.ApkReporter;
import com.qq.e.comm.plugin.apkmanager.status.ApkStatus;
import com.qq.e.comm.plugin.apkmanager.status.DownloadStateCache;
import com.qq.e.comm.plugin.apkmanager.status.ApkTask;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.device.NetworkType2;
import com.qq.e.comm.plugin.download.DownloadProgressListener;
import com.qq.e.comm.plugin.download.Downloader2;
import com.qq.e.comm.plugin.download.HttpStatusCodes;
import com.qq.e.comm.plugin.download.HttpClient;
import com.qq.e.comm.plugin.download.DownloadTask2;
import com.qq.e.comm.plugin.download.retry.ResponseHolder;
import com.qq.e.comm.plugin.download.retry.RetryingTask;
import com.qq.e.comm.plugin.edgeanalytics.EdgeAnalyticsFactory;
import com.qq.e.comm.plugin.edgeanalytics.EdgeAnalyticsManager;
import com.qq.e.comm.plugin.cache3.IntParamBuilder;
import com.qq.e.comm.plugin.cache3.ReportEvent;
import com.qq.e.comm.plugin.cache3.ReportManager;
import com.qq.e.comm.plugin.cache3.ReportParams;
import com.qq.e.comm.plugin.cache3.ReportParams2;
import com.qq.e.comm.plugin.report.event.ReportHelper;
import com.qq.ads.comm.plugin.util.CacheCleaner;
import com.qq.ads.comm.plugin.util.DeviceStateUtil;
import com.qq.ads.comm.plugin.util.FileUtils2;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.StringUtil;
import com.qq.ads.comm.plugin.util.ThreadPools;

import java.io.File;
import java.util.concurrent.Future;
import java.util.concurrent.locks.Lock;

class ApkDownloadWorker implements ApkDownloadJob {

    private final Context context;
    private final ApkDownloadTask downloadTask;
    /**
     * Shared with other workers; the whole download runs while holding it, so jobs that share this
     * lock run one at a time.
     */
    private final Lock lock;
    private final TaskGuard taskGuard;
    private final Intent intent;
    private final EdgeStatusReader requestConfig;
    /**
     * Cache listener for the current attempt; it is replaced on each retry and removed in
     * downloadWithLock's finally block, so no stale listener keeps pausing or cancelling an old
     * downloader.
     */
    private ApkTask progressCallback;
    /**
     * Read once in the constructor; every report made by this worker uses this value, even if the
     * network changes during the download.
     */
    private NetworkType2 platformType;
    private ApkDownloadJob.DownloadStatusListener listener;
    /**
     * Stays 0 until the first progress callback with a nonzero total; after that the total is not
     * written to the task again, across retries too.
     */
    private long totalBytes = 0L;
    /**
     * Created lazily by getController the first time a non-empty source URL is present, and shared
     * with the controller so both see the same icon load.
     */
    private Future<Bitmap> iconFuture;
    private DownloadController2 controller;

    public ApkDownloadWorker(Context context, ApkDownloadTask downloadTask, Intent intent, Lock lock) {
        this.context = context;
        platformType = PluginManager.getInstance().getPluginInfo().getNetworkType();
        requestConfig = new EdgeStatusReader(platformType);
        taskGuard = new TaskGuardImpl();
        this.downloadTask = downloadTask;
        this.intent = intent;
        // Runs before the lock field is assigned; initController only uses context, downloadTask
        // and intent.
        initController();
        this.lock = lock;
    }

    /**
     * @return 非0 表示无需再下载
     */
    private int checkAndDownload(File file, ApkDownloadTask task) {
        // Reads the cached status for this task key, which the checks below compare against the
        // file on disk.
        int state = DownloadStateCache.getInstance().getStatusChecked(context, task.getExtra());

        final String tag = decrypt_string.decrypt(new int[]{58207, 60, 55, 58, 60, 52, 127, 62, 47, 52, 127, 44, 43, 62, 43, 42, 44, 101}) + state;
        Logger2.debugArgs(tag, new Object[0]);
        // Check the file and downloaded state.
        if (file.exists()) {
            // A file that exists and passes validation counts as already downloaded; any other
            // existing file is deleted and the state is reset.
            if (ApkFiles.isApkValid(file, task.getExtra(), context)) {
                // 已经下载好，则变更状态至下载完成
                // Report if the size changes
                final ApkDownloadTask taskStored = ApkDownloadTaskStore.getInstance(context).findByKey(task.getExtra());
                long sizeFromTasks = taskStored == null ? 0L : taskStored.getLong(decrypt_string.decrypt(new int[]{42908, 232, 243, 232, 253, 240, 207, 245, 230, 249}));
                long sizeFromFile = file.length();
                // The size mismatch is reported only when a stored size was recorded (greater than
                // 0), so a first-time task with no stored record never reports.
                if (sizeFromTasks > 0
                        && sizeFromTasks != sizeFromFile) {
                    ApkReporter.reportSize(taskStored, sizeFromTasks, sizeFromFile);
                }

                Object[] objects = {};
                final String tag0 = decrypt_string.decrypt(new int[]{13728, 193, 208, 203, 128, 197, 216, 201, 211, 212, 128, 193, 206, 196, 128, 214, 193, 204, 201, 196});
                Logger2.debugArgs(tag0, objects);
                // Status 8 marks the task as downloaded, which makes the re-read below return 8
                // and skip the network.
                DownloadStateCache.getInstance().setStatus(task.getExtra(), 8);
            } else {
                file.delete();
                // 状态不正确，需要重置状态
                resetTask(task);
            }
        } else {
            // 文件不存在，无需校验，重置状态
            if (ApkStatus.isCancelled(state)) {
                resetTask(task);
            }
        }

        // 任务的状态可能已经被重置为初始状态
        state = DownloadStateCache.getInstance().getStatusChecked(context, task.getExtra());
        Logger2.debugArgs(decrypt_string.decrypt(new int[]{52045, 44, 43, 57, 40, 63, 109, 46, 37, 40, 46, 38, 109, 62, 57, 44, 57, 56, 62, 109, 36, 62, 119}) + state + decrypt_string.decrypt(new int[]{35613, 61}) + task.getState(), new Object[0]);
        if (ApkStatus.isPaused(state)) {
            return 7;
        }
        if (ApkStatus.isDownloaded(state)) {
            return 8;
        }
        if (ApkStatus.isCancelled(state)) {
            return 9;
        }

        final ApkDownloadTaskStore taskStore = ApkDownloadTaskStore.getInstance(context);
        ApkDownloadTask stored = taskStore.findByKey(task.getExtra());
        // Done before the task is saved so that files left from a different APK (different md5)
        // are not resumed into this download.
        discardOldTask(stored, task, file);
        // State 0 is a fresh start: the listener gets status 3, progress is reset, and the start
        // is reported either as a repeated download (a stored record and an already downloaded
        // APK) or as a new one.
        if (state == 0) {
            //初始化
            dispatchStatus(3);
            Object[] args = {};
            Logger2.debugArgs(decrypt_string.decrypt(new int[]{10662, 212, 195, 213, 195, 210, 134, 194, 201, 209, 200, 202, 201, 199, 194, 134, 210, 199, 213, 205, 134, 214, 212, 201, 193, 212, 195, 213, 213, 134, 199, 200, 194, 134, 210, 201, 210, 199, 202}), args);
            task.putInt(decrypt_string.decrypt(new int[]{19851, 251, 249, 228, 236, 249, 238, 248, 248}), 0);
            DownloadStateCache.getInstance().resetProgress(task.getExtra());
            if (stored != null && ApkFiles.isApkDownloaded(task)) {
                //重复下载
                ReportHelper.reportWithDetail(4001005, task, 1, 103);
            } else {
                ReportHelper.reportEvent(4001001, task);
            }
        }
        Object[] objects = {};
        final String tag0 = decrypt_string.decrypt(new int[]{11576, 75, 93, 76, 24, 92, 87, 79, 86, 84, 87, 89, 92, 24, 76, 89, 75, 83, 24, 76, 87, 24, 92, 87, 79, 86, 84, 87, 89, 92, 81, 86, 95});
        Logger2.debugArgs(tag0, objects);
        // From here on the task is marked as downloading (4) in both the cache and the task object
        // before it is persisted.
        DownloadStateCache.getInstance().setStatus(task.getExtra(), 4);
        task.setState(4);
        if (stored != null) {
            // Copying the stored record's code onto the new task makes saveTask update the
            // existing row instead of adding a second one.
            task.setCode(stored.getCode());
            taskStore.saveTask(task);
        } else {
            taskStore.insertTask(task);
        }
        return 0;
    }

    private Downloader2 createDownloader(ApkDownloadTask task, File file) {
        // The md5 and the edge state from requestConfig are handed to the low-level task, whose
        // resume is turned on; RetryingTask wraps it with a ResponseHolder built from the task
        // type.
        DownloadTask2 downloader = new DownloadTask2(task.getApkMd5(), file,
                requestConfig.readEdgeState(),
                new HttpClient.HttpClientBuilder()
                        .executor(ThreadPools.commonPool)
                        .build(),
                false, ApkConfig.getDownloadOptions());
        downloader.setResumable(true);
        return new RetryingTask(downloader, new ResponseHolder(task.getTaskType()));
    }

    private String getStatusText(int httpResponseCode) {
        String statusText;
        // The branches are checked in order, so a code that counts both as paused and as a network
        // error gets the paused text; anything matching none of the groups gets the last, generic
        // text.
        if (HttpStatusCodes.isPaused(httpResponseCode)) {
            statusText = decrypt_string.decrypt(new int[]{26325, 125195, 66928, 79077, 125189, 123632, 78739, 72068, 71689, 104921, 65623, 79497, 75998, 125352, 104921, 71276, 79662, 125196, 128793, 71730, 71736, 104916});
        } else if (HttpStatusCodes.isInterrupted(httpResponseCode)) {
            statusText = decrypt_string.decrypt(new int[]{41615, 130941, 115725, 127699});
        } else if (HttpStatusCodes.isNetworkError(httpResponseCode)) {
            statusText = decrypt_string.decrypt(new int[]{60252, 105559, 91691, 101433, 103437, 103808, 113318, 97970, 95172, 107994, 70736, 111799, 112871, 99228, 101561, 103437, 103808, 98367, 111972, 114514, 105445, 91269, 96912, 96913, 90249, 114555, 70749});
        } else if (HttpStatusCodes.isSpaceError(httpResponseCode)) {
            statusText = decrypt_string.decrypt(new int[]{14739, 90827, 92475, 92914, 96158, 92796, 85179, 88965, 113046, 90827, 92475, 82921, 109671, 96158, 111648, 116383, 91768, 92712, 86355, 89718, 90827, 92475, 92914, 84773, 88466, 93597, 84266, 112202, 108639, 108638, 111174, 93620, 116370});
        } else {
            statusText = decrypt_string.decrypt(new int[]{11837, 88354, 114282, 85891, 119089, 90166, 106816, 96012, 107288, 90299, 119089, 87088, 96819, 89732, 106980, 114673, 114672, 108008, 96794});
        }

        return statusText;
    }

    private void initController() {
        controller = new DownloadNotifier(context, this.downloadTask);
        // The pending intent factory gets the launch intent, the task and the context, so
        // notification taps can act on this task.
        controller.setIntentProvider(new PendingIntentFactory(this.intent, downloadTask, context));
    }

    /**
     * 异常退出的上报
     */
    private void reportError(int status, String notificationText) {
        // Errors before a file exists pass a null file through the same reporting and listener
        // path that normal results use.
        notifyResult(status, notificationText, null);
    }

    /**
     * Always reports first, then tells the listener if one is set; the field is copied to a local
     * so one read decides both the null check and the call.
     */
    private void notifyResult(int status, String notificationText, File file) {
        ApkReporter.reportDownloadStatus(status, notificationText, downloadTask, file);
        ReportHelper.reportStatus(status, downloadTask);

        ApkDownloadJob.DownloadStatusListener listener = this.listener;
        if (listener != null) {
            listener.onFileResult(status, notificationText, file);
        }
    }

    private void onProgress(long dl, long total) {
        getController().onProgress(dl, total);
    }

    /**
     * 应该运行于非UI线程中
     */
    private void download(final ApkDownloadTask task) {
        // Listener status sequence: 1 on entry, 2 once the file is ready, 3 from checkAndDownload
        // for a fresh task, 4 at the start of each attempt, 6 on a finished transfer and 7 when
        // the attempt loop ends.
        dispatchStatus(1);
        // 任务状态检查
        int checkResult = checkTaskState(task);
        // A discarded task (2) or a task not allowed to run (3) ends here without touching the
        // notification.
        if (checkResult != 0) {
            reportError(checkResult, decrypt_string.decrypt(new int[]{33277}));
            return;
        }

        // 初始化下载目录
        int prepareResult = prepareDownloadDir();
        if (prepareResult != 0) {
            // The directory result is mapped to a notification code: 5 (no temp dir) shows 1024, 6
            // (mkdirs failed) shows 2048.
            updateNotification(errorCodeFor(prepareResult));
            reportError(prepareResult, decrypt_string.decrypt(new int[]{33277}));
            return;
        }

        // 获取或重新创建apk文件
        final File file = ApkFiles.getApkFile(task);
        if (file == null) {
            // A missing APK file is reported as status 4 and shown with notification code 4096.
            updateNotification(errorCodeFor(4));
            reportError(4, decrypt_string.decrypt(new int[]{33277}));
            return;
        }

        dispatchStatus(2);

        // 数据库恢复 & 文件缓存检查
        int checkCache = checkAndDownload(file, task);
        Logger2.debugArgs(decrypt_string.decrypt(new int[]{64975, 172, 167, 170, 172, 164, 239, 174, 191, 164, 239, 169, 166, 163, 170, 239, 189, 170, 188, 186, 163, 187, 245}) + checkCache, new Object[0]);
        // Nonzero means paused (7), already downloaded (8) or cancelled (9); the result goes out
        // with the file but nothing is downloaded.
        if (checkCache != 0) {
            notifyResult(checkCache, decrypt_string.decrypt(new int[]{33277}), file);
            return;
        }

        int errorCode = 0;
        int retryCode = 0;
        boolean finalFail = false;
        int code; //表示状态
        String msg; //表示状态文字
        Downloader2 downloader;

        // finalFail means "run one more attempt". It can only become true when it was false
        // before, so the loop runs at most twice: for example, a retryable HTTP failure with
        // policy bit 32 set sets it to true, and a second failure sets it back to false.
        do {
            dispatchStatus(4);

            // 更新通知栏
            startController();
            // 下载
            ActivityTracker.prepareFile(file);
            // A new downloader and cache listener are built for every attempt; the resumable
            // setting lets the second attempt continue from the partial file.
            downloader = startDownload(task, file);
            // The start report is sent only on the first attempt, not when the loop runs again.
            if (!finalFail) {
                ReportParams2 reportParams = new ReportParams2().put(decrypt_string.decrypt(new int[]{37807, 203, 206, 219, 206, 157}), this.requestConfig.state);
                ApkReporter.reportWithCode(task, 1100936, downloader.getUrl(), platformType.getValue(), reportParams);
            }
            downloader.start();
            code = downloader.getResultCode();
            reportProgressEvent(downloader, task);
            Logger2.debugArgs(decrypt_string.decrypt(new int[]{41336, 28, 23, 15, 22, 20, 23, 25, 28, 88, 27, 23, 28, 29, 66}) + code + decrypt_string.decrypt(new int[]{64475, 247, 191, 180, 172, 181, 183, 180, 186, 191, 251, 182, 190, 168, 168, 186, 188, 190, 225}) + downloader.getMessage(), new Object[0]);
            msg = downloader.getMessage();
            // Twice the total size is the free space asked for, e.g. a 100 MB APK needs 200 MB
            // free.
            long remainSpace = downloader.getTotalSize() * 2L;

            // Check the result.
            if (code == 0) {
                dispatchStatus(6);
                // Check the file.
                boolean shouldReport = ActivityTracker.verifyDownload(task, downloader, file);

                final Pair<Integer, String> integerStringPair = ApkFiles.checkApkPackage(file, task.getExtra(), context);
                // A nonzero check result deletes the file and forces code 8; a retry happens only
                // when the policy flags share a bit with the check result and this is the first
                // attempt.
                if (integerStringPair.first != 0) {
                    if (file.exists()) {
                        file.delete();
                    }
                    finalFail = !finalFail
                            && (getPolicyFlags() & integerStringPair.first) > 0;
                    code = 8;
                    final String separator = decrypt_string.decrypt(new int[]{15598, 213});
                    msg = decrypt_string.decrypt(new int[]{64882, 17, 29, 22, 23, 79})
                            + String.valueOf(integerStringPair.first)
                            + separator
                            + integerStringPair.second + separator + downloader.getContentType();
                    if (shouldReport) {
                        ApkReporter.reportError(task, integerStringPair.first, msg);
                    }
                    errorCode = 12;
                } else {
                    // 下载完成后安装apk前获取最终icon
                    applyIcon();
                    errorCode = 0;
                    finalFail = false;
                }
            } else if (HttpStatusCodes.isNetworkError(code)) {
                errorCode = 11;
                finalFail = false;
            } else if (HttpStatusCodes.isInterrupted(code)) {
                errorCode = 13;
                finalFail = false;
            } else {
                boolean lackOfSpace = false;
                if (HttpStatusCodes.isSpaceError(code)) {
                    long spaceAvailable = DeviceStateUtil.getAvailableExternalStorageSize();
                    // Example: 200 MB needed, 150 MB free and an 80 MB cache; 80+150 > 200, so
                    // with policy bit 16 the cache is cleaned down to the needed amount and the
                    // download runs once more. If the space already suffices, the error goes to
                    // the generic branch below.
                    if (remainSpace > spaceAvailable) {
                        lackOfSpace = true;
                        // 空间不足，尝试清理缓存
                        CacheCleaner cleaner = new CacheCleaner();
                        long size = cleaner.getCacheSize();
                        if (!finalFail
                                && size + spaceAvailable > remainSpace
                                && (getPolicyFlags() & 16) > 0) {
                            cleaner.clean(remainSpace);
                            finalFail = true;
                        } else {
                            finalFail = false;
                        }
                        final String separator = decrypt_string.decrypt(new int[]{59205, 101});
                        msg = msg + decrypt_string.decrypt(new int[]{62360, 195, 109247, 110487, 113785, 103415, 162}) + downloader.getTotalSize()
                                + separator + spaceAvailable + separator + size + decrypt_string.decrypt(new int[]{1606, 27});
                        errorCode = 14;
                    }
                }
                // Space errors that were not caused by a real shortage, and all other failures,
                // take this path with error code 10.
                if (!lackOfSpace) {
                    // 只在第一次时发生重试
                    finalFail = !finalFail
                            && HttpStatusCodes.isRetryable(code)
                            && (getPolicyFlags() & 32) > 0;
                    errorCode = 10;
                }
            }

            // Keeps the error code of the attempt that caused a retry, so the report below can
            // show both the first and the final error.
            if (finalFail) {
                retryCode = errorCode;
            }
        } while (finalFail);

        dispatchStatus(7);

        // Nonzero only when the loop ran twice; errorCode then holds the outcome of the second
        // attempt.
        if (retryCode != 0) {
            // 上报重试
            ApkReporter.reportTiming(task, errorCode, retryCode, msg, downloader.getDownloadedBytes());
        }
        if (errorCode != 0) {
            Object[] items = {code, msg};
            // The result code and message are formatted into the task's track id only when the
            // download did not succeed.
            task.putTrackId(String.format(decrypt_string.decrypt(new int[]{32500, 175, 209, 144, 169, 209, 135}), items));
            ApkReporter.reportProgress(task, code, errorCode, msg, downloader.getDownloadedBytes());
        }

        // The notification, the stored status and the listener are all updated from the final
        // attempt's code; errorCode 0 tells the listener the download succeeded.
        updateNotification(code);
        updateTaskStatus(task, code);
        notifyResult(errorCode, msg, file);
    }

    private void updateTaskStatus(ApkDownloadTask task, int code) {
        final int finalState;
        // Maps the downloader code to a task state: 0 gives 8 (done), paused or interrupted gives
        // 32, cancelled gives 64, and anything else gives 16 (failed).
        if (code == 0) {
            finalState = 8;
        } else if (HttpStatusCodes.isPaused(code)
                || HttpStatusCodes.isInterrupted(code)) {
            //暂停
            finalState = 32;
        } else if (HttpStatusCodes.isCancelled(code)) {
            finalState = 64;
        } else {
            finalState = 16;
        }
        DownloadStateCache.getInstance().setStatus(task.getExtra(), finalState);
        task.setState(finalState);
        // Code 8, which download sets when the package check fails, deletes the stored record;
        // every other code saves the task with its new state.
        if (code == 8) {
            ApkDownloadTaskStore.getInstance(context).deleteTask(task);
        } else {
            ApkDownloadTaskStore.getInstance(context).saveTask(task);
        }
    }

    private void discardOldTask(ApkDownloadTask stored, ApkDownloadTask task, File file) {
        if (stored == null) {
            return;
        }
        final String md51 = stored.getApkMd5();
        final String md52 = task.getApkMd5();
        // The two md5 strings are hashed again before the compare; when they match the existing
        // files are kept for resuming.
        if (TextUtils.equals(StringUtil.md5(md51), StringUtil.md5(md52))) {
            return;
        }
        ApkFiles.deleteApkFiles(task);
    }

    private void reportProgressEvent(Downloader2 task, ApkDownloadTask apkDownloadTask) {
        // Only successful downloads with nonzero bytes and time are measured, which also rules out
        // dividing by zero below.
        if (task.getResultCode() == 0 && task.getDownloadedBytes() != 0 && task.getCostTime() != 0) {

            ReportEvent event = new ReportEvent(10000001);
            // Bytes times 1000 over milliseconds times 1024 gives KB/s: 2,048,000 bytes in 2000 ms
            // gives 2,048,000,000 / 2,048,000 = 1000.
            int avgSpeed = (int) (1000 * task.getDownloadedBytes() / (task.getCostTime() * 1024)); // KB/s
            event.setValue(avgSpeed);
            event.setParams(ReportParams.fromAd(apkDownloadTask.getAdObject()));
            event.getParams().setUrl(task.getUrl());
            EdgeAnalyticsManager.getInstance().track(event, false);
            EdgeAnalyticsManager.getInstance().upload(EdgeAnalyticsFactory.create());

            ReportParams2 reportParams = new ReportParams2();
            reportParams.put(decrypt_string.decrypt(new int[]{20659, 215, 210, 199, 210, 129}), this.requestConfig.state);
            reportParams.put(decrypt_string.decrypt(new int[]{63555, 39, 34, 55, 34}), Integer.valueOf(avgSpeed));
            if (task.getError() != null) {
                String errorMsg = task.getError().toString();
                reportParams.put(decrypt_string.decrypt(new int[]{64831, 82, 76, 88}), errorMsg);
            }
            ApkReporter.reportWithCode(apkDownloadTask, 1100935, task.getUrl(), this.platformType.getValue(), reportParams);

            // The speed goes to one of two report ids, chosen by whether the network type read at
            // construction was WIFI.
            int reportServiceID = 2130104;
            if (this.platformType.equals(NetworkType2.WIFI)) {
                reportServiceID = 2130103;
            }
            IntParamBuilder builder = new IntParamBuilder(reportServiceID);
            builder.setLongParam((long) avgSpeed)
                    .getReportParams().setUrl(task.getUrl());
            ReportManager.report(builder);
        }
    }

    private int errorCodeFor(int prepareResult) {
        // Only the prepare results 4, 5 and 6 have notification codes; any other value maps to 0.
        switch (prepareResult) {
            case 4:
                return 4096;
            case 5:
                return 1024;
            case 6:
                return 2048;
            default:
                return 0;
        }
    }

    private DownloadController2 getController() {
        // The icon load starts on the first call that sees a non-empty source URL; later calls
        // reuse the same future.
        if (iconFuture == null && !TextUtils.isEmpty(downloadTask.getSourceUrl())) {
            iconFuture = ThreadPools.commonPool.submit(new BitmapLoader(downloadTask.getSourceUrl()));
            controller.setBitmapFuture(iconFuture);
        }
        return controller;
    }

    private Downloader2 startDownload(final ApkDownloadTask task, File file) {
        final String taskId = task.getExtra();
        final Downloader2 downloader = createDownloader(task, file);

        // On a retry the previous attempt's listener is removed first, so pause or cancel requests
        // reach only the current downloader.
        if (progressCallback != null) {
            DownloadStateCache.getInstance().removeListener(taskId, progressCallback);
        }
        progressCallback = new ApkTask() {
            @Override
            public void onStateChanged(String id, int downloadStatus, int curProgress, long max) {
                onStatusChanged(id, downloadStatus, curProgress, max);
            }

            public void onStatusChanged(String id, int downloadStatus, int curProgress, long max) {
                // The cache calls listeners with task ids; only events for this task's id act, and
                // only statuses 32 (pause) and 64 (cancel) do anything.
                if (!TextUtils.isEmpty(taskId) && taskId.equals(id)) {
                    if (downloadStatus == 32) {
                        downloader.pause();
                    } else if (downloadStatus == 64) {
                        downloader.cancel();
                    }
                }
            }
        };
        DownloadStateCache.getInstance().addListener(taskId, progressCallback);
        downloader.setListener(new DownloadProgressListener() {
            @Override
            public void onProgress(long downloaded, long total) {
                ApkDownloadWorker.this.onProgress(downloaded, total);

                // A total of 0 or less gives 0%; otherwise integer percent, e.g. 512 of 2048 bytes
                // gives 25.
                int progress = total <= 0 ? 0 : (int) (downloaded * 100 / total);

                // 下载过程中恢复下载时，会处于 PENDING 状态，此处修复 PENDING 状态
                final int status = DownloadStateCache.getInstance().getStatus(context, taskId, false);
                // A resumed download can be left in status 128; the first progress callback moves
                // it back to downloading (4).
                if (status == 128) {
                    DownloadStateCache.getInstance().setStatus(task.getExtra(), 4);
                }
                // 更新下载进度
                DownloadStateCache.getInstance().updateProgress(task.getExtra(), progress, total);
                task.putInt(decrypt_string.decrypt(new int[]{60956, 108, 110, 115, 123, 110, 121, 111, 111}), progress);
                // 首次进入的时候才注入数据库
                if (totalBytes == 0) {
                    totalBytes = total;
                    task.putLong(decrypt_string.decrypt(new int[]{35461, 241, 234, 241, 228, 233, 214, 236, 255, 224}), total);
                    saveTask(task);
                }
                ApkDownloadWorker.this.dispatchProgress(downloaded, total);
            }
        });

        return downloader;
    }

    private void dispatchProgress(long downloaded, long total) {
        ApkDownloadJob.DownloadStatusListener listener = this.listener;
        if (listener != null) {
            listener.onProgress(downloaded, total);
        }
    }

    private void downloadWithLock(ApkDownloadTask task) {
        final String TAG = decrypt_string.decrypt(new int[]{25718, 18, 25, 1, 24, 26, 25, 23, 18, 86, 5, 2, 25, 6});
        boolean locked = false;
        try {
            // An interrupt while waiting throws into the catch below, and locked stays false, so
            // the finally block will not unlock a lock it never held.
            lock.lockInterruptibly();
            locked = true;
            final String tag = decrypt_string.decrypt(new int[]{29478, 66, 73, 81, 72, 74, 73, 71, 66, 6, 85, 82, 71, 84, 82});
            Logger2.debugArgs(tag, new Object[0]);
            ApkReporter.reportEvent(1100902, downloadTask);
            download(task);
        } catch (Throwable t) {
            reportError(1, t.getMessage());
        } finally {
            Logger2.debugArgs(TAG, new Object[0]);
            // Cleared here whatever the outcome, so the cache does not keep this worker's listener
            // after the job ends.
            if (progressCallback != null) {
                DownloadStateCache.getInstance().removeListener(task.getExtra(), progressCallback);
                progressCallback = null;
            }
            if (locked) {
                lock.unlock();
            }
        }
    }

    private int getPolicyFlags() {
        // Bit flags read from the plugin store, default 0: bit 16 allows cleaning the cache and
        // retrying, bit 32 allows retrying HTTP failures, and bits matching a package check result
        // allow retrying that failure. With 0 no retry happens.
        return PluginManager.getInstance().getStore().getInt(decrypt_string.decrypt(new int[]{20959, 190, 182, 173, 178, 172, 169}), 0);
    }

    private void updateNotification(int code) {
        // Cancelled downloads show nothing; interrupted or paused ones show the paused view; any
        // other nonzero code shows a failure with its status text.
        if (code == 0) {
            getController().onComplete();
        } else if (HttpStatusCodes.isCancelled(code)) {
            // do not show
        } else if (HttpStatusCodes.isInterrupted(code) || HttpStatusCodes.isPaused(code)) {
            getController().onPaused(getStatusText(code));
        } else {
            getController().onFailure(getStatusText(code));
        }
    }

    private void saveTask(ApkDownloadTask task) {
        try {
            // Store errors are swallowed so that saving from the progress callback cannot stop the
            // download.
            final ApkDownloadTaskStore taskStore = ApkDownloadTaskStore.getInstance(context);
            final ApkDownloadTask stored = taskStore.findByKey(task.getExtra());
            if (stored != null) {
                task.setCode(stored.getCode());
                taskStore.saveTask(task);
            } else {
                taskStore.insertTask(task);
            }
        } catch (SQLException e) {
            //ignored here.
        }
    }

    private int checkTaskState(ApkDownloadTask task) {
        // Only flagged tasks go through the guard; a task to discard also loses its stored record.
        if (task.isFlagged()) {
            if (taskGuard.shouldDiscard(task)) {
                deleteTask(task);
                return 2;
            } else if (!taskGuard.canRun(task)) {
                return 3;
            }
        }
        return 0;
    }

    private void startController() {
        getController().start();
    }

    private void dispatchStatus(int status) {
        ApkDownloadJob.DownloadStatusListener listener = this.listener;
        if (listener != null) {
            listener.onStatusChanged(status);
        }
    }

    private int prepareDownloadDir() {
        File tempDir = FileUtils2.getTempDir();
        if (tempDir == null) {
            return 5;
        }
        // An existing directory counts as ready; a missing one must be created, otherwise the
        // result is 6.
        if (!tempDir.exists() && !tempDir.mkdirs()) {
            return 6;
        } else {
            return 0;
        }
    }

    private void deleteTask(ApkDownloadTask task) {
        try {
            ApkDownloadTaskStore.getInstance(context).deleteTask(task);
        } catch (SQLException e) {
            // Just ignore.
        }
    }

    private void applyIcon() {
        Future<Bitmap> iconFuture = this.iconFuture;
        // Skips unfinished loads so the caller never blocks; a failed load leaves the current icon
        // unchanged.
        if (iconFuture != null && iconFuture.isDone()) {
            try {
                downloadTask.setIcon(this.iconFuture.get());
            } catch (Exception e) {
                //ignored.
            }
        }
    }

    private void resetTask(ApkDownloadTask task) {
        // Zeroes an int field on the task, clears the cached progress and returns the cached
        // status to 0, the fresh-start state checkAndDownload looks for.
        task.putInt(decrypt_string.decrypt(new int[]{61338, 234, 232, 245, 253, 232, 255, 233, 233}), 0);
        DownloadStateCache.getInstance().updateProgress(task.getExtra(), 0, 0L);
        // 状态不正确，需要重置状态
        DownloadStateCache.getInstance().setStatus(task.getExtra(), 0);
        Object[] objects = {};
        final String tag = decrypt_string.decrypt(new int[]{31779, 81, 70, 80, 70, 87, 3, 83, 81, 76, 68, 81, 70, 80, 80});
        Logger2.debugArgs(tag, objects);
    }

    @Override
    public void setListener(ApkDownloadJob.DownloadStatusListener listener) {
        // Status, progress and result events go to this listener; with none set they are dropped.
        this.listener = listener;
    }

    @Override
    public void run() {
        // Entry point for the executor; the whole job, including the retry loop, runs on the
        // calling thread while holding the lock.
        downloadWithLock(this.downloadTask);
    }
}
