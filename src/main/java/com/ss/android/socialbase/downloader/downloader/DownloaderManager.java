/*
 * Acts as the downloader's process-wide registry: static fields hold the HTTP services, fetchers,
 * task store, handlers, listener lists and thread pools, and every part of the downloader reads
 * them through the static getters here. initialize fills the fields from a builder once, supplies
 * defaults for what the builder left empty and registers a broadcast receiver, while configure
 * re-applies builder values at any time. Most getters create a default lazily under the class lock
 * when the field is still null. downloadWithRetry and fetchWithRetry try a configured and a
 * built-in HTTP stack in an order picked from a retry code. Listener lists and pools are shared by
 * all threads, so each list is locked for every change and every walk.
 */
package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.u.ForegroundMonitor;
import com.ss.android.socialbase.downloader.constants.DownloadConstants;
import com.ss.android.socialbase.downloader.constants.DownloadEventType;
import com.ss.android.socialbase.downloader.depend.DownloadCompleteHandler;
import com.ss.android.socialbase.downloader.depend.DownloadConfig;
import com.ss.android.socialbase.downloader.depend.DownloadListener;
import com.ss.android.socialbase.downloader.depend.DownloadStatusListener;
import com.ss.android.socialbase.downloader.depend.NotificationClickCallback;
import com.ss.android.socialbase.downloader.depend.TaskEventListener;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.impls.DefaultChunkCntCalculator;
import com.ss.android.socialbase.downloader.impls.DefaultDownloadCache;
import com.ss.android.socialbase.downloader.impls.DefaultRetryDelayPolicy;
import com.ss.android.socialbase.downloader.impls.DefaultTaskHasher;
import com.ss.android.socialbase.downloader.impls.DownloadHandleService;
import com.ss.android.socialbase.downloader.impls.DownloadManagerProxy;
import com.ss.android.socialbase.downloader.impls.DownloadScheduler;
import com.ss.android.socialbase.downloader.impls.DownloadServiceLauncher;
import com.ss.android.socialbase.downloader.impls.DownloadServiceProxy;
import com.ss.android.socialbase.downloader.impls.DownloadTaskManager;
import com.ss.android.socialbase.downloader.impls.HeadRequestConnector;
import com.ss.android.socialbase.downloader.impls.OkHttpDownloadService;
import com.ss.android.socialbase.downloader.io.IoUtils;
import com.ss.android.socialbase.downloader.log.DownloadLogger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;
import com.ss.android.socialbase.downloader.model.UrlPair;
import com.ss.android.socialbase.downloader.monitor.DownloadMonitorListener;
import com.ss.android.socialbase.downloader.monitor.DownloadNotifier;
import com.ss.android.socialbase.downloader.monitor.DownloadMonitor;
import com.ss.android.socialbase.downloader.network.DnsService;
import com.ss.android.socialbase.downloader.network.DownloadFetcher;
import com.ss.android.socialbase.downloader.network.HttpResponse2;
import com.ss.android.socialbase.downloader.network.HeadHttpConnection;
import com.ss.android.socialbase.downloader.network.IDownloadHttpService;
import com.ss.android.socialbase.downloader.x.DownloadSettings;
import com.ss.android.socialbase.downloader.worker.NamedThreadFactory;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.Dns;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;

import org.json.JSONObject;

public class DownloaderManager {

    /**
     * Service used by downloadOnce in mode 1; null until a builder or setHttpService supplies one.
     */
    private static volatile IDownloadHttpService httpService;

    /**
     * Built-in OkHttp-based service used by downloadOnce in mode 0, created on first use by
     * getHeadHttpService.
     */
    private static volatile IDownloadHttpService headHttpService;


    /**
     * Fetcher used by fetchOnce in mode 1; may stay null, which makes mode 1 fail with error 1022.
     */
    private static volatile DownloadFetcher downloadFetcher;

    /**
     * Built-in fetcher used by fetchOnce in mode 0, created on first use by getBackupFetcher.
     */
    private static volatile DownloadFetcher backupFetcher;


    private static volatile DownloadDatabase downloadEngine;

    private static volatile DownloadTaskManager taskDao;

    private static volatile DownloadServiceHandler stateHandler;

    private static volatile DownloadServiceHandler downloadHandler;

    private static volatile DownloadNotifier downloadNotifier;

    private static volatile TaskHasher taskStatusProvider;

    private static volatile ChunkCntCalculator chunkCntCalculator;

    private static volatile ConfigReporter downloadCache;

    private static volatile RetryDelayPolicy downloadSettings;

    private static volatile NotificationClickCallback downloadInterceptor;

    private static volatile MonitorConfig monitorConfig;

    private static volatile DownloadStatusNotifier downloadInitializer;

    private static volatile DownloadReceiver downloadReceiver;

    /**
     * Not volatile; it is only read or written while the class lock is held, in
     * registerNetworkReceiver via initialize and in unregisterNetworkReceiver.
     */
    private static boolean receiverRegistered = false;

    private static volatile DnsService dnsResolver;

    private static volatile DnsService downloadDns;

    private static volatile TtNetHandler ttnetHandler;

    private static volatile Context appContext;

    private static ReserveWifiStatusListener debugHandler;

    /**
     * Mirrors whether httpService is non-null, and is recomputed on each setHttpService call.
     */
    private static volatile boolean httpServiceReady = false;

    private static volatile OkHttpClient okHttpClient = null;

    /**
     * Source of getDownloadConfigJson; replaced by setMonitorConfig, which also reloads
     * DownloadSettings.
     */
    private static volatile DownloadConfig downloadConfig;

    private static volatile ServiceProvider downloaderProvider;

    /**
     * Filled at most once, by the first non-empty list passed to setDownloadCompleteHandlers.
     */
    private static final List<DownloadCompleteHandler> downloadCompleteHandlers = new ArrayList<>();

    /**
     * Pool sizes follow the core count, e.g. 4 cores give 5 threads here, 9 for chunks, and 5 each
     * for IO and the database.
     */
    private static final int cpuThreadCount = Runtime.getRuntime().availableProcessors() + 1;

    private static final int chunkThreadCount = Runtime.getRuntime().availableProcessors() * 2 + 1;

    private static final int ioThreadCount = cpuThreadCount;

    private static final int dbThreadCount = ioThreadCount;

    private static volatile ExecutorService cpuExecutor;

    private static volatile ExecutorService ioExecutor;

    private static volatile ExecutorService defaultDownloadExecutor;

    private static volatile ExecutorService frequentDownloadExecutor;

    private static volatile ExecutorService apkDownloadExecutor;

    private static volatile ExecutorService dbExecutor;

    private static volatile ExecutorService chunkExecutor;

    private static volatile ExecutorService okHttpDispatcherExecutor;

    /**
     * Replaced only by builder values above 1024, so a smaller request keeps 8192 bytes.
     */
    private static int writeBufferSize = 8192;

    private static final List<DownloadListener> taskListeners = new ArrayList<>();

    private static final List<TaskEventListener> taskEventListeners = new ArrayList<>();

    private static boolean autoRefreshUnSuccess = true;

    /**
     * Used both as the listener store and as the lock for adding to it.
     */
    private static volatile List<DownloadStatusListener> downloadTaskListeners = new ArrayList<>();

    /**
     * Clamped by initialize to the range 1 to cpuThreadCount.
     */
    private static int maxDownloadPoolSize;

    /**
     * Only ever switched on by the builder; startDownloadService sets it itself and clears it
     * again if starting the service throws.
     */
    private static volatile boolean downloadInMultiProcess = false;

    private static int downloadExpSwitch;

    private static volatile ScheduledExecutorService scheduledExecutor;

    private static boolean logEnabled = false;

    private static DownloadMonitorListener downloadLogger;

    /**
     * Set last in initialize, so a second initialize call only logs a warning and changes nothing.
     */
    private static volatile boolean initialized = false;

    private DownloaderManager() {

    }

    /**
     * Applies builder values under the class lock without defaults, receiver registration or the
     * initialized check, so it may run before or after initialize.
     */
    static synchronized void configure(DownloaderBuilder builder) {
        applyBuilderSettings(builder);
    }

    /**
     * One-time setup, serialised on the class lock; calls after the first successful one return
     * after a warning.
     */
    static void initialize(DownloaderBuilder builder) {
        synchronized (DownloaderManager.class) {
            if (initialized) {
                DownloadLogger.logWarn(decrypt_string.decrypt(new int[]{54811, 95, 116, 108, 117, 119, 116, 122, 127, 88, 116, 118, 107, 116, 117, 126, 117, 111, 86, 122, 117, 122, 124, 126, 105}), decrypt_string.decrypt(new int[]{52459, 136, 132, 134, 155, 132, 133, 142, 133, 159, 203, 131, 138, 152, 203, 130, 133, 130, 159}));
                return;
            }
            // Captured before the builder is applied, so the check below can tell whether this
            // builder turned multi-process mode on.
            boolean wasMultiProcess = downloadInMultiProcess;
            applyBuilderSettings(builder);

            // Each missing collaborator gets its default here, so the getters below normally find
            // their field already set.
            if (downloadEngine == null) {
                downloadEngine = new DownloadManagerProxy();
            }
            if (stateHandler == null) {
                stateHandler = new DownloadServiceProxy();
            }
            // The provider is made non-null first because the next two steps call it
            // unconditionally.
            if (downloaderProvider == null) {
                downloaderProvider = new com.ss.android.socialbase.downloader.impls.IndependentProcessProvider();
            }
            if (downloadHandler == null && downloaderProvider != null) {
                downloadHandler = downloaderProvider.onComplete();
            }
            com.ss.android.socialbase.downloader.downloader.DownloadTaskManager.getInstance().setIndependentProxy(downloaderProvider.createProxy());
            if (taskStatusProvider == null) {
                taskStatusProvider = new DefaultTaskHasher();
            }
            if (taskDao == null) {
                taskDao = new DownloadScheduler();
            }
            if (chunkCntCalculator == null) {
                chunkCntCalculator = new DefaultChunkCntCalculator();
            }
            if (downloadCache == null) {
                downloadCache = new DefaultDownloadCache();
            }
            if (downloadSettings == null) {
                downloadSettings = new DefaultRetryDelayPolicy();
            }

            // Out-of-range sizes fall back to the CPU thread count: with 8 cores that is 9, so a
            // builder value of 20 or of 0 both end as 9.
            if (maxDownloadPoolSize <= 0 || maxDownloadPoolSize > cpuThreadCount) {
                maxDownloadPoolSize = cpuThreadCount;
            }

            registerNetworkReceiver();

            // A builder that newly enables multi-process mode in a secondary process starts the
            // service launcher instead of preparing IoUtils here.
            if (downloadInMultiProcess && !wasMultiProcess && !IoUtils.isMainProcess()) {
                DownloadServiceLauncher.getInstance(true).startService();
            } else {
                // IoUtils.init is moved off the main thread onto the IO pool; on any other thread
                // it runs inline before initialize returns.
                if (IoUtils.isMainThread()) {
                    ExecutorService backup = getIoExecutor();
                    if (backup != null) {
                        backup.execute(new Runnable() {
                            @Override
                            public void run() {
                                Context ctx = getAppContext();
                                if (ctx != null) {
                                    IoUtils.init(ctx);
                                }
                            }
                        });
                    }
                } else {
                    Context ctx = getAppContext();
                    if (ctx != null) {
                        IoUtils.init(ctx);
                    }
                }
            }

            initAppInfo();

            // Set only after every step above, so isInitialized turns true once setup has fully
            // run.
            initialized = true;
        }
    }

    /**
     * Copies each non-null or non-zero builder value into its field; a null builder changes
     * nothing. Later steps override earlier ones: the chunk-adjust calculator replaces the
     * chunk-count calculator, and the TtNetHandler block replaces the HTTP service and fetcher set
     * just above it.
     */
    private static void applyBuilderSettings(DownloaderBuilder builder) {
        if (builder == null) {
            return;
        }
        if (builder.getContext() != null) {
            setAppContext(builder.getContext());
        }
        if (builder.getDownloadCache() != null) {
            setDownloadCache(builder.getDownloadCache());
        }
        if (builder.getIdGenerator() != null) {
            setTaskStatusProvider(builder.getIdGenerator());
        }
        if (builder.getChunkCntCalculator() != null) {
            setChunkCntCalculator(builder.getChunkCntCalculator());
        }
        if (builder.getNotificationClickCallback() != null) {
            setDownloadInterceptor(builder.getNotificationClickCallback());
        }
        // A zero means the builder left it unset; negative values pass here but
        // setMaxDownloadPoolSize ignores them.
        if (builder.getMaxDownloadPoolSize() != 0) {
            setMaxDownloadPoolSize(builder.getMaxDownloadPoolSize());
        }
        if (builder.getHttpService() != null) {
            setHttpService(builder.getHttpService());
        }
        // The builder's head service value is stored in the fetcher slot, so it serves fetchOnce
        // mode 1, not downloadOnce mode 0.
        if (builder.getHeadHttpService() != null) {
            setDownloadFetcher(builder.getHeadHttpService());
        }
        if (builder.getDownloadLaunchHandler() != null) {
            setDownloadInitializer(builder.getDownloadLaunchHandler());
        }
        if (builder.getCPUThreadExecutor() != null) {
            setCpuExecutor(builder.getCPUThreadExecutor());
        }
        if (builder.getIOThreadExecutor() != null) {
            setIoExecutor(builder.getIOThreadExecutor());
        }
        if (builder.getMixDefaultDownloadExecutor() != null) {
            setDefaultDownloadExecutor(builder.getMixDefaultDownloadExecutor());
        }
        if (builder.getMixFrequentDownloadExecutor() != null) {
            setFrequentDownloadExecutor(builder.getMixFrequentDownloadExecutor());
        }
        if (builder.getMixApkDownloadExecutor() != null) {
            setApkDownloadExecutor(builder.getMixApkDownloadExecutor());
        }
        if (builder.getDBThreadExecutor() != null) {
            setDbExecutor(builder.getDBThreadExecutor());
        }
        if (builder.getChunkThreadExecutor() != null) {
            setChunkExecutor(builder.getChunkThreadExecutor());
        }
        if (builder.getOkHttpDispatcherExecutor() != null) {
            setOkHttpDispatcherExecutor(builder.getOkHttpDispatcherExecutor());
        }
        if (!builder.getDownloadCompleteHandlers().isEmpty()) {
            setDownloadCompleteHandlers(builder.getDownloadCompleteHandlers());
        }
        if (builder.getMonitorConfig() != null) {
            monitorConfig = builder.getMonitorConfig();
        }
        // Buffers of 1024 bytes or less are ignored, leaving the previous size, 8192 by default.
        if (builder.getWriteBufferSize() > 1024) {
            writeBufferSize = builder.getWriteBufferSize();
        }
        if (builder.getChunkAdjustCalculator() != null) {
            setChunkCntCalculator(builder.getChunkAdjustCalculator());
        }
        // This only switches the mode on, so a later builder cannot turn it off again.
        if (builder.isDownloadInMultiProcess()) {
            downloadInMultiProcess = true;
        }
        if (builder.getDownloadExpSwitch() != 0) {
            downloadExpSwitch = builder.getDownloadExpSwitch();
        }
        if (builder.getDownloadSetting() != null) {
            setMonitorConfig(builder.getDownloadSetting());
        }
        if (builder.getDownloadDns() != null) {
            downloadDns = builder.getDownloadDns();
        }
        // With the handler enabled its service and fetcher take mode 1; otherwise mode 1 reuses
        // the built-in defaults, so both retry modes hit the same stack.
        if (builder.getTTNetHandler() != null) {
            ttnetHandler = builder.getTTNetHandler();
            if (ttnetHandler.isEnabled()) {
                setHttpService(ttnetHandler.getHttpService());
                setDownloadFetcher(ttnetHandler.getDownloadFetcher());
            } else {
                setHttpService(getHeadHttpService());
                setDownloadFetcher(getBackupFetcher());
            }
        }
        // Applied whether or not the builder set it, so each configure call overwrites the
        // previous choice.
        setAutoRefreshUnSuccess(builder.needAutoRefreshUnSuccessTask());
        if (builder.getDownloadMonitorListener() != null) {
            setDownloadLogger(builder.getDownloadMonitorListener());
        }
    }

    /**
     * Runs under the class lock via initialize. If registering throws, for example with no context
     * set, the flag stays false and the next call tries again.
     */
    private static void registerNetworkReceiver() {
        if (downloadReceiver == null) {
            downloadReceiver = new DownloadReceiver();
        }
        // Prevents registering the same receiver twice when initialize runs again after a failed
        // attempt.
        if (receiverRegistered) {
            return;
        }
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(decrypt_string.decrypt(new int[]{49683, 114, 125, 119, 97, 124, 122, 119, 61, 125, 118, 103, 61, 112, 124, 125, 125, 61, 80, 92, 93, 93, 86, 80, 71, 90, 69, 90, 71, 74, 76, 80, 91, 82, 93, 84, 86}));
            appContext.registerReceiver(downloadReceiver, filter);
            receiverRegistered = true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing unless a registration succeeded; clearing the flag lets registerNetworkReceiver
     * register again later.
     */
    static synchronized void unregisterNetworkReceiver() {
        try {
            if (receiverRegistered && downloadReceiver != null && appContext != null) {
                appContext.unregisterReceiver(downloadReceiver);
                receiverRegistered = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the first call acts; the flag is set before the attempt so concurrent calls see it, and
     * is cleared if starting the service throws so a later call can retry.
     */
    public static void startDownloadService() {
        synchronized (DownloaderManager.class) {
            if (downloadInMultiProcess) {
                return;
            }
            downloadInMultiProcess = true;
            try {
                Intent intent = new Intent(getAppContext(), DownloadHandleService.class);
                intent.setAction(decrypt_string.decrypt(new int[]{52380, 255, 243, 241, 178, 239, 239, 178, 253, 242, 248, 238, 243, 245, 248, 178, 248, 243, 235, 242, 240, 243, 253, 248, 249, 238, 178, 253, 255, 232, 245, 243, 242, 178, 209, 201, 208, 200, 213, 195, 204, 206, 211, 223, 217, 207, 207, 195, 210, 211, 200, 213, 218, 197}));
                getAppContext().startService(intent);
                // Outside the main process the launcher is started as well as the intent-based
                // service.
                if (!IoUtils.isMainProcess()) {
                    DownloadServiceLauncher.getInstance(true).startService();
                }
            } catch (Throwable t) {
                downloadInMultiProcess = false;
                t.printStackTrace();
            }
        }
    }

    public synchronized static boolean isDownloadInMultiProcess() {
        return downloadInMultiProcess;
    }

    public static IDownloadHttpService getHttpService() {
        return httpService;
    }

    /**
     * Null listeners are dropped; duplicates are kept, unlike the other listener lists.
     */
    public static void addDownloadListener(DownloadStatusListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (downloadTaskListeners) {
            downloadTaskListeners.add(listener);
        }
    }

    /**
     * Hands out the list object itself; the lock guards only the read, so callers that walk it
     * must lock it themselves.
     */
    public static List<DownloadStatusListener> getDownloadTaskListeners() {
        synchronized (downloadTaskListeners) {
            return downloadTaskListeners;
        }
    }


    /**
     * Walked by notifyEvent under its own lock, so a listener that adds another listener to this
     * list from inside onEvent on the same thread would change the list during the walk.
     */
    private static final List<com.ss.android.socialbase.downloader.monitor.DownloadEventListener> eventListeners = new ArrayList<>();

    /** Event listeners hear the downloader's monitor events (notifyEvent). */
    public static void addTaskListener(com.ss.android.socialbase.downloader.monitor.DownloadEventListener listener) {
        synchronized (eventListeners) {
            if (listener != null && !eventListeners.contains(listener)) {
                eventListeners.add(listener);
            }
        }
    }

    /**
     * Each listener runs on the caller's thread while the list lock is held, so a slow listener
     * delays others who add or notify.
     */
    public static void notifyEvent(int downloadId, String label, org.json.JSONObject extra) {
        synchronized (eventListeners) {
            for (com.ss.android.socialbase.downloader.monitor.DownloadEventListener li : eventListeners) {
                li.onEvent(downloadId, label, extra);
            }
        }
    }

    /**
     * Adding the same listener twice keeps one entry.
     */
    public static void addTaskListener(DownloadListener listener) {
        synchronized (taskListeners) {
            if (listener != null && !taskListeners.contains(listener)) {
                taskListeners.add(listener);
            }
        }
    }

    public static void removeTaskListener(DownloadListener listener) {
        synchronized (taskListeners) {
            if (listener != null && taskListeners.contains(listener)) {
                taskListeners.remove(listener);
            }
        }
    }

    /**
     * START and END are forwarded to every listener; any other event type reaches no one. After
     * END the list is emptied, so a listener hears a single start and end unless it registers
     * again.
     */
    public static void notifyTaskListeners(DownloadEventType eventType) {
        synchronized (taskListeners) {
            for (DownloadListener li : taskListeners) {
                if (li != null) {
                    if (eventType == DownloadEventType.START) {
                        li.onStart();
                    } else if (eventType == DownloadEventType.END) {
                        li.onEnd();
                    }
                }
            }
            if (eventType == DownloadEventType.END) {
                taskListeners.clear();
            }
        }
    }

    /**
     * Calls each non-null task event listener on the caller's thread, under the list lock.
     */
    public static void notifyTaskStart(DownloadTask downloadTask, int downloadId) {
        synchronized (taskEventListeners) {
            for (TaskEventListener li : taskEventListeners) {
                if (li != null) {
                    li.onTaskStart(downloadTask, downloadId);
                }
            }
        }
    }

    public static void notifyTaskEnd(DownloadTask downloadTask, int downloadId) {
        synchronized (taskEventListeners) {
            for (TaskEventListener li : taskEventListeners) {
                if (li != null) {
                    li.onTaskEnd(downloadTask, downloadId);
                }
            }
        }
    }

    public static DownloadFetcher getHttpClient() {
        return downloadFetcher;
    }

    public static DownloadNotifier getDownloadNotifier() {
        return downloadNotifier;
    }

    /**
     * Shortcut with no redirect, retry code 0 and no reporting; when flag is false the retry code
     * becomes 2 inside the full version, so only the configured service is tried.
     */
    public static HttpResponse2 downloadWithRetry(boolean flag, int readBufferSize, String originalUrl,
                                                           List<UrlPair> cookies) throws Exception {
        return downloadWithRetry(flag, readBufferSize, originalUrl, null, cookies, 0, false,
                null);
    }

    /**
     * Tries each mode from getRetryOrder and returns the first non-null response. A redirect URL
     * forces code 1, built-in service only; otherwise a false flag forces code 2, configured
     * service only. Example: flag true, no redirect, code 0 gives order {1, 0}; if mode 1 throws,
     * mode 0 is tried, and if mode 0 also throws, its exception is rethrown.
     */
    public static HttpResponse2 downloadWithRetry(boolean flag, int readBufferSize, String originalUrl, String redirectUrl,
                                                           List<UrlPair> cookies, int retryEnableCount, boolean reportFailure, DownloadInfo downloadInfo)
            throws Exception {

        List<UrlPair> modifiedCookies = cookies;

        // The redirect URL travels as an extra header pair; when a list was passed it is appended
        // to the caller's own list.
        if (!TextUtils.isEmpty(redirectUrl)) {
            if (modifiedCookies == null) {
                modifiedCookies = new ArrayList<>();
            }
            modifiedCookies.add(new UrlPair(decrypt_string.decrypt(new int[]{9227, 120, 120, 84, 111, 84, 121, 110, 122, 126, 110, 120, 127, 84, 99, 100, 120, 127, 84, 98, 123, 84, 58, 58, 63}), redirectUrl));
            retryEnableCount = 1;
        } else if (!flag) {
            retryEnableCount = 2;
        }
        int[] order = getRetryOrder(retryEnableCount);
        Exception lastException = null;
        for (int mode : order) {
            try {
                HttpResponse2 res = downloadOnce(readBufferSize, originalUrl, redirectUrl, modifiedCookies, mode, reportFailure, downloadInfo);
                if (res != null) {
                    return res;
                }
            } catch (Exception e) {
                lastException = e;
                // An expiry error during an expired-redownload with a valid header list is
                // rethrown at once, so the remaining modes are not tried.
                if (downloadInfo != null && downloadInfo.isExpiredRedownload()
                        && ((IoUtils.isExpiredException(e)
                        && IoUtils.isValidList(modifiedCookies)))) {
                    DownloadLogger.log(decrypt_string.decrypt(new int[]{29551, 11, 12, 14, 12, 7, 85, 85, 7, 27, 27, 31, 79, 10, 23, 12, 10, 31, 27, 6, 0, 1, 79, 92, 95, 91, 67, 79, 27, 7, 29, 0, 24, 79, 10, 23, 12, 10, 31, 6, 27, 0, 1, 67, 79, 1, 0, 27, 79, 29, 10, 27, 29, 22, 79}) + e);
                    throw e;
                }
            }
        }
        // Reached when every mode failed or returned null; only the last exception survives, and
        // all-null results give null.
        if (lastException != null) {
            throw lastException;
        }
        return null;
    }

    /**
     * One attempt through the service chosen by mode; when reporting is on, the elapsed time and
     * outcome go to DownloadMonitor on both success and failure.
     */
    private static HttpResponse2 downloadOnce(int readBufferSize, String originalUrl, String redirectUrl, List<UrlPair> cookies,
                                                       int mode, boolean reportFailure, DownloadInfo downloadInfo)
            throws BaseException, IOException {
        // Mode 1 may find no configured service, while mode 0 always gets the built-in one,
        // created here if needed.
        IDownloadHttpService client = mode == 1 ? getHttpService() : getHeadHttpService();
        if (client == null) {
            throw new BaseException(1022,
                    new IOException(decrypt_string.decrypt(new int[]{29982, 118, 106, 106, 110, 77, 123, 108, 104, 119, 125, 123, 62, 112, 113, 106, 62, 123, 102, 119, 109, 106, 50, 62, 112, 123, 106, 82, 119, 124, 62, 35, 62}) + mode));
        }
        long t = 0;
        HttpResponse2 res;
        try {
            // The start time is taken only when reporting, since the duration is used only in
            // those reports.
            if (reportFailure) {
                t = System.currentTimeMillis();
            }
            res = client.downloadWithConnection(readBufferSize, originalUrl, cookies);
        } catch (Throwable e) {
            if (reportFailure) {
                // only I/O failures are passed on as the error
                DownloadMonitor.reportNetworkError(null, originalUrl, redirectUrl,
                        System.currentTimeMillis() - t, decrypt_string.decrypt(new int[]{51023, 40, 42, 59}), mode,
                        e instanceof IOException ? (IOException) e : null, downloadInfo);
            }
            // Every failure is rethrown after the report, so downloadWithRetry decides whether to
            // move to the next mode.
            throw e;
        }
        if (reportFailure) {
            DownloadMonitor.reportNetworkError(res, originalUrl, redirectUrl, System.currentTimeMillis() - t,
                    decrypt_string.decrypt(new int[]{38238, 57, 59, 42}), mode, null, downloadInfo);
        }
        return res;
    }

    public static HeadHttpConnection fetchWithRetry(String originalUrl,
                                                    List<UrlPair> cookies) throws Exception {
        return fetchWithRetry(originalUrl, cookies, 0, false, null);
    }

    /**
     * Same mode order as downloadWithRetry but with no redirect handling, no flag override and no
     * early stop: every mode is tried until one returns non-null.
     */
    public static HeadHttpConnection fetchWithRetry(String originalUrl,
                                                    List<UrlPair> cookies, int retryEnableCount, boolean reportFailure, DownloadInfo downloadInfo)
            throws Exception {
        int[] order = getRetryOrder(retryEnableCount);
        Exception lastException = null;
        for (int mode : order) {
            try {
                HeadHttpConnection res = fetchOnce(originalUrl, cookies, mode, reportFailure, downloadInfo);
                if (res != null) {
                    return res;
                }
            } catch (Exception e) {
                lastException = e;
            }
        }
        if (lastException != null) {
            throw lastException;
        }
        return null;
    }

    /**
     * One attempt through the fetcher chosen by mode, mode 1 being the configured fetcher and mode
     * 0 the built-in one, with the same timing and reporting pattern as downloadOnce.
     */
    private static HeadHttpConnection fetchOnce(String originalUrl,
                                                List<UrlPair> cookies, int mode, boolean reportFailure, DownloadInfo downloadInfo)
            throws BaseException, IOException {
        // Only mode 1 can find a null fetcher, giving error 1022; getBackupFetcher creates its
        // fetcher when needed.
        DownloadFetcher fetcher = mode == 1 ? getHttpClient() : getBackupFetcher();
        if (fetcher == null) {
            throw new BaseException(1022,
                    new IOException(decrypt_string.decrypt(new int[]{58958, 38, 58, 58, 62, 29, 43, 60, 56, 39, 45, 43, 110, 32, 33, 58, 110, 43, 54, 39, 61, 58, 98, 110, 32, 43, 58, 2, 39, 44, 110, 115, 110}) + mode));
        }
        long t = 0;
        HeadHttpConnection res;
        try {
            if (reportFailure) {
                t = System.currentTimeMillis();
            }
            res = fetcher.lookupResponse(originalUrl, cookies);
        } catch (Throwable e) {
            if (reportFailure) {
                DownloadMonitor.reportNetworkError(null, originalUrl, null,
                        System.currentTimeMillis() - t, decrypt_string.decrypt(new int[]{42945, 169, 164, 160, 165}), mode,
                        e instanceof IOException ? (IOException) e : null, downloadInfo);
            }
            throw e;
        }
        if (reportFailure) {
            DownloadMonitor.reportNetworkError(res, originalUrl, null,
                    System.currentTimeMillis() - t, decrypt_string.decrypt(new int[]{27168, 72, 69, 65, 68}), mode, null, downloadInfo);
        }
        return res;
    }

    // mode 1 uses the configured service, mode 0 the built-in default
    private static int[] getRetryOrder(int retryEnableCount) {
        // Codes: 1 gives only the built-in service, 2 only the configured one, 3 built-in then
        // configured, and 0 or any other value configured then built-in.
        switch (retryEnableCount) {
            case 1:
                return new int[]{0};
            case 2:
                return new int[]{1};
            case 3:
                return new int[]{0, 1};
            case 0:
            default:
                return new int[]{1, 0};
        }
    }

    /**
     * Double-checked locking on a volatile field: the lock is taken only while the field is null,
     * and a second null check inside stops two threads from each creating a service.
     */
    public static IDownloadHttpService getHeadHttpService() {
        if (headHttpService == null) {
            synchronized (DownloaderManager.class) {
                if (headHttpService == null) {
                    headHttpService = new OkHttpDownloadService();
                }
            }
        }
        return headHttpService;
    }

    public static DownloadFetcher getBackupFetcher() {
        if (backupFetcher == null) {
            synchronized (DownloaderManager.class) {
                if (backupFetcher == null) {
                    backupFetcher = new HeadRequestConnector();
                }
            }
        }
        return backupFetcher;
    }

    /**
     * Null is ignored. A DownloadManagerProxy engine is marked ready when the initializer arrives,
     * so its readiness depends on this call.
     */
    public synchronized static void setDownloadInitializer(
            DownloadStatusNotifier downloadInitializer) {
        if (downloadInitializer != null) {
            DownloaderManager.downloadInitializer = downloadInitializer;
            if (downloadEngine instanceof DownloadManagerProxy) {
                ((DownloadManagerProxy) downloadEngine).markReady();
            }
        }
    }

    private static void setCpuExecutor(ExecutorService executor) {
        if (executor != null) {
            cpuExecutor = executor;
        }
    }

    private static void setIoExecutor(ExecutorService executor) {
        if (executor != null) {
            ioExecutor = executor;
        }
    }

    private static void setDefaultDownloadExecutor(ExecutorService executor) {
        if (executor != null) {
            defaultDownloadExecutor = executor;
        }
    }

    private static void setFrequentDownloadExecutor(ExecutorService executor) {
        if (executor != null) {
            frequentDownloadExecutor = executor;
        }
    }

    private static void setApkDownloadExecutor(ExecutorService executor) {
        if (executor != null) {
            apkDownloadExecutor = executor;
        }
    }

    private static void setDbExecutor(ExecutorService executor) {
        if (executor != null) {
            dbExecutor = executor;
        }
    }

    public static void setChunkExecutor(ExecutorService executor) {
        if (executor != null) {
            chunkExecutor = executor;
        }
    }

    public static void setOkHttpDispatcherExecutor(ExecutorService executor) {
        if (executor != null) {
            okHttpDispatcherExecutor = executor;
        }
    }

    /**
     * The emptiness check runs before the lock, so only the first non-empty list is kept and later
     * lists are dropped.
     */
    private static void setDownloadCompleteHandlers(List<DownloadCompleteHandler> handlers) {
        if (downloadCompleteHandlers.isEmpty()) {
            synchronized (downloadCompleteHandlers) {
                downloadCompleteHandlers.addAll(handlers);
            }
        }
    }

    public static void setLogEnabled(boolean logEnabled) {
        DownloaderManager.logEnabled = logEnabled;
    }

    /**
     * A value in DownloadSettings overrides the flag; the flag only supplies the default, 1 or 0,
     * and any positive setting means on.
     */
    public static boolean isLogEnabled() {
        return DownloadSettings.getDefault().getIntOr(decrypt_string.decrypt(new int[]{55834, 105, 109, 115, 110, 121, 114, 69, 116, 117, 110, 69, 123, 111, 110, 117, 69, 120, 117, 117, 110, 69, 105, 127, 104, 108, 115, 121, 127}), logEnabled ? 1 : 0) > 0;
    }

    public synchronized static MonitorConfig getMonitorConfig() {
        return monitorConfig;
    }

    public static void execute(Runnable runnable) {
        execute(runnable, false);
    }

    public static void executeIo(Runnable runnable) {
        executeIo(runnable, false);
    }

    /**
     * Runs inline only when inSync is true and the caller is off the main thread; otherwise the
     * runnable is queued on the main pool. A null runnable is ignored.
     */
    public static void execute(Runnable runnable, boolean inSync) {
        if (runnable == null) {
            return;
        }
        if (!inSync || IoUtils.isMainThread()) {
            getMainExecutor().execute(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * Same inline-or-queue rule as execute, but queues on the IO pool, which falls back to the
     * main pool.
     */
    public static void executeIo(Runnable runnable, boolean inSync) {
        if (runnable == null) {
            return;
        }
        if (!inSync || IoUtils.isMainThread()) {
            getIoExecutor().execute(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * Work from the main thread goes to the database pool; any other thread runs it inline.
     */
    public static void executeDb(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (IoUtils.isMainThread()) {
            getDbExecutor().execute(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * Returns null for a null runnable instead of a Future; otherwise the single-thread scheduler
     * runs it after the delay.
     */
    public static Future scheduleDelayed(Runnable runnable, long delay, TimeUnit unit) {
        if (runnable == null) {
            return null;
        }
        return getScheduledExecutor().schedule(runnable, delay, unit);
    }

    /**
     * Builds the shared pool on first use; core and maximum sizes are equal and the queue is
     * unbounded, so extra tasks wait in the queue instead of adding threads.
     */
    public static ExecutorService getMainExecutor() {
        if (cpuExecutor == null) {
            synchronized (DownloaderManager.class) {
                if (cpuExecutor == null) {
                    ExecutorService rawExecutor = new com.bytedance.sdk.component.thread.pool.ManagedThreadPool(
                            cpuThreadCount, cpuThreadCount, 15L, TimeUnit.SECONDS,
                            new LinkedBlockingQueue<Runnable>(),
                            new NamedThreadFactory(decrypt_string.decrypt(new int[]{28753, 21, 62, 38, 63, 61, 62, 48, 53, 5, 57, 35, 52, 48, 53, 1, 62, 62, 61, 124, 50, 33, 36, 124, 55, 56, 41, 52, 53}), true));
                    // Lets idle core threads exit after 15 seconds; the cast is guarded so a pool
                    // that is not a ThreadPoolExecutor is still used, only without this timeout.
                    try {
                        ((ThreadPoolExecutor) rawExecutor).allowCoreThreadTimeOut(true);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    cpuExecutor = rawExecutor;
                }
            }
        }
        return cpuExecutor;
    }

    /**
     * Without a configured IO pool, IO work shares the main pool.
     */
    public static ExecutorService getIoExecutor() {
        return ioExecutor != null ? ioExecutor : getMainExecutor();
    }

    /**
     * Frequent and APK downloads share the default download pool unless the builder gave them
     * their own.
     */
    public static ExecutorService getFrequentExecutor() {
        return frequentDownloadExecutor != null ? frequentDownloadExecutor : getDefaultExecutor();
    }

    public static ExecutorService getApkExecutor() {
        return apkDownloadExecutor != null ? apkDownloadExecutor : getDefaultExecutor();
    }

    /**
     * Lazily built pool of ioThreadCount threads, with the same 15-second idle timeout as the main
     * pool.
     */
    public static ExecutorService getDefaultExecutor() {
        if (defaultDownloadExecutor == null) {
            synchronized (DownloaderManager.class) {
                if (defaultDownloadExecutor == null) {
                    ExecutorService rawExecutor =
                            new com.bytedance.sdk.component.thread.pool.ManagedThreadPool(ioThreadCount, ioThreadCount, 15L,
                                    TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
                                    new NamedThreadFactory(decrypt_string.decrypt(new int[]{13785, 157, 182, 174, 183, 181, 182, 184, 189, 141, 177, 171, 188, 184, 189, 137, 182, 182, 181, 244, 180, 176, 161, 244, 191, 176, 161, 188, 189}), true));
                    try {
                        ((ThreadPoolExecutor) rawExecutor).allowCoreThreadTimeOut(true);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    defaultDownloadExecutor = rawExecutor;
                }
            }
        }
        return defaultDownloadExecutor;
    }

    /**
     * Chunk downloads get the largest pool, twice the core count plus one, e.g. 9 threads on 4
     * cores.
     */
    public static ExecutorService getChunkExecutor() {
        if (chunkExecutor == null) {
            synchronized (DownloaderManager.class) {
                if (chunkExecutor == null) {
                    ExecutorService rawExecutor =
                            new com.bytedance.sdk.component.thread.pool.ManagedThreadPool(chunkThreadCount, chunkThreadCount, 15L,
                                    TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
                                    new NamedThreadFactory(decrypt_string.decrypt(new int[]{33062, 98, 73, 81, 72, 74, 73, 71, 66, 114, 78, 84, 67, 71, 66, 118, 73, 73, 74, 11, 69, 78, 83, 72, 77, 11, 64, 79, 94, 67, 66}), true));
                    try {
                        ((ThreadPoolExecutor) rawExecutor).allowCoreThreadTimeOut(true);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    chunkExecutor = rawExecutor;
                }
            }
        }
        return chunkExecutor;
    }

    /**
     * Built with the same size as the IO pool but kept separate, so database work does not queue
     * behind downloads.
     */
    public static ExecutorService getDbExecutor() {
        if (dbExecutor == null) {
            synchronized (DownloaderManager.class) {
                if (dbExecutor == null) {
                    ExecutorService rawExecutor =
                            new com.bytedance.sdk.component.thread.pool.ManagedThreadPool(dbThreadCount, dbThreadCount, 15L, TimeUnit.SECONDS,
                                    new LinkedBlockingQueue<Runnable>(),
                                    new NamedThreadFactory(decrypt_string.decrypt(new int[]{35045, 161, 138, 146, 139, 137, 138, 132, 129, 177, 141, 151, 128, 132, 129, 181, 138, 138, 137, 200, 129, 135, 200, 131, 140, 157, 128, 129}), true));
                    try {
                        ((ThreadPoolExecutor) rawExecutor).allowCoreThreadTimeOut(true);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    dbExecutor = rawExecutor;
                }
            }
        }
        return dbExecutor;
    }

    /**
     * Built once; a dispatcher executor set after the first call does not reach this client.
     */
    public static OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            synchronized (DownloaderManager.class) {
                if (okHttpClient == null) {
                    okHttpClient = createOkHttpBuilder().build();
                }
            }
        }
        return okHttpClient;
    }

    /**
     * One thread only, so delayed tasks run one after another.
     */
    public static ScheduledExecutorService getScheduledExecutor() {
        if (scheduledExecutor == null) {
            synchronized (DownloaderManager.class) {
                if (scheduledExecutor == null) {
                    scheduledExecutor = new com.bytedance.sdk.component.executor.pool.ReporterManager(1,
                            new NamedThreadFactory(decrypt_string.decrypt(new int[]{49004, 40, 3, 27, 2, 0, 3, 13, 8, 56, 4, 30, 9, 13, 8, 60, 3, 3, 0, 65, 63, 15, 4, 9, 8, 25, 0, 9}), true));
                }
            }
        }
        return scheduledExecutor;
    }

    /**
     * Returns the builder rather than a client so callers can add settings. Timeouts are 30
     * seconds each, connection failures are retried, redirects followed, and only HTTP/1.1 is
     * offered; OkHttp's own dispatcher is kept unless an executor was configured.
     */
    public static OkHttpClient.Builder createOkHttpBuilder() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(30000, TimeUnit.MILLISECONDS)
                .readTimeout(30000, TimeUnit.MILLISECONDS)
                .writeTimeout(30000, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(true)
                .followRedirects(true)
                .protocols(Collections.singletonList(Protocol.HTTP_1_1));
        if (okHttpDispatcherExecutor != null) {
            builder.dispatcher(new Dispatcher(okHttpDispatcherExecutor));
        }
        return builder;
    }

    /**
     * May be null; unlike getDnsResolver it has no default.
     */
    public static DnsService getDownloadDns() {
        return downloadDns;
    }

    /**
     * Lazily wraps OkHttp's system resolver, so lookups use the platform's host resolution.
     */
    public static DnsService getDnsResolver() {
        if (dnsResolver == null) {
            synchronized (DownloaderManager.class) {
                if (dnsResolver == null) {
                    dnsResolver = new DnsService() {
                        @Override
                        public List<InetAddress> lookup(String hostname)
                                throws UnknownHostException {
                            return Dns.SYSTEM.lookup(hostname);
                        }
                    };
                }
            }
        }
        return dnsResolver;
    }

    public synchronized static DownloadStatusNotifier getDownloadInitializer() {
        return downloadInitializer;
    }

    /**
     * Null keeps the current service, yet the ready flag is recomputed either way from whatever
     * service is now stored.
     */
    public static void setHttpService(IDownloadHttpService httpServiceImpl) {
        if (httpServiceImpl != null) {
            httpService = httpServiceImpl;
        }
        httpServiceReady = httpService != null;
    }

    /**
     * Null keeps the current fetcher.
     */
    public static void setDownloadFetcher(DownloadFetcher download) {
        if (download != null) {
            downloadFetcher = download;
        }
    }


    /**
     * Same double-checked creation as the other lazy getters; initialize normally has already set
     * it.
     */
    public static DownloadDatabase getDownloadEngine() {
        if (downloadEngine == null) {
            synchronized (DownloaderManager.class) {
                if (downloadEngine == null) {
                    downloadEngine = new DownloadManagerProxy();
                }
            }
        }
        return downloadEngine;
    }

    private static void setDownloadEngine(DownloadDatabase manager) {
        if (manager != null) {
            downloadEngine = manager;
        }
    }

    public static DownloadServiceHandler getStateHandler() {
        if (stateHandler == null) {
            synchronized (DownloaderManager.class) {
                if (stateHandler == null) {
                    stateHandler = new DownloadServiceProxy();
                }
            }
        }
        return stateHandler;
    }

    /**
     * Asks the provider on first use; initialize has normally set it already, since it creates a
     * provider first.
     */
    public static DownloadServiceHandler getNotificationHandler() {
        if (downloadHandler == null) {
            synchronized (DownloaderManager.class) {
                if (downloadHandler == null) {
                    downloadHandler = downloaderProvider.onComplete();
                }
            }
        }
        return downloadHandler;
    }

    /**
     * Hands out the list object itself, not a copy.
     */
    public static List<DownloadCompleteHandler> getCompleteHandlers() {
        return downloadCompleteHandlers;
    }

    public static TaskHasher getTaskStatusProvider() {
        if (taskStatusProvider == null) {
            synchronized (DownloaderManager.class) {
                if (taskStatusProvider == null) {
                    taskStatusProvider = new DefaultTaskHasher();
                }
            }
        }
        return taskStatusProvider;
    }

    public static DownloadTaskManager getTaskDao() {
        if (taskDao == null) {
            synchronized (DownloaderManager.class) {
                if (taskDao == null) {
                    taskDao = new DownloadScheduler();
                }
            }
        }
        return taskDao;
    }

    private static void setTaskStatusProvider(TaskHasher provider) {
        if (provider != null) {
            taskStatusProvider = provider;
        }
    }

    /**
     * Non-positive sizes are ignored; initialize later clamps whatever is stored.
     */
    private static void setMaxDownloadPoolSize(int size) {
        if (size > 0) {
            maxDownloadPoolSize = size;
        }
    }

    private static void setDownloadNotifier(DownloadNotifier notifier) {
        if (notifier != null) {
            DownloaderManager.downloadNotifier = notifier;
        }
    }

    public static int getDownloadExpSwitch() {
        return downloadExpSwitch;
    }

    /**
     * Uses the config's JSON when one is set and non-null, otherwise the shared default from
     * DownloadConstants.
     */
    public static JSONObject getDownloadConfigJson() {
        if (downloadConfig != null && downloadConfig.getConfigJson() != null) {
            return downloadConfig.getConfigJson();
        }
        return DownloadConstants.defaultConfigJson;
    }

    /**
     * Fills the process name only when empty and keeps its upper-case copy in step with it.
     */
    public static void initAppInfo() {
        if (TextUtils.isEmpty(DownloadConstants.processName)) {
            DownloadConstants.processName = decrypt_string.decrypt(new int[]{9607, 232, 247, 247, 232});
            DownloadConstants.processNameUpper = DownloadConstants.processName.toUpperCase();
        }
    }

    /**
     * Stores the config first and then reloads settings, and accepts null, unlike most setters
     * here.
     */
    public static void setMonitorConfig(DownloadConfig config) {
        downloadConfig = config;
        DownloadSettings.loadSettings();
    }

    private static void setAutoRefreshUnSuccess(boolean autoRefresh) {
        autoRefreshUnSuccess = autoRefresh;
    }

    public static boolean isAutoRefreshUnSuccess() {
        return autoRefreshUnSuccess;
    }

    public synchronized static int getWriteBufferSize() {
        return writeBufferSize;
    }

    /**
     * Lazily supplies the default calculator when neither builder calculator was set.
     */
    public static ChunkCntCalculator getChunkCntCalculator() {
        if (chunkCntCalculator == null) {
            synchronized (DownloaderManager.class) {
                if (chunkCntCalculator == null) {
                    chunkCntCalculator = new DefaultChunkCntCalculator();
                }
            }
        }
        return chunkCntCalculator;
    }

    private static void setChunkCntCalculator(ChunkCntCalculator chunkCntAdjusts) {
        if (chunkCntAdjusts != null) {
            chunkCntCalculator = chunkCntAdjusts;
        }
    }


    public static void setDownloadInterceptor(NotificationClickCallback downloadInterceptor) {
        if (downloadInterceptor != null) {
            DownloaderManager.downloadInterceptor = downloadInterceptor;
        }
    }

    public static NotificationClickCallback getDownloadInterceptor() {
        return downloadInterceptor;
    }

    public static ConfigReporter getDownloadCache() {
        if (downloadCache == null) {
            synchronized (DownloaderManager.class) {
                if (downloadCache == null) {
                    downloadCache = new DefaultDownloadCache();
                }
            }
        }
        return downloadCache;
    }

    private static void setDownloadCache(ConfigReporter cache) {
        if (cache != null) {
            downloadCache = cache;
        }
    }

    public static RetryDelayPolicy getDownloadSettings() {
        if (downloadSettings == null) {
            synchronized (DownloaderManager.class) {
                if (downloadSettings == null) {
                    downloadSettings = new DefaultRetryDelayPolicy();
                }
            }
        }
        return downloadSettings;
    }

    public static TtNetHandler getTTNetHandler() {
        if (ttnetHandler == null) {
            synchronized (DownloaderManager.class) {
                if (ttnetHandler == null) {
                    ttnetHandler = new TtNetHandler.Default();
                }
            }
        }
        return ttnetHandler;
    }

    /**
     * Holds the application context, not the one passed in, so the context field does not keep a
     * component alive.
     */
    public synchronized static Context getAppContext() {
        return appContext;
    }

    /**
     * The first non-null context wins and later calls are ignored, so ForegroundMonitor is set up
     * once with that context.
     */
    public synchronized static void setAppContext(Context ctx) {
        if (ctx != null && appContext == null) {
            appContext = ctx.getApplicationContext();
            ForegroundMonitor.getInstance().init(appContext);
        }
    }

    /**
     * The id comes from the task key, or the URL when the key is empty, together with the save
     * path; a null info gives 0.
     */
    public static int getTaskId(DownloadInfo info) {
        if (info == null) {
            return 0;
        }
        String key = info.getTaskKey();
        if (TextUtils.isEmpty(key)) {
            key = info.getUrl();
        }
        return getTaskIdFor(key, info.getSavePath());
    }

    /**
     * Delegates to the task hasher; since getTaskStatusProvider creates a default, the 0 branch is
     * reached only if that getter returns null.
     */
    public static int getTaskIdFor(String taskKey, String directory) {
        TaskHasher provider = getTaskStatusProvider();
        if (provider == null) {
            return 0;
        }
        return provider.computeTaskHash(taskKey, directory);
    }

    public synchronized static boolean isHttpServiceReady() {
        return httpServiceReady;
    }

    /**
     * Without a registered listener a do-nothing listener is created and kept; setting null makes
     * the next call create one again.
     */
    public static DownloadMonitorListener getDownloadLogger() {
        if (downloadLogger == null) {
            downloadLogger = new DownloadMonitorListener() {
                @Override
                public void onEnd(int downloadId, String errorCode, JSONObject kv) {

                }

                @Override
                public void onStart(int downloadId, String savePath, JSONObject kv) {

                }
            };
        }
        return downloadLogger;
    }

    public static ReserveWifiStatusListener getDebugHandler() {
        return debugHandler;
    }

    public static void setDownloadLogger(DownloadMonitorListener downloadLogger) {
        DownloaderManager.downloadLogger = downloadLogger;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setDebugHandler(ReserveWifiStatusListener debugHandler) {
        DownloaderManager.debugHandler = debugHandler;
    }

    public static void setDownloaderProvider(ServiceProvider downloaderProvider) {
        // Logs the provider before storing it; a null provider is stored as is.
        DownloadLogger.log(decrypt_string.decrypt(new int[]{27464, 63, 34, 44}), decrypt_string.decrypt(new int[]{48115, 128, 150, 135, 186, 157, 151, 150, 131, 150, 157, 151, 150, 157, 135, 160, 150, 129, 133, 154, 144, 150, 176, 129, 150, 146, 135, 156, 129, 201, 201, 144, 129, 150, 146, 135, 156, 129, 206}) + downloaderProvider);
        DownloaderManager.downloaderProvider = downloaderProvider;
    }

    /**
     * Logs and reports whether a provider has been set; it does not check the provider itself.
     */
    public static boolean isDownloaderAvailable() {
        DownloadLogger.log(decrypt_string.decrypt(new int[]{37139, 100, 121, 119}), decrypt_string.decrypt(new int[]{8971, 120, 126, 123, 123, 100, 121, 127, 70, 126, 103, 127, 98, 91, 121, 100, 104, 49, 49, 54}) + (downloaderProvider != null));
        if (downloaderProvider != null) {
            return true;
        }
        return false;
    }

    public static ServiceProvider getDownloaderProvider() {
        return downloaderProvider;
    }

    /**
     * Volatile so a status written by the loading thread is seen by threads that poll
     * getDbInitStatus.
     */
    private static volatile com.ss.android.socialbase.downloader.constants.DbInitStatus dbInitStatus;

    /** Where loading the task store stands: started, then finished. */
    public static void setDbInitStatus(com.ss.android.socialbase.downloader.constants.DbInitStatus status) {
        dbInitStatus = status;
    }

    public static com.ss.android.socialbase.downloader.constants.DbInitStatus getDbInitStatus() {
        return dbInitStatus;
    }

    /** Ready once the task store has loaded. */
    public static boolean isDownloaderReady() {
        // Reads the field once into a local so the null check and isReady use the same engine; it
        // never creates an engine.
        DownloadDatabase engine = downloadEngine;
        return engine != null && engine.isReady();
    }

    /** The notification service start after a network change may wait (setting on by default). */
    public static boolean isDelayedNotificationStartEnabled() {
        // Only the exact value 1 counts as enabled; any other stored number turns the delay off.
        return DownloadSettings.getDefault().getIntOr("delay_notification_service_start", 1) == 1;
    }

    /** The receiving side of startDownloadService: this process now downloads in multi-process mode. */
    public static void handleServiceAction() {
        // Unlike startDownloadService it only sets the flag and starts nothing.
        synchronized (DownloaderManager.class) {
            downloadInMultiProcess = true;
        }
    }

    /**
     * Supplies the pieces used for downloading in a separate process: initialize installs
     * createProxy's result in the task manager and keeps onComplete's result as the notification
     * handler.
     */
    public interface ServiceProvider {
        /** The proxy that forwards downloads to the independent download process. */
        IDownloadProxy createProxy();

        DownloadServiceHandler onComplete();

        /**
         * Callback lets the caller hear when the provider reports completion.
         */
        DownloadBinderService getExecutor(Callback callback);

        interface Callback {
            void onComplete();
        }
    }
}
