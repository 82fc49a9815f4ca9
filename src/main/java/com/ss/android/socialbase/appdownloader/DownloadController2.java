/*
 * Coordinates app downloads through one shared instance that holds host-supplied callbacks,
 * listeners and settings. initialize() binds the downloader to an app context, installs a
 * notification initializer, registers broadcast receivers and a retry listener, and does that
 * setup work only once per process. startDownload() turns a DownloadTaskBuilder into a
 * DownloadTask by filling in file name, title, MIME type, save directory, headers, per-task
 * settings, listeners and extra JSON, then starts it, sometimes after a notification-permission
 * dialog. Receiver registration is serialized on the downloadReceiver object and tracked by two
 * static flags, and scheduleRetry arranges a delayed unregister-and-register cycle.
 * findDownloadInfo looks up an existing task for a URL across several candidate directories.
 */
package com.ss.android.socialbase.appdownloader;

import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.common.decrypt_string;
import com.ss.android.socialbase.appdownloader.depend.AppSettings;
import com.ss.android.socialbase.appdownloader.callback.DialogCallback;
import com.ss.android.socialbase.appdownloader.depend.DownloadCallback;
import com.ss.android.socialbase.appdownloader.callback.DownloadStatusCallback;
import com.ss.android.socialbase.appdownloader.depend.InstallEventListener;
import com.ss.android.socialbase.appdownloader.depend.InstallHelper;
import com.ss.android.socialbase.appdownloader.depend.InstallInterceptor;
import com.ss.android.socialbase.appdownloader.depend.ListenerConfig;
import com.ss.android.socialbase.appdownloader.depend.ReceiverListener;
import com.ss.android.socialbase.appdownloader.depend.TaskListener;
import com.ss.android.socialbase.appdownloader.handler.DownloadNotificationHandler;
import com.ss.android.socialbase.appdownloader.notification.DownloadListenerAdapter;
import com.ss.android.socialbase.appdownloader.settings.NotificationIconCache;
import com.ss.android.socialbase.appdownloader.settings.NotificationDialogHelper;
import com.ss.android.socialbase.appdownloader.info.DeviceInfo;
import com.ss.android.socialbase.downloader.constants.DownloadConstants;
import com.ss.android.socialbase.downloader.depend.DownloadCompleteHandler;
import com.ss.android.socialbase.downloader.depend.DownloadDepend;
import com.ss.android.socialbase.downloader.depend.ExtraDepend;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.depend.DownloadNotificationListener;
import com.ss.android.socialbase.downloader.depend.MonitorDepend;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.DownloaderManager;
import com.ss.android.socialbase.downloader.downloader.ReserveWifiStatusListener;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.impls.DownloadRetryManager;
import com.ss.android.socialbase.downloader.log.DownloadLogger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;
import com.ss.android.socialbase.downloader.model.UrlPair;
import com.ss.android.socialbase.downloader.monitor.DownloadMonitor;
import com.ss.android.socialbase.downloader.x.DownloadSettings;
import com.ss.android.socialbase.downloader.io.IoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 下载管理控制器，单例，负责整体下载流程。
 */
public class DownloadController2 {
    
    /** 单例实例 */
    private static volatile DownloadController2 instance;
    /** 下载接收器 */
    private DownloadReceiver downloadReceiver = new DownloadReceiver();
    /** 重试定时器 */
    private Future retryFuture;
    /** 日志标签 */
    private static final String logTag = "";
    private boolean cancelled = false;
    /**
     * Replaced only by initialize with a non-null value, so later calls that pass null keep the
     * earlier settings.
     */
    private AppSettings settings;
    private InstallEventListener callbackHub;
    /**
     * Besides being exposed by its getter, this listener is read by the default DownloadDepend
     * that startDownload builds, so download errors go nowhere while it is null.
     */
    private TaskListener taskListener;
    private InstallInterceptor installHelper;
    /** 重试间隔时间（秒） */
    private int retryIntervalSeconds;
    /**
     * Static flag set once both filters of registerDownloadReceiver are registered and cleared by
     * unregisterReceivers; it is read and written while holding the downloadReceiver lock.
     */
    private static boolean receiverReady;
    /**
     * Static flag for the extra filter added by ensureReceiverRegistered; it decides whether the
     * receiverListener hears onRegistered and onUnregistered.
     */
    private static boolean receiverRegistered;
    /**
     * Set at the end of registerReceivers so the setup work there runs only on the first call with
     * a non-null context.
     */
    private static boolean initialized;
    /**
     * Told when ensureReceiverRegistered registers its filter and when unregisterReceivers removes
     * it.
     */
    private ReceiverListener receiverListener;
    private DownloadCallback downloadCallback;
    private ExtraDepend downloadDepend;
    private MonitorDepend monitor;
    private String rootDir;
    /**
     * Filled by initialize with the FileProvider authority found in the manifest, or by a later
     * setDownloadDir call.
     */
    private String downloadDir;
    private ListenerConfig listenerConfig;
    private DownloadStatusCallback appCallback;
    /**
     * When true, registerReceivers waits 5 seconds before registering the receiver, so it must be
     * set before the first initialize call to have an effect.
     */
    private boolean delayedInit = false;

    /**
     * 私有构造
     */
    private DownloadController2() {
    }

    public AppSettings getSettings() {
        return settings;
    }

    public InstallEventListener getCallbackHub() {
        return callbackHub;
    }

    public TaskListener getTaskListener() {
        return taskListener;
    }

    /**
     * Null or empty input is ignored and the previous value stays, so a failed authority lookup in
     * initialize leaves any earlier value untouched.
     */
    public void setDownloadDir(String dir) {
        if (TextUtils.isEmpty(dir)) {
            return;
        }
        downloadDir = dir;
    }

    public String getDownloadDir() {
        return downloadDir;
    }

    public ListenerConfig getListenerConfig() {
        return listenerConfig;
    }

    public boolean isDownloadEnabled() {
        // Reads an int from the remote settings with a default of 1. Only exactly 1 enables
        // downloads, so a missing key counts as enabled, while 0 or 2 gives false.
        if (DownloadSettings.getRemoteSettings().optInt(decrypt_string.decrypt(new int[]{}), 1) != 1) {
            return false;
        }
        return true;
    }

    public InstallInterceptor getInstallHelper() {
        return installHelper;
    }

    public void setInstallHelper(InstallInterceptor helper) {
        installHelper = helper;
    }

    public File getGlobalSaveDir2() {
        // Delegates to the Downloader bound to the app context, which registerReceivers must have
        // stored first.
        return Downloader.getInstance(DownloaderManager.getAppContext()).getGlobalSaveDir();
    }

    public String getSavePathRoot() {
        return rootDir;
    }

    /**
     * 获取单例实例
     */
    public static DownloadController2 getInstance() {
        // The field is volatile, so the unlocked first check sees a fully constructed object, and
        // the locked second check keeps two racing threads from building two instances.
        if (instance == null) {
            synchronized (DownloadController2.class) {
                if (instance == null) {
                    instance = new DownloadController2();
                }
            }
        }
        return instance;
    }

    /**
     * 全局初始化
     *
     * @param context            上下文
     * @param userAgent          未使用
     * @param settings           应用设置
     * @param callbackHub        安装事件监听器
     * @param taskListener       任务监听器
     */
    @Deprecated
    public void initialize(Context context, String userAgent, AppSettings settings,
                           InstallEventListener callbackHub, TaskListener taskListener) {
        // Each argument replaces the stored value only when it is non-null, so these fields update
        // on every call even though the receiver setup below runs only once.
        if (settings != null) {
            this.settings = settings;
        }

        if (callbackHub != null) {
            this.callbackHub = callbackHub;
        }

        if (taskListener != null) {
            this.taskListener = taskListener;
        }

        // Sets up the downloader and the receivers before the authority lookup; the lookup itself
        // does not depend on that setup.
        registerReceivers(context);
        setDownloadDir(findFileProviderAuthority(context));
    }

    /** The authority of the file provider the app's manifest declares, which install URIs name. */
    private static String findFileProviderAuthority(Context context) {
        // getProviderInfo throws when the manifest declares no FileProvider; every Throwable
        // becomes null here, and setDownloadDir then ignores it.
        try {
            return context.getPackageManager().getProviderInfo(new ComponentName(context, FileProvider.class), 0).authority;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * 初始化下载器并注册接收器
     *
     * @param context 上下文
     */
    private void registerReceivers(Context context) {
        // A null context or a second call does nothing, so later contexts never replace the first
        // one.
        if (context != null && !initialized) {
            DownloadConstants.configure(decrypt_string.decrypt(new int[]{}));
            // The app context must be stored before registerDownloadReceiver runs, because it
            // registers through DownloaderManager.getAppContext().
            DownloaderManager.setAppContext(context);
            DownloaderManager.setDownloadInitializer(new DownloadNotificationHandler());
            // With delayedInit the receiver is registered on a scheduled task 5 seconds later; the
            // retry listener and the initialized flag are still set right away.
            if(delayedInit) {
                DownloaderManager.scheduleDelayed(new Runnable() {
                    @Override
                    public void run() {
                        registerDownloadReceiver();
                    }
                }, 5, TimeUnit.SECONDS);
            } else {
                registerDownloadReceiver();
            }
            registerRetryCallback();
            initialized = true;
        }
    }

    public void setDefaultSavePath2(String path) {
        Downloader.getInstance(DownloaderManager.getAppContext()).setDefaultSavePath(path);
    }

    /**
     * 注册下载接收器
     */
    private void registerDownloadReceiver() {
        // The same lock guards ensureReceiverRegistered and unregisterReceivers, so register and
        // unregister steps never interleave on this receiver.
        synchronized (downloadReceiver) {
            // 避免重复注册
            if (receiverReady) {
                return;
            }

            try {
                // Two filters are needed because a filter that names a data scheme matches only
                // intents that carry data of that scheme. The plain action goes in one filter and
                // the scheme-bound action in the other, both on the same receiver.
                IntentFilter filter = new IntentFilter();
                filter.addAction(decrypt_string.decrypt(new int[]{}));

                IntentFilter packageFilter = new IntentFilter();
                packageFilter.addAction(decrypt_string.decrypt(new int[]{}));
                packageFilter.addDataScheme(decrypt_string.decrypt(new int[]{}));

                DownloaderManager.getAppContext().registerReceiver(downloadReceiver, filter);
                DownloaderManager.getAppContext().registerReceiver(downloadReceiver, packageFilter);
                // Set only after both registerReceiver calls return. If either throws, the flag
                // stays false and the next call tries again, even though the first registration
                // may already be in place.
                receiverReady = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        DownloadLogger.log(logTag, decrypt_string.decrypt(new int[]{}) + receiverReady);
    }

    /**
     * 确保接收器已注册，并安排定时重新注册
     */
    public void ensureReceiverRegistered() {
        // A configured value of 0 or less turns this method off entirely, and that includes the
        // retry scheduling in the finally block; the default is 1.
        if(DownloadSettings.getDefault().getIntOr(decrypt_string.decrypt(new int[]{}), 1) <= 0) {
            DownloadLogger.log(logTag, decrypt_string.decrypt(new int[]{}));
            return;
        }
        synchronized (downloadReceiver) {
            try {
                // Returning here still runs the finally block, so every call past the settings
                // check reschedules the retry timer, even when the filter is already registered.
                if (receiverRegistered) {
                    return;
                }

                try {
                    IntentFilter filter = new IntentFilter();
                    filter.addAction(decrypt_string.decrypt(new int[]{}));
                    filter.addAction(decrypt_string.decrypt(new int[]{}));
                    filter.addDataScheme(decrypt_string.decrypt(new int[]{}));

                    DownloaderManager.getAppContext().registerReceiver(downloadReceiver, filter);
                    receiverRegistered = true;
                    if(receiverListener != null) {
                        receiverListener.onRegistered();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } finally {
                // Passing 0 keeps the configured interval from settings instead of overriding it.
                scheduleRetry(0);
            }
        }
        DownloadLogger.log(logTag, decrypt_string.decrypt(new int[]{}) + receiverReady);
    }

    /**
     * 启动重试
     */
    private void scheduleRetry(int intervalSeconds) {
        // The configured interval defaults to 60 seconds and is reread on every call. A value of 0
        // or less stops any scheduling, even when the caller passes a positive interval.
        retryIntervalSeconds = DownloadSettings.getDefault().getIntOr(decrypt_string.decrypt(new int[]{}), 60);
        DownloadLogger.log(logTag, decrypt_string.decrypt(new int[]{}) + retryIntervalSeconds);
        if (retryIntervalSeconds <= 0) {
            return;
        }

        // A positive argument overrides the configured value. With a configured 60, an argument of
        // 10 schedules in 10 seconds and an argument of 0 schedules in 60 seconds.
        if (intervalSeconds > 0) {
            retryIntervalSeconds = intervalSeconds;
        }

        // The earlier pending task is cancelled, with interruption, so only the latest schedule
        // stays active.
        if (retryFuture != null) {
            try {
                retryFuture.cancel(true);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        // The task removes every registration and then re-adds only the two filters of
        // registerDownloadReceiver. It does not reschedule itself, so the next cycle comes only
        // from another ensureReceiverRegistered or restartRetryTimer call.
        retryFuture = DownloaderManager.scheduleDelayed(new Runnable() {
            @Override
            public void run() {
                DownloadLogger.log(logTag, decrypt_string.decrypt(new int[]{}));
                unregisterReceivers();
                registerDownloadReceiver();
            }
        }, retryIntervalSeconds, TimeUnit.SECONDS);
    }

    /**
     * 取消注册接收器
     */
    public void unregisterReceivers() {
        synchronized (downloadReceiver) {
            try {
                // Context.unregisterReceiver drops every filter registered for this receiver
                // object, so one call covers both registerDownloadReceiver filters and the
                // ensureReceiverRegistered filter; the call is made only while receiverReady is
                // set.
                if (receiverReady) {
                    DownloaderManager.getAppContext().unregisterReceiver(downloadReceiver);
                    if (receiverRegistered && receiverListener != null) {
                        receiverListener.onUnregistered();
                    }

                }
            } catch (Exception inner_e) {
                inner_e.printStackTrace();
            }
            // Both flags are cleared even when unregistering throws, so the next register calls go
            // ahead instead of returning early.
            receiverReady = false;
            receiverRegistered = false;
        }
        DownloadLogger.log(logTag, decrypt_string.decrypt(new int[]{}));
    }

    /**
     * 注册重试监听器
     */
    private void registerRetryCallback() {
        // Below API 21 no retry listener is installed here, so DownloadRetryManager gets none from
        // this class.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            DownloadRetryManager.setRetryListener(new DownloadRetryManager.RetryListener() {
                @Override
                public void onRetryScheduled(final DownloadInfo downloadInfo, final long delayMs, final boolean isRetry,
                                             final int retryCount) {
                    // Hands the failed download, its delay in milliseconds, the retry flag and the
                    // retry count to RetryJobSchedulerService.
                    RetryJobSchedulerService.scheduleRetry(downloadInfo, delayMs, isRetry, retryCount);
                }
            });
        }
    }

    /**
     * 交给安装工具处理该下载任务，返回值为 1 时表示成功
     */
    public static boolean isRetryAllowed(Context context, int id) {
        // A return code of 1 means success; any other code from installPackage gives false.
        int result = ApkInstallHelper.installPackage(context, id, true);
        return result == 1;
    }

    /**
     * Maps a status-like action code to a downloader command: -4 and -1 restart, -3 installs, -2
     * resumes, and 1 to 5, 7 and 8 pause; 6, 0 and every other code are ignored. A failing command
     * is printed and swallowed.
     */
    public void controlTask(Context context, int downloadId, int actionType) {
        // Every case either returns on success or stores its caught exception and breaks, and
        // default returns, so the print below runs only after a caught exception.
        Exception inner_e;
        switch (actionType) {
            case -4:
            case -1:
                try {
                    Downloader.getInstance(context).restart(downloadId);
                    return;
                } catch (Exception inner_e5) {
                    inner_e = inner_e5;
                    break;
                }
            case -3:
                try {
                    ApkInstallHelper.installPackage(context, downloadId, true);
                    return;
                } catch (Exception inner_e2) {
                    inner_e = inner_e2;
                    break;
                }
            case -2:
                try {
                    Downloader.getInstance(context).resume(downloadId);
                    return;
                } catch (Exception inner_e4) {
                    inner_e = inner_e4;
                    break;
                }
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 7:
            case 8:
                try {
                    Downloader.getInstance(context).pause(downloadId);
                    return;
                } catch (Exception inner_e3) {
                    inner_e = inner_e3;
                    break;
                }
            default:
                return;
        }
        inner_e.printStackTrace();
    }

    /**
     * 启动下载，返回下载 id，失败时返回 0
     */
    public int startDownload(DownloadTaskBuilder paramsObj) {
        // Id 0 signals failure to callers, here and for every early exit and caught Throwable
        // below.
        if (paramsObj == null || paramsObj.getContext() == null) {
            return 0;
        }
        try {
            List<UrlPair> extraHeaders = startDownloadHeaders(paramsObj.getExtraHeaders());
            String downloadUrl = paramsObj.getUrl();
            if (TextUtils.isEmpty(downloadUrl)) {
                return 0;
            }
            // tryHijack is true only when the builder's code is 0. It steers file-name generation
            // and is later handed to startTask as the redirected-save-path flag.
            final int switchStatus = paramsObj.getAntiHijackErrorCode();
            final boolean tryHijack = switchStatus == 0;
            String fileName = paramsObj.getName();
            String title = paramsObj.getTitle();
            if (TextUtils.isEmpty(fileName)) {
                // A null name returned here fails at length() below, and the outer catch then
                // returns 0.
                fileName = ApkInstallHelper.getFileName(downloadUrl, title, paramsObj.getMimeType(), tryHijack);
            }
            // Keeps the last 255 characters so the extension survives; a 300-character name loses
            // its first 45 characters.
            if (fileName.length() > 255) {
                fileName = fileName.substring(fileName.length() - 255);
            }
            if (TextUtils.isEmpty(title)) {
                title = fileName;
            }
            String mimeType = paramsObj.getMimeType();
            // Same rule as resolveMimeType: a name with the fixed suffix gets a fixed MIME type
            // unless ApkInstallHelper accepts the given one.
            if (fileName.endsWith(decrypt_string.decrypt(new int[]{})) && !ApkInstallHelper.isExpectedValue(paramsObj.getMimeType())) {
                mimeType = decrypt_string.decrypt(new int[]{});
            }
            String downloadDir = paramsObj.getSavePath();
            // Falls back to the cache directory only when the builder gave no save path; if that
            // is empty too, the check below returns 0.
            if (TextUtils.isEmpty(paramsObj.getSavePath())) {
                downloadDir = ApkInstallHelper.getCacheDir();
            }
            if (TextUtils.isEmpty(downloadDir) || TextUtils.isEmpty(fileName)) {
                return 0;
            }
            String taskKey = paramsObj.getTaskKey();
            // The task key falls back to the URL. The id comes from the key plus the directory, so
            // one URL saved to two directories gets two ids, and a repeated key and directory
            // reuse the existing id.
            if (TextUtils.isEmpty(taskKey)) {
                taskKey = downloadUrl;
            }
            int downloadID = DownloaderManager.getTaskIdFor(taskKey, downloadDir);
            DownloadSettings taskSettings = DownloadSettings.getSettingsFrom(paramsObj.getDownloadSetting());
            // 沿用已有任务保存的下载设置
            if (taskSettings.getBoolean(decrypt_string.decrypt(new int[]{}))) {
                DownloadInfo existingInfo = Downloader.getInstance(DownloaderManager.getAppContext()).getDownloadInfo(downloadID);
                if (existingInfo != null) {
                    try {
                        paramsObj.setDownloadSetting(new JSONObject(existingInfo.getDownloadSettingString()));
                    } catch (Throwable ignored) {
                    }
                }
            }
            // The settings must be stored under the id before getSettingsById is read below, both
            // for the force check and for the icon record.
            DownloadSettings.putSettings(downloadID, paramsObj.getDownloadSetting());
            boolean force = paramsObj.isForce();
            boolean forceCheckRequired = force;
            // Even without force from the caller, the task is built with force when the setting
            // (default 1) equals 1, a file with this name already exists in the directory, and the
            // downloader has no record for the id.
            if (DownloadSettings.getSettingsById(downloadID).getIntOr(decrypt_string.decrypt(new int[]{}), 1) == 1 && !force
                    && IoUtils.fileExists(downloadDir, fileName)
                    && Downloader.getInstance(paramsObj.getContext()).getDownloadInfo(downloadID) == null) {
                forceCheckRequired = true;
            }
            // The builder's own listener wins. Otherwise one is made only when a notification is
            // shown or needed, and a custom notification takes precedence over the default
            // adapter.
            IDownloadListener downloadListenerAdapter = paramsObj.getNotificationListener();
            if (downloadListenerAdapter == null && (paramsObj.isShowNotification() || paramsObj.isNeedNotification())) {
                if (paramsObj.getCustomNotification() != null) {
                    downloadListenerAdapter = new DownloadListenerAdapter(paramsObj.getCustomNotification());
                } else {
                    downloadListenerAdapter = new DownloadListenerAdapter(paramsObj.getContext(), downloadID, title, downloadDir, fileName, paramsObj.getExtra());
                }
            }
            DownloadDepend depend = paramsObj.getDepend();
            if (depend == null) {
                depend = new DownloadDepend() {
                    @Override
                    public void onDownloadError(DownloadInfo downloadInfo, BaseException baseException, int status) {
                        // taskListener is read when the error arrives, so a listener set after
                        // startDownload still receives it.
                        if (taskListener != null) {
                            taskListener.onDownloadError(downloadInfo, baseException, status);
                        }
                    }
                };
            }
            // The globally registered completion handlers are appended to the builder's own list
            // before the task is built.
            List<DownloadCompleteHandler> completeHandlers = DownloaderManager.getCompleteHandlers();
            if (!completeHandlers.isEmpty()) {
                for (DownloadCompleteHandler completeHandler : completeHandlers) {
                    paramsObj.addDownloadCompleteHandler(completeHandler);
                }
            }
            String extra = paramsObj.getExtra();
            // Two fixed keys carrying the extra flag and the need-notification flag are added to
            // the extra JSON. If extra is not a JSON object, for example "abc", the catch leaves
            // the original string unchanged.
            try {
                JSONObject extraJson;
                if (!TextUtils.isEmpty(extra)) {
                    extraJson = new JSONObject(extra);
                } else {
                    extraJson = new JSONObject();
                }
                extraJson.put(decrypt_string.decrypt(new int[]{}), paramsObj.getExtraFlag());
                extraJson.put(decrypt_string.decrypt(new int[]{}), paramsObj.isNeedNotification());
                extra = extraJson.toString();
            } catch (Throwable th) {
                // 解析失败时保留原始 extra
            }
            boolean needNotify = paramsObj.isShowNotification() || paramsObj.isNeedNotification();
            // The icon URL is recorded for this id only when a notification is wanted and the
            // per-task setting is at least 1.
            if (needNotify && DownloadSettings.getSettingsById(downloadID).getInt(decrypt_string.decrypt(new int[]{})) >= 1) {
                NotificationIconCache.getInstance().recordInstall(downloadID, paramsObj.getIconUrl());
            }
            // The task carries the builder's own taskKey, which may be empty, and not the URL
            // fallback used for the id.
            final DownloadTask downloadTask = Downloader.with(paramsObj.getContext()).url(downloadUrl).backUpUrls(paramsObj.getBackUpUrls()).name(fileName).title(title).savePath(downloadDir).onlyWifi(paramsObj.isOnlyWifi()).extraHeaders(extraHeaders).depend(depend).retryCount(paramsObj.getRetryCount()).backUpUrlRetryCount(paramsObj.getBackUpUrlRetryCount()).showNotification(needNotify).extra(extra).mimeType(mimeType).minProgressTimeMsInterval(paramsObj.getMinProgressTimeMsInterval()).maxProgressCount(paramsObj.getMaxProgressCount()).mainThreadListener(paramsObj.getMainThreadListener()).notificationListener(downloadListenerAdapter).notificationEventListener(createEventListener(paramsObj.getNotificationEventListener())).force(forceCheckRequired).autoResumed(paramsObj.isAutoResumed()).showNotificationForAutoResumed(paramsObj.isShowNotificationForAutoResumed()).chunkStategy(paramsObj.getChunkStrategy()).chunkAdjustCalculator(paramsObj.getChunkAdjustCalculator()).needHttpsToHttpRetry(paramsObj.isNeedHttpsToHttpRetry()).packageName(paramsObj.getPackageName()).md5(paramsObj.getMd5()).expectFileLength(paramsObj.getExpectFileLength()).needRetryDelay(paramsObj.isNeedRetryDelay()).retryDelayTimeArray(paramsObj.getRetryDelayTimeArray()).needDefaultHttpServiceBackUp(paramsObj.isNeedDefaultHttpServiceBackUp()).needReuseFirstConnection(paramsObj.isNeedReuseFirstConnection()).needReuseChunkRunnable(paramsObj.isNeedReuseChunkRunnable()).needIndependentProcess(paramsObj.isNeedIndependentProcess()).enqueueType(paramsObj.getEnqueueType()).monitorDepend(paramsObj.getMonitorDepend()).retryDelayTimeCalculator(paramsObj.getRetryDelayTimeCalculator()).headConnectionAvailable(paramsObj.isHeadConnectionAvailable()).fileUriProvider(paramsObj.getFileUriProvider()).diskSpaceHandler(paramsObj.getDiskSpaceHandler()).needChunkDowngradeRetry(paramsObj.isNeedChunkDowngradeRetry()).notificationClickCallback(paramsObj.getNotificationClickCallback()).downloadSetting(paramsObj.getDownloadSetting()).iconUrl(paramsObj.getIconUrl()).needSDKMonitor(paramsObj.isNeedSDKMonitor()).monitorScene(paramsObj.getMonitorScene()).extraMonitorStatus(paramsObj.getExtraMonitorStatus()).executorGroup(paramsObj.getExecutorGroup()).throttleNetSpeed(paramsObj.getThrottleNetSpeed()).distinctDirectory(paramsObj.isDistinctDirectory()).taskKey(paramsObj.getTaskKey()).setAutoInstall(paramsObj.isAutoInstall());
            // Completion handlers are copied only when the list is non-empty, so an empty list
            // leaves the task's defaults.
            if (!(downloadTask == null || paramsObj.getDownloadCompleteHandlers().isEmpty())) {
                downloadTask.setDownloadCompleteHandlers(paramsObj.getDownloadCompleteHandlers());
            }
            if (downloadTask != null) {
                final String title2 = title;
                // The dialog appears only when a notification is wanted, the builder asks for it,
                // the activity is alive and notifications are turned off. Confirm and dismiss both
                // start the task, so the dialog only delays the start, and the id is returned
                // before the task begins.
                if (needNotify && paramsObj.isShowNotificationDialog() && paramsObj.getActivity() != null
                        && !paramsObj.getActivity().isFinishing() && !NotificationDialogHelper.areNotificationsEnabled()) {
                    // 先弹出对话框，无论用户如何选择都会开始下载
                    NotificationDialogHelper.showDialog(paramsObj.getActivity(), new DialogCallback() {
                        @Override
                        public void onConfirm() {
                            onPositive();
                        }

                        @Override
                        public void onDismiss() {
                            onNegative();
                        }

                        public void onPositive() {
                            DownloadLogger.log(logTag, decrypt_string.decrypt(new int[]{}) + title2);
                            startTask(downloadTask, switchStatus, tryHijack);
                        }

                        public void onNegative() {
                            DownloadLogger.log(logTag, decrypt_string.decrypt(new int[]{}) + title2);
                            startTask(downloadTask, switchStatus, tryHijack);
                        }
                    });
                } else {
                    DownloadLogger.log(logTag, decrypt_string.decrypt(new int[]{}) + title2);
                    startTask(downloadTask, switchStatus, tryHijack);
                    // The returned info is not used here.
                    downloadTask.getDownloadInfo();
                }
            }
            return downloadID;
        } catch (Throwable th3) {
            // Any Throwable is reported to the builder's monitor with code 1003, logged, and
            // turned into the failure id 0.
            DownloadMonitor.reportToMonitorDepend(paramsObj.getMonitorDepend(), null, new BaseException(1003, IoUtils.formatError(th3, decrypt_string.decrypt(new int[]{}))), 0);
            DownloadLogger.logError(logTag, String.format(decrypt_string.decrypt(new int[]{}), new Object[]{th3}));
            return 0;
        }
    }

    /**
     * 开启下载任务
     */
    private void startTask(DownloadTask newTask, int antiHijackErrorCode, boolean savePathRedirected) {
        if (newTask == null) {
            return;
        }
        // Download starts first, and the info fields are set afterwards, only when the task
        // exposes a DownloadInfo.
        newTask.download();
        DownloadInfo downloadInfo = newTask.getDownloadInfo();
        if (downloadInfo != null) {
            downloadInfo.setAntiHijackErrorCode(antiHijackErrorCode);
        }
        // The redirected flag is only ever set to true, never cleared.
        if (downloadInfo != null && savePathRedirected) {
            downloadInfo.setSavePathRedirected(savePathRedirected);
        }
    }

    /**
     * 复制有效的请求头，缺少默认请求头时补上
     */
    private List<UrlPair> startDownloadHeaders(List<UrlPair> paramsList) {
        // Builds a new list, so the caller's list is never changed. Null pairs and pairs with an
        // empty field are dropped, and the default pair is appended when no kept pair matches its
        // first field: two valid pairs without it give three.
        List<UrlPair> headerList = new ArrayList<UrlPair>();
        String UA = decrypt_string.decrypt(new int[]{});
        boolean addedUaFulg = false;
        if (paramsList != null && paramsList.size() > 0) {
            for (UrlPair pair : paramsList) {
                if (!(pair == null || TextUtils.isEmpty(pair.getUrl()) || TextUtils.isEmpty(pair.getName()))) {
                    if (pair.getUrl().equals(UA)) {
                        addedUaFulg = true;
                    }
                    headerList.add(new UrlPair(pair.getUrl(), pair.getName()));
                }
            }
        }
        if (!addedUaFulg) {
            // The appended pair combines the fixed key with DeviceInfo.userAgent.
            headerList.add(new UrlPair(UA, DeviceInfo.userAgent));
        }
        return headerList;
    }

    /**
     * 按文件名后缀修正 MIME 类型
     */
    public String resolveMimeType(String fileName, String mimeType) {
        // A null or empty file name returns the given type unchanged; otherwise the same suffix
        // rule as in startDownload applies.
        if (!TextUtils.isEmpty(fileName) && fileName.endsWith(decrypt_string.decrypt(new int[]{})) && !ApkInstallHelper.isExpectedValue(mimeType)) {
            return decrypt_string.decrypt(new int[]{});
        }
        return mimeType;
    }

    /**
     * 创建事件监听器
     */
    private DownloadNotificationListener createEventListener(final InstallHelper helper) {
        // With no helper, the task gets no event listener at all.
        if (helper == null) {
            return null;
        }
        return new DownloadNotificationListener() {
            @Override
            public void onEvent(int event, DownloadInfo downloadInfo, String arg, String extra) {
                // Events 1, 3, 5, 6 and 7 pass status and download time, 8 passes the package
                // name, 9 the app context and 10 the whole info; other codes are ignored.
                switch (event) {
                    case 1:
                    case 3:
                    case 5:
                    case 6:
                    case 7:
                        helper.onStatusEvent(event, arg, downloadInfo.getStatus(), downloadInfo.getDownloadTime());
                        return;
                    case 8:
                        helper.onPackageEvent(event, downloadInfo.getPackageName(), arg, extra);
                        return;
                    case 9:
                        helper.onAppContextEvent(DownloaderManager.getAppContext(), arg);
                        return;
                    case 10:
                        helper.onDownloadInfo(downloadInfo);
                        return;
                    default:
                        return;
                }
            }

            @Override
            public boolean shouldHandle(boolean success) {
                return helper.shouldHandle(success);
            }

            @Override
            public String getTag() {
                return helper.getTag();
            }
        };
    }

    /**
     * 查找下载信息，依次在以下目录中寻找：
     * 1 全局下载目录
     * 2 外置私有下载目录
     * 3 外置公有下载目录
     * 4 内部文件目录
     * 都找不到且配置允许时，再查找保存路径被重定向的任务
     */
    public DownloadInfo findDownloadInfo(Context context, String url) {
        // The first directory that yields a record wins, in the order global save dir, external
        // private downloads, public downloads, then internal files. A null directory, such as
        // getExternalFilesDir when storage is unavailable, is skipped by findInDirectory.
        if (TextUtils.isEmpty(url) || context == null) {
            return null;
        }
        try {
            DownloadInfo downloadInfo = findInDirectory(context, url, getGlobalSaveDir2());
            if (downloadInfo == null) {
                downloadInfo = findInDirectory(context, url, context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS));
            }
            if (downloadInfo == null) {
                downloadInfo = findInDirectory(context, url,
                                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS));
            }
            if (downloadInfo == null) {
                downloadInfo = findInDirectory(context, url, context.getFilesDir());
            }

            // The search over redirected save paths runs only when this default setting is true
            // and all four directory lookups failed.
            boolean redirected = DownloadSettings.getDefault().getBoolean(decrypt_string.decrypt(new int[]{}));
            if(downloadInfo == null && redirected) {
                downloadInfo = findRedirectedInfo(context, url);
            }

            return downloadInfo;
        } catch (Throwable inner_e) {
            // Any Throwable from the lookups is logged, and null is returned.
            DownloadLogger.log(logTag, String.format(decrypt_string.decrypt(new int[]{}), new Object[]{
                    inner_e.getMessage()}));
        }
        return null;
    }

    /**
     * 查询下载记录是否存在
     */
    private DownloadInfo findInDirectory(Context context, String url, File file) {
        // The lookup is by URL plus the directory's absolute path; a null argument yields null.
        if (!(context == null || TextUtils.isEmpty(url) || file == null)) {
            return Downloader.getInstance(context).getDownloadInfo(url, file.getAbsolutePath());
        }
        return null;
    }

    private DownloadInfo findRedirectedInfo(Context context, String url) {
        Downloader instance = Downloader.getInstance(context);
        List<DownloadInfo> downloadInfoList = instance.getDownloadInfoList(url);
        if (downloadInfoList != null) {
            // Returns the first record for the URL that is flagged as redirected, so the order of
            // the list returned by the downloader decides between duplicates.
            for (DownloadInfo downloadInfo : downloadInfoList) {
                if (downloadInfo != null && downloadInfo.isSavePathRedirected()) {
                    return downloadInfo;
                }
            }
        }
        return null;
    }

    /**
     * 获取未完成下载列表
     */
    public List<DownloadInfo> getUncompletedDownloads(Context context) {
        // Only unfinished tasks with one fixed MIME type are returned.
        return Downloader.getInstance(context).getUnCompletedDownloadInfosWithMimeType( decrypt_string.decrypt(new int[]{}));
    }

    /**
     * 获取下载中任务
     */
    public List<DownloadInfo> getDownloadingTasks(Context context) {
        // Same MIME filter as getUncompletedDownloads, limited to tasks that are currently
        // downloading.
        return Downloader.getInstance(context).getDownloadingDownloadInfosWithMimeType( decrypt_string.decrypt(new int[]{}));
    }

    public DownloadCallback getDownloadCallback() {
        return downloadCallback;
    }

    public DownloadStatusCallback getAppCallback() {
        return appCallback;
    }

    public void setAppCallback(DownloadStatusCallback appCallback) {
        this.appCallback = appCallback;
    }

    public ReserveWifiStatusListener getWifiStatusListener() {
        // Delegates to the Downloader bound to the app context, so initialize must have run first.
        return Downloader.getInstance(DownloaderManager.getAppContext()).getReserveWifiStatusListener();
    }

    public void setWifiStatusListener(ReserveWifiStatusListener listener) {
        Downloader.getInstance(DownloaderManager.getAppContext())
                .setReserveWifiStatusListener(listener);
    }

    public void setDownloadDepend(ExtraDepend downloadDepend) {
        this.downloadDepend = downloadDepend;
    }

    public ExtraDepend getDownloadDepend() {
        return downloadDepend;
    }

    public void setMonitor(MonitorDepend monitor) {
        this.monitor = monitor;
    }

    public MonitorDepend getMonitor() {
        return monitor;
    }

    public void restartRetryTimer(int delaySeconds) {
        // Uses the same on/off setting as ensureReceiverRegistered.
        if(DownloadSettings.getDefault().getIntOr(decrypt_string.decrypt(new int[]{}), 1) <= 0) {
            return;
        }

        // ensureReceiverRegistered already schedules with the configured interval. The
        // scheduleRetry call below cancels that schedule and replaces it, so a delay of 30 fires
        // after 30 seconds, while 0 keeps the configured interval.
        ensureReceiverRegistered();
        scheduleRetry(delaySeconds);
    }

    /**
     * Stored for the ad layer and returned as given; nothing here calls it.
     */
    private com.ss.android.socialbase.downloader.depend.DownloadFinishListener adDownloadManager;

    /** The ad layer that hears finished downloads. */
    public void setAdDownloadManager(com.ss.android.socialbase.downloader.depend.DownloadFinishListener manager) {
        this.adDownloadManager = manager;
    }

    public com.ss.android.socialbase.downloader.depend.DownloadFinishListener getAdDownloadManager() {
        return adDownloadManager;
    }

    public void setReceiverListener(ReceiverListener receiverListener) {
        this.receiverListener = receiverListener;
    }

    public void setDelayedInit(boolean delayedInit) {
        // Read only by the first registerReceivers call, so changes after initialize have no
        // effect.
        this.delayedInit = delayedInit;
    }

    // ---- host parts the notification and install code read ----

    /** Makes the notification builders (null: the default builder). */
    public interface NotificationBuilderProvider {
        /**
         * Host hook that builds a notification builder for a given channel id.
         */
        androidx.core.app.NotificationCompat.Builder createBuilder(Context context, String channelId);
    }

    /**
     * These fields are volatile because they are written by the host and read by notification and
     * install code without any lock.
     */
    private volatile NotificationBuilderProvider notificationBuilderProvider;
    private volatile String notificationChannelId;
    private volatile com.ss.android.socialbase.appdownloader.depend.AppFileUriProvider appFileUriProvider;
    private volatile boolean extraPackageFlags;

    public NotificationBuilderProvider getNotificationBuilderProvider() {
        return notificationBuilderProvider;
    }

    public void setNotificationBuilderProvider(NotificationBuilderProvider provider) {
        notificationBuilderProvider = provider;
    }

    public String getNotificationChannelId() {
        return notificationChannelId;
    }

    public void setNotificationChannelId(String channelId) {
        notificationChannelId = channelId;
    }

    public com.ss.android.socialbase.appdownloader.depend.AppFileUriProvider getAppFileUriProvider() {
        return appFileUriProvider;
    }

    public void setAppFileUriProvider(com.ss.android.socialbase.appdownloader.depend.AppFileUriProvider provider) {
        appFileUriProvider = provider;
    }

    /** Package archives are parsed with the signing-info flag too. */
    public boolean needsExtraPackageFlags() {
        // Returns the host's choice; false until setExtraPackageFlags(true) is called.
        return extraPackageFlags;
    }

    public void setExtraPackageFlags(boolean needed) {
        extraPackageFlags = needed;
    }
}
