/*
 * Tracks the download and install of one advertised app, keyed by its package name, and pushes
 * button text to the registered CountdownListener objects on the UI thread. A click enters through
 * a(int, int), which resumes via m(), pauses via i() or restarts via n(), depending on the current
 * status. n() either resumes an existing download record or starts a new one through
 * startDownload(). Progress arrives through a(long, long) and a finished file through a(int,
 * String), which validates and caches the file and may launch the install through g(). A failure
 * through a(int) schedules timeoutTask, which retries four times before giving up. After g()
 * launches an install, a 3-second check and a 10-minute timeout settle the result, and both end
 * states clear the listeners and unregister the controller from DownloadControllerManager.
 */
package com.vivo.mobilead.download;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.common.decrypt_string;
import com.vivo.ad.config.AdData;
import com.vivo.ad.config.AppAdInfo;
import com.vivo.ad.fileprovider.FileUriProvider;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;
import com.vivo.mobilead.cache2.CacheManager2;
import com.vivo.mobilead.manager.ForegroundManager;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.unified.base.countdown.CountdownListener;
import com.vivo.mobilead.util.AppUtils;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.StringHashUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Holds per-ad state across worker and UI threads; f() maps this state to button numbers 1 to 8.
 */
public class AppDownloadController {
    /**
     * Id returned by DownloadManager.start(); m() and i() treat any value of 1 or less as unknown
     * and look it up again by url and package, and n() stores -1 when the lookup finds no record.
     */
    private long downloadId;
    /**
     * Taken from AppAdInfo.getAdId() and written into the request by startDownload().
     */
    private String downloadUrl;
    /**
     * 广告推广apk的包名相关信息
     */
    private String appName;
    /**
     * appName above holds getIconUrl() and is passed to DownloadNotifier as the icon key, while
     * appTitle holds getAppName() and is shown in toasts.
     */
    private String appTitle;
    /**
     * Keys the cache, the status lookup, the notifier task and the DownloadControllerManager
     * entry; it is set only in the constructor, never by a(AdData).
     */
    private String packageName;
    /**
     * 已发起安装，等待安装结果
     */
    private boolean installPending;

    /**
     * May stay null if the constructor got null, in which case the cache checks are skipped and
     * reports get null.
     */
    private AdData adInfo;

    // 保证按钮文案发生变化时上报的一些行为只会进行一次
    private volatile boolean startReported = false;
    /**
     * cancelReported guards e(), completeReported guards l(), and startReported guards k(); none
     * is ever reset.
     */
    private volatile boolean cancelReported = false;
    private volatile boolean completeReported = false;

    /**
     * Set by the constructor when a cached file already exists and by g() after a launch; when
     * set, q() never launches again.
     */
    private boolean installStarted = false;
    /**
     * installStarted 防止重复发起安装，installCompleteReported 保证安装完成只上报一次
     */
    private boolean installCompleteReported = false;
    /**
     * 重试机制，重试几次失败后终止重试，并取消已有的下载
     */
    private final AtomicInteger retryCount = new AtomicInteger(0);

    /**
     * 下载状态
     */

    private int downloadStatus = 1;

    /**
     * Copy-on-write, so the UI-thread loops can iterate while other threads add or remove
     * listeners.
     */
    private final CopyOnWriteArrayList<CountdownListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * resume(), pause(), restart() 请求标记，用于防止按钮频繁点击
     */
    private final AtomicBoolean resumeRequested = new AtomicBoolean(false);
    private final AtomicBoolean pauseRequested = new AtomicBoolean(false);
    private final AtomicBoolean restartRequested = new AtomicBoolean(false);


    /**
     * Created once per controller and attached to the start, resume, pause and completion reports.
     */
    private String traceId;

    // 0 - 未安装, 1 - 已发起安装, 2 - 已安装
    private int installType = 0;

    /**
     * 下载上报的来源
     */
    private int reportSource = 9;
    /**
     * reportSource defaults to 9 and reportCode to 1; a(int, int) overwrites the source on resume
     * or restart and the code on restart, and k() sends both.
     */
    private int reportCode = 1;

    // 下载失败后的重试任务
    private SafeRunnable timeoutTask = new SafeRunnable() {
        @Override
        public void safelyRun() {
            // The first four failures each rerun the download through j(); on the fifth call the
            // count reaches 5 and the retry gives up.
            if (retryCount.incrementAndGet() <= 4) {
                j();
            } else {
                ThreadUtil.runOnUiThread(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        for (CountdownListener countdownListener : listeners) {
                            countdownListener.setInstallText(decrypt_string.decrypt(new int[]{59674, 103377, 113257, 108305, 91751}));
                        }

                        a(appTitle);
                    }
                });
                // 如果重试超出次数则将下载状态归零，并完成此次下载的所有数据清理
                downloadStatus = 1;
                // Cancels the download and notification and resets retryCount to 0.
                a();
                listeners.clear();
                // Detaches this controller so no further status updates are routed to it by
                // package name.
                DownloadControllerManager.getInstance().remove(packageName);
            }
        }
    };

    /**
     * Both tasks hold the controller only weakly, so a pending post doesn't keep it alive.
     */
    private final Runnable installTimeoutRunnable = new InstallTimeoutTask(this);

    private final Runnable installCheckRunnable = new InstallCheckTask(this);

    /**
     * Called only from g() after a launch: after 3 s onInstallCheck() reports whether the install
     * screen came up, and after 10 minutes onInstallTimeout() decides success or failure.
     */
    private void scheduleInstallChecks() {
        ThreadUtil.postDelayed(installCheckRunnable, 3000);
        ThreadUtil.postDelayed(installTimeoutRunnable, 600000); // 10分钟超时
    }


    /**
     * 重试任务：重新发起下载请求
     */
    public void j() {
        // Moves startDownload() off the caller's thread; if the start succeeds, the new downloadId
        // replaces the old one.
        ThreadUtil.runOnWorker(new SafeRunnable() {
            @Override
            public void safelyRun() {
                startDownload();
            }
        });
    }

    /**
     * 用于处理按钮状态发生变化调用的上报，避免重复上报，只会每种类型上报一次
     */
    public void k() {
        if (startReported) return;
        startReported = true;
        ReportUtil.reportStartDownload(adInfo, reportSource, reportCode, traceId);
    }


    /**
     * Reports a completed download, result 1 and page status -1, at most once per controller.
     */
    public void l() {
        if (completeReported) return;
        completeReported = true;
        ReportUtil.reportCompleteDownload(adInfo, 1, -1, traceId);
    }

    /**
     * 用于处理按钮状态变化的续传 ：Resume
     */
    public void m() {
        // Nothing to resume when the file is already cached and the status is success.
        if (d(downloadStatus)) {
            return;
        }
        ThreadUtil.runOnWorker(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // Looks up the id when it was never set, because resume needs a real record.
                if (downloadId <= 1) {
                    downloadId = DownloadFileHelper.findDownloadIdByHint(downloadUrl, packageName);
                }
                DownloadManager.getInstance().resume(downloadId);
            }
        });
        // Sent at once with the source stored by a(int, int), without waiting for the resume to
        // take effect.
        ReportUtil.reportResumeDownload(adInfo, reportSource, traceId);
    }


    /**
     * 用于处理按钮状态变化的重连：Restart
     */
    public void n() {
        ThreadUtil.runOnWorker(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // Always looks the id up again, since a restart may follow a cancel or a failure.
                downloadId = DownloadFileHelper.findDownloadIdByHint(downloadUrl, packageName);
                // 通过新的downloadId 状态 来决定进行不同的操作
                if (downloadId != -1) {
                    // 如果有原始的下载数据，就直接进行续传
                    m();
                    // c() clears the click guards and shows the running text.
                    c(Downloads.Impl.STATUS_RUNNING);
                } else {
                    // 如果没有原始的下载数据，就走正常创建下载逻辑
                    installCompleteReported = false;
                    // installCompleteReported was reset above so a fresh download can report its
                    // install again.
                    startDownload();
                    ThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Toast via b(String) naming the app whose download restarted.
                            b(appTitle);
                        }
                    });
                }
            }
        });

    }

    /**
     * 发起安装后的上报
     */
    public void p() {
        // The install screen came up: this cancels the 3-second check so it can't report 0, then
        // reports 1 once for this launch.
        if (installPending) {
            installPending = false;
            ThreadUtil.removeCallbacks(installCheckRunnable);
            ReportUtil.reportInstallUp(adInfo, 1);
        }
    }

    /**
     * 检查应用是否安装
     */
    public void q() {
        // Clears the pending flag first so a late onInstallCheck() reports nothing.
        installPending = false;
        if (AppUtils.isAppInstalled(VivoAdHelper.from().getContext(), packageName)) {
            onInstallSucceeded(); // 如果已经安装过
            return;
        }
        // Launches from cache only when the file is valid for the app detail's time and no install
        // was started yet.
        if (adInfo != null && adInfo.getAppDetail() != null && CacheManager2.getInstance().loadCached(VivoAdHelper.from().getContext(), packageName, adInfo.getAppDetail().getTime()) && !installStarted) {
            g();
        }
    }

    /**
     * 开启一次下载请求
     */
    private void startDownload() {
        // Builds a request of five entries (url, a fixed text, Base64 of packageName, the integer
        // 3, packageName); if any step throws, it returns without starting and downloadId keeps
        // its old value.
        ContentValues values = null;
        try {
            values = new ContentValues();
        } catch (Exception e) {
            return;
        }
        String key = decrypt_string.decrypt(new int[]{61757, 72, 79, 84});

        try {
            values.put(key, downloadUrl);
        } catch (Exception e) {
            return;
        }
        String key2 = decrypt_string.decrypt(new int[]{64229, 145, 140, 145, 137, 128});

        String value = decrypt_string.decrypt(new int[]{25808, 76507, 125869, 76541, 254, 254, 254});

        try {
            values.put(key2, value);
        } catch (Exception e) {
            return;
        }

        String key3 = decrypt_string.decrypt(new int[]{19317, 29, 28, 27, 1});

        try {
            values.put(key3, DownloadFileHelper.encodeBase64(packageName));
        } catch (Exception e) {
            return;
        }

        String key4 = decrypt_string.decrypt(new int[]{54003, 133, 154, 128, 154, 145, 154, 159, 154, 135, 138});
        try {
            values.put(key4, 3);
        } catch (Exception e) {
            return;
        }

        String key5 = decrypt_string.decrypt(new int[]{38324, 209, 204, 192, 198, 213, 235, 219, 218, 209});
        try {
            values.put(key5, packageName);

            // An exception from start() is swallowed, leaving downloadId unchanged.
            downloadId = DownloadManager.getInstance().start(values);
        } catch (Exception e) {
        }
    }

    /**
     * 取消对当前页面的监听
     */
    public void b(CountdownListener countdownListener) {
        // Null is ignored; removing a listener that isn't registered changes nothing.
        if (countdownListener == null) return;

        listeners.remove(countdownListener);
    }

    public boolean d() {
        // True when idle (1), paused or successful, i.e. no download is currently running.
        return downloadStatus == 1 ||
                Downloads.Impl.isStatusPause(downloadStatus) ||
                Downloads.Impl.isStatusSuccess(downloadStatus);
    }

    /**
     * 下载未完成的上报
     */
    public void e(int pageStatus) {
        // Reports an unfinished download, result 0, with the caller's page status, at most once.
        if (cancelReported) return;
        cancelReported = true;
        ReportUtil.reportCompleteDownload(adInfo,
                0,
                pageStatus,
                traceId);
    }

    /**
     * 返回当前的按钮状态编号
     */
    public int f() {
        // Refreshes downloadStatus from the stored download record before mapping it.
        downloadStatus = DownloadFileHelper.getDownloadStatus(packageName);
        if (adInfo != null && adInfo.getAppDetail() != null) {
            AppAdInfo appAdInfo = adInfo.getAppDetail();
            // A valid cached file wins over the download status: 7 installed, 6 install launched,
            // otherwise 4 ready to install.
            if (CacheManager2.getInstance().loadCached(VivoAdHelper.from().getContext(), packageName, appAdInfo.getTime())) {
                if (installType == 2) return 7;
                else if (installType == 1) return 6;
                else return 4;
            }
        }

        // 如果下载成功， 根据安装状态返回
        if (Downloads.Impl.isStatusSuccess(downloadStatus)) {
            // A success with installType outside 0 to 2 falls through to the final 1.
            if (installType == 2) return 7;
            else if (installType == 1) return 6;
            else if (installType == 0) return 4;

            // 如果下载失败
        } else if (Downloads.Impl.isStatusError(downloadStatus)) {
            // Checked in order: error 5, pause 2, pending 8, downloading 3, else 1 (idle); for
            // example, a paused status with no cached file gives 2.
            return 5;

            // 如果下载暂停
        } else if (Downloads.Impl.isStatusPause(downloadStatus)) {
            return 2;

        } else if (downloadStatus == Downloads.Impl.STATUS_PENDING) {
            return 8;

        } else if (Downloads.Impl.isDownloading(downloadStatus)) {
            return 3;

        }
        return 1;
    }

    public void g() {
        // 从缓存文件发起安装
        try {
            // Marks success first so d(int) and f() treat the cached file as complete.
            downloadStatus = Downloads.Impl.STATUS_SUCCESS;
            String cachePath = DownloadFileHelper.getEncodedCachePath(VivoAdHelper.from().getContext(), packageName);
            ThreadUtil.runOnUiThread(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    for (CountdownListener countdownListener : listeners) {
                        countdownListener.setInstallText(decrypt_string.decrypt(new int[]{4117, 84892, 104656, 89656}));
                    }
                }
            });
            ReportUtil.reportStartInstall(adInfo);
            installType = 1;
            installPending = true;
            // From Android 7.0 (API 24) on, a file URI can't be shared with the installer, so
            // b(Context, String) grants a content URI; older versions use a file URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) b(VivoAdHelper.from().getContext(), cachePath);
            else installWithFileUri(VivoAdHelper.from().getContext(), cachePath);
            scheduleInstallChecks();

            // Set only after the launch returned. If it threw, scheduleInstallChecks() is not run either.
            installStarted = true;
        } catch (Exception e) {

        }
    }

    public boolean h() {
        // True only in the idle state 1.
        return downloadStatus == 1;
    }

    public void i() {
        // Same guard as m(): a cached, successful download has nothing to pause.
        if (d(downloadStatus)) return;
        ThreadUtil.runOnWorker(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (downloadId <= 1) {
                    downloadId = DownloadFileHelper.findDownloadIdByHint(downloadUrl, packageName);
                }
                DownloadManager.getInstance().pause(downloadId);
            }
        });
    }

    public void b(int status) {
        // Ignores a repeat pause, so the pause text and report happen once per pause.
        if (Downloads.Impl.isStatusPause(downloadStatus)) {
            return;
        }
        downloadStatus = status;
        ThreadUtil.runOnUiThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (CountdownListener countdownListener : listeners) {
                    countdownListener.setInstallText(decrypt_string.decrypt(new int[]{4463, 94088, 94082}));
                }
            }
        });
        ReportUtil.reportPauseDownload(adInfo, traceId);
    }

    /**
     * True only when a cached file is valid for the ad's time and status counts as success; with
     * no app detail it is always false.
     */
    public boolean d(int status) {
        boolean isCacheSuccess = false;
        if (adInfo != null && adInfo.getAppDetail() != null) {
            isCacheSuccess = CacheManager2.getInstance().loadCached(VivoAdHelper.from().getContext(), packageName, adInfo.getAppDetail().getTime());
        }
        return isCacheSuccess && Downloads.Impl.isStatusSuccess(status);
    }

    static class InstallCheckTask extends SafeRunnable {

        /**
         * Weak link: if the controller was collected, the check does nothing.
         */
        private WeakReference<AppDownloadController> controllerRef;

        public InstallCheckTask(AppDownloadController controller) {
            controllerRef = new WeakReference<>(controller);
        }

        @Override
        public void safelyRun() {
            AppDownloadController controller = controllerRef.get();
            if (controller != null) {
                controller.onInstallCheck(this);
            }
        }
    }

    /**
     * Install failed or timed out. This reports "complete install = 0" and detaches the
     * controller, the same way onInstallSucceeded() does.
     */
    private void onInstallFailed() {
        // Returns to not installed so f() again offers install (4) while the cached file stays
        // valid.
        installType = 0;
        ThreadUtil.runOnUiThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (CountdownListener countdownListener : listeners) {
                    countdownListener.setInstallText(decrypt_string.decrypt(new int[]{47764, 117293, 125807, 123165, 78417}));
                }
            }
        });
        ReportUtil.reportCompleteInstall(adInfo, 0);
        listeners.clear();
        DownloadControllerManager.getInstance().remove(packageName);
    }

    public void a(AdData adInfo) {
        // Ignores null or detail-less data; packageName, traceId and the report flags keep their
        // values.
        if (adInfo == null || adInfo.getAppDetail() == null) return;
        this.adInfo = adInfo;
        AppAdInfo appAdInfo = adInfo.getAppDetail();
        this.downloadUrl = appAdInfo.getAdId();
        this.appName = appAdInfo.getIconUrl();
        this.appTitle = appAdInfo.getAppName();
    }

    public void c(int status) {
        // Clears all three click guards, so the next click of any kind is accepted.
        restartRequested.set(false);
        resumeRequested.set(false);
        pauseRequested.set(false);
        downloadStatus = status;
        ThreadUtil.runOnUiThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // Running shows the running text and paused shows the paused text; any other
                // status leaves the listeners' text as is.
                if (status == Downloads.Impl.STATUS_RUNNING) {
                    for (CountdownListener countdownListener : listeners) {
                        countdownListener.setInstallText(decrypt_string.decrypt(new int[]{16738, 69481, 118303, 69455}));
                    }

                } else if (Downloads.Impl.isStatusPause(downloadStatus)) {
                    for (CountdownListener countdownListener : listeners) {
                        countdownListener.setInstallText(decrypt_string.decrypt(new int[]{30598, 67937, 67947}));
                    }
                }
            }
        });
    }

    /**
     * 为了在ui一直不更新，一直点击按钮的情况，保证操作在前一个没被处理前，不被重复触发
     */
    public void a(int source, int code) {
        // Each guard stays set until c() clears it, so repeated clicks before a status update
        // start only one action.
        if (Downloads.Impl.isStatusPause(downloadStatus)) { // 取消暂停
            if (!resumeRequested.get()) {
                resumeRequested.set(true);
                reportSource = source;
                m();
            }
        } else if (Downloads.Impl.isDownloading(downloadStatus)) { // 暂停下载
            // Source 14 never pauses a running download.
            if (source != 14 && !pauseRequested.get()) {
                pauseRequested.set(true);
                i();
            }
        } else if (Downloads.Impl.isStatusError(downloadStatus)) {
            // An error only shows the failure text here; the retry is left to timeoutTask.
            ThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for (CountdownListener countdownListener : listeners) {
                        countdownListener.setInstallText(decrypt_string.decrypt(new int[]{24505, 118388, 119916, 70036}));
                    }
                }
            });
        } else {
            if (!restartRequested.get()) {
                // Any other status counts as a restart: status goes to idle before n() runs on the
                // worker.
                downloadStatus = 1;
                restartRequested.set(true);
                reportSource = source;
                n();
                // Set after n() is queued, so k() may send the previous code if the worker reports
                // first.
                reportCode = code;
            }

        }
    }

    public void b(Context context, String fullName) {
        // The authority is the host package name plus a fixed suffix, and the file is the cached
        // APK path.
        Uri apkUri = FileUriProvider.getUriForFile(
                context,
                context.getPackageName() + decrypt_string.decrypt(new int[]{47456, 78, 54, 38, 9, 12, 5, 48, 18, 15, 22, 9, 4, 5, 18}),
                new File(fullName));
        Intent install = new Intent(decrypt_string.decrypt(new int[]{59611, 186, 181, 191, 169, 180, 178, 191, 245, 178, 181, 175, 190, 181, 175, 245, 186, 184, 175, 178, 180, 181, 245, 141, 146, 158, 140}));
        // Starting an activity from a non-Activity context requires a new task.
        install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
        install.setDataAndType(apkUri, decrypt_string.decrypt(new int[]{51726, 111, 126, 126, 98, 103, 109, 111, 122, 103, 97, 96, 33, 120, 96, 106, 32, 111, 96, 106, 124, 97, 103, 106, 32, 126, 111, 109, 101, 111, 105, 107, 35, 111, 124, 109, 102, 103, 120, 107}));
        context.startActivity(install);
    }

    private void onInstallSucceeded() {
        ThreadUtil.runOnUiThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (CountdownListener countdownListener : listeners) {
                    countdownListener.setInstallText(decrypt_string.decrypt(new int[]{44450, 120681, 130769, 118769, 127650}));
                }
            }
        });
        // The install success is reported once. It is not reported again even if onInstallSucceeded() runs from
        // both q() and the timeout.
        if (!installCompleteReported) {
            installCompleteReported = true;
            ReportUtil.reportCompleteInstall(adInfo, 1);
        }
        // installType 2 makes f() return 7 while the cached file is valid.
        installType = 2;
        listeners.clear();
        DownloadControllerManager.getInstance().remove(packageName);
    }

    public AppDownloadController(AdData adInfo) {
        // With null data every field keeps its default, traceId included.
        if (adInfo == null) {
            return;
        }
        this.adInfo = adInfo;
        AppAdInfo appAdInfo = adInfo.getAppDetail();
        if (appAdInfo != null) {
            downloadUrl = appAdInfo.getAdId();
            appName = appAdInfo.getIconUrl();
            appTitle = appAdInfo.getAppName();
            packageName = appAdInfo.getPackageName();
            long time = appAdInfo.getTime();
            // A file already cached for this app's time marks the install as started, so q() won't
            // relaunch it.
            if (CacheManager2.getInstance().loadCached(VivoAdHelper.from().getContext(), packageName, time)) {
                installStarted = true;
            }
        }
        // 每个trace id对应一个广告
        traceId = StringHashUtil.createTraceId();
    }

    public static class InstallTimeoutTask extends SafeRunnable {

        private WeakReference<AppDownloadController> controllerRef;

        /**
         * Weak link, as in InstallCheckTask.
         */
        public InstallTimeoutTask(AppDownloadController controller) {
            controllerRef = new WeakReference<>(controller);
        }

        @Override
        public void safelyRun() {
            AppDownloadController controller = controllerRef.get();
            if (controller != null) {
                controller.onInstallTimeout(this);
            }
        }
    }

    public void b(String appName) {
        Context context = VivoAdHelper.from().getContext();
        // Nothing is shown without a title or a context.
        if (TextUtils.isEmpty(appName) || context == null) {
            return;
        }
        Toast.makeText(context, decrypt_string.decrypt(new int[]{24156, 65884, 67479, 69719, 119073}) + appName, Toast.LENGTH_SHORT).show();
    }

    public void a(CountdownListener countdownListener) {
        if (countdownListener == null) {
            return;
        }
        // Duplicates are skipped, so each listener gets each text update once.
        if (listeners.contains(countdownListener)) {
            return;
        }
        listeners.add(countdownListener);
    }


    public void a() {
        // Reset so a later failure again gets four retries.
        retryCount.set(0);
        ThreadUtil.runOnWorker(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // Cancel on a worker thread with the current id, then clear the notification on
                // the UI thread.
                DownloadManager.getInstance().cancel(downloadId);
            }
        });
        ThreadUtil.runOnUiThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadNotifier.getInstance().cancelNotification();
            }
        });
    }

    public void a(final long downloadedSoFar, final long totalBytes) {

        ThreadUtil.runOnUiThread(new SafeRunnable() {
            @Override
            public void safelyRun() {

                for (CountdownListener listener : listeners) {
                    String text = listener.getText().toString();
                    String downloadingFixText = decrypt_string.decrypt(new int[]{1743, 84164, 100786, 84194});
                    // Sets the downloading text only where it differs, avoiding a redundant update
                    // on every progress tick.
                    if (!downloadingFixText.equals(text)) {
                        listener.setInstallText(downloadingFixText);
                    }
                }
                // With an unknown or zero total no percent can be computed, so only the text is
                // updated.
                if (totalBytes <= 0) {
                    return;
                }
                // Integer percent: 512 of 2048 bytes gives 51200 / 2048 = 25.
                long percent = downloadedSoFar * 100 / totalBytes;
                DownloadNotifier.getInstance().showProgress(percent, appName, packageName);

            }
        });
    }


    public boolean a(int downloadStatus, String curDownloadIdPath) {
        if (adInfo != null) {
            AppAdInfo appAdInfo = adInfo.getAppDetail();
            if (appAdInfo != null) {
                long time = appAdInfo.getTime();
                // The file must pass validation before it is added to the cache; if either step
                // fails, a(int) runs the error and retry path and false is returned.
                boolean isCacheSuccess = CacheManager2.getInstance().isRawFileValid(VivoAdHelper.from().getContext(), curDownloadIdPath, time);
                boolean isCacheSuccess2 = isCacheSuccess && CacheManager2.getInstance().addToCache(VivoAdHelper.from().getContext(), packageName, time);
                if (!isCacheSuccess || !isCacheSuccess2) { // download文件校验失败 或者 文件缓存失败
                    a(Downloads.Impl.STATUS_HTTP_DATA_ERROR);
                    return false;
                }
            }
        }
        this.downloadStatus = downloadStatus;
        // Installs at once only while the app is in the foreground; otherwise q() can launch it
        // from cache later.
        if (ForegroundManager.getInstance().isForeground()) {
            g();
        }

        // 取消下载并移除下载状态通知
        a();
        return true;
    }


    /**
     * 下载任务失败回调
     */
    public void a(final int errorStatus) {
        // Stores the error so f() returns 5 and clicks show the failure text.
        downloadStatus = errorStatus;
        ThreadUtil.runOnUiThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (CountdownListener countdownListener : listeners) {
                    countdownListener.setInstallText(decrypt_string.decrypt(new int[]{61679, 90402, 97082, 114370}));
                }
                DownloadNotifier.getInstance().cancelNotification();

            }
        });
        // Cancels every download for this package before the retry.
        DownloadFileHelper.cancelDownloadsByKey(packageName);
        // Runs timeoutTask after 15 s; each failure schedules another run, so the count in
        // timeoutTask limits the retries.
        ThreadUtil.scheduleDelayed(timeoutTask, 15000);
    }


    private void installWithFileUri(Context context, String fullFileName) {
        Intent intent = new Intent(decrypt_string.decrypt(new int[]{36612, 101, 106, 96, 118, 107, 109, 96, 42, 109, 106, 112, 97, 106, 112, 42, 101, 103, 112, 109, 107, 106, 42, 82, 77, 65, 83}));
        // Builds a file URI from a fixed prefix plus the path, used only below Android 7.0.
        intent.setDataAndType(Uri.parse(decrypt_string.decrypt(new int[]{47256, 254, 241, 244, 253, 162, 183, 183}) + fullFileName), decrypt_string.decrypt(new int[]{3369, 72, 89, 89, 69, 64, 74, 72, 93, 64, 70, 71, 6, 95, 71, 77, 7, 72, 71, 77, 91, 70, 64, 77, 7, 89, 72, 74, 66, 72, 78, 76, 4, 72, 91, 74, 65, 64, 95, 76}));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void onInstallTimeout(Runnable runnable) {
        // Removes its own pending post before deciding.
        ThreadUtil.removeCallbacks(runnable);

        if (AppUtils.isAppInstalled(VivoAdHelper.from().getContext(), packageName)) {
            downloadStatus = Downloads.Impl.STATUS_SUCCESS;
            onInstallSucceeded();
        } else {
            // Not installed after 10 minutes: status goes idle and failure is reported.
            downloadStatus = 1;
            onInstallFailed();
        }
    }

    private void onInstallCheck(InstallCheckTask task) {
        ThreadUtil.removeCallbacks(task);
        // p() or q() already cleared the flag, so there is nothing to report.
        if (!installPending) {
            return;
        }
        installPending = false;
        // No response within 3 s, so the install screen is reported as not shown.
        ReportUtil.reportInstallUp(adInfo, 0);
    }

    public void a(String appTitle) {
        Context context = VivoAdHelper.from().getContext();
        // Called when retries give up; the toast is the title followed by a fixed suffix.
        if (TextUtils.isEmpty(appTitle) || context == null) {
            return;
        }
        Toast.makeText(context, appTitle + decrypt_string.decrypt(new int[]{65200, 110779, 94669, 108417, 95125}), Toast.LENGTH_SHORT).show();
    }
}
