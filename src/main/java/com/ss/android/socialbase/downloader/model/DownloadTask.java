package com.ss.android.socialbase.downloader.model;

import android.util.SparseArray;

import com.ss.android.socialbase.downloader.constants.DownloadListenerType;
import com.ss.android.socialbase.downloader.constants.ListenerType;
import com.ss.android.socialbase.downloader.depend.DownloadCompleteHandler;
import com.ss.android.socialbase.downloader.depend.DownloadDepend;
import com.ss.android.socialbase.downloader.depend.DownloadMonitorDepend;
import com.ss.android.socialbase.downloader.depend.DownloadNotificationListener;
import com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.depend.NotificationClickCallback;

import com.ss.android.socialbase.downloader.constants.EnqueueType;
import com.ss.android.socialbase.downloader.depend.DownloadDiskSpaceHandler;
import com.ss.android.socialbase.downloader.downloader.ChunkCntCalculator;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.DownloaderManager;
import com.ss.android.socialbase.downloader.downloader.RetryDelayPolicy;
import com.ss.android.socialbase.downloader.impls.DownloadTaskManager;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One download as the engine runs it: its DownloadInfo plus what is not persisted with it, the
 * listeners by kind (keyed by the caller's id), the depend and monitor hooks, the notification
 * callbacks, the file-uri provider and the completion handlers.
 */
public class DownloadTask {
    private final DownloadInfo downloadInfo;
    private final SparseArray<IDownloadListener> mainListeners = new SparseArray<>();
    private final SparseArray<IDownloadListener> subListeners = new SparseArray<>();
    private final SparseArray<IDownloadListener> notificationListeners = new SparseArray<>();
    private final SparseArray<IDownloadListener> otherListeners = new SparseArray<>();
    private DownloadDepend depend;
    private DownloadMonitorDepend monitorDepend;
    private DownloadNotificationListener notificationEventListener;
    private NotificationClickCallback notificationClickCallback;
    private IDownloadFileUriProvider fileUriProvider;
    private List<DownloadCompleteHandler> downloadCompleteHandlers = new ArrayList<>();
    private int hashCodeForSameTask;
    private boolean autoSetHashCodeForSameTask = true;

    private android.content.Context context;
    private ChunkCntCalculator chunkStrategy;
    private ChunkCntCalculator chunkAdjustCalculator;
    private RetryDelayPolicy retryDelayTimeCalculator;
    private DownloadDiskSpaceHandler diskSpaceHandler;
    private boolean needReuseChunkRunnable;
    private boolean distinctDirectory;

    public DownloadTask(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    /** A task to be described through the builder methods below and started with download(). */
    public DownloadTask(android.content.Context context) {
        this(new DownloadInfo());
        this.context = context == null ? null : context.getApplicationContext();
    }

    public DownloadInfo getDownloadInfo() {
        return downloadInfo;
    }

    public int getDownloadId() {
        return downloadInfo == null ? 0 : downloadInfo.getId();
    }

    public boolean canShowNotification() {
        return downloadInfo != null && downloadInfo.canShowNotification();
    }

    public SparseArray<IDownloadListener> getDownloadListeners(DownloadListenerType type) {
        if (type == DownloadListenerType.MAIN) return mainListeners;
        if (type == DownloadListenerType.SECONDARY) return subListeners;
        if (type == DownloadListenerType.NOTIFICATION) return notificationListeners;
        return otherListeners;
    }

    /** The status handler's view of the listeners: background listeners are the secondary ones. */
    public SparseArray<IDownloadListener> getDownloadListeners(ListenerType type) {
        if (type == ListenerType.MAIN) return mainListeners;
        if (type == ListenerType.NOTIFICATION) return notificationListeners;
        return subListeners;
    }

    public void addDownloadListener(int key, IDownloadListener listener, DownloadListenerType type, boolean oldTask) {
        if (listener == null) return;
        SparseArray<IDownloadListener> listeners = getDownloadListeners(type);
        synchronized (listeners) {
            listeners.put(key, listener);
        }
    }

    public void removeDownloadListener(int key, IDownloadListener listener, DownloadListenerType type, boolean oldTask) {
        SparseArray<IDownloadListener> listeners = getDownloadListeners(type);
        synchronized (listeners) {
            listeners.remove(key);
        }
    }

    /** Takes over the listeners of a task that waited for this one (same download id). */
    public void copyListenerFromPendingTask(DownloadTask pending) {
        if (pending == null) return;
        for (DownloadListenerType type : DownloadListenerType.values()) {
            SparseArray<IDownloadListener> from = pending.getDownloadListeners(type);
            synchronized (from) {
                for (int i = 0; i < from.size(); i++) {
                    addDownloadListener(from.keyAt(i), from.valueAt(i), type, false);
                }
            }
        }
    }

    public int getHashCodeForSameTask() {
        return hashCodeForSameTask;
    }

    public void setHashCodeForSameTask(int hashCode) {
        this.hashCodeForSameTask = hashCode;
    }

    public boolean isAutoSetHashCodeForSameTask() {
        return autoSetHashCodeForSameTask;
    }

    /** Tasks for the same url, save path and name count as the same task. */
    public int autoCalAndGetHashCodeForSameTask() {
        if (downloadInfo == null) return 0;
        String key = downloadInfo.getUrl() + "|" + downloadInfo.getSavePath() + "|" + downloadInfo.getName();
        hashCodeForSameTask = key.hashCode();
        return hashCodeForSameTask;
    }

    public DownloadDepend getDepend() {
        return depend;
    }

    public DownloadTask depend(DownloadDepend depend) {
        this.depend = depend;
        return this;
    }

    public DownloadMonitorDepend getMonitorDepend() {
        return monitorDepend;
    }

    public DownloadTask monitorDepend(DownloadMonitorDepend monitorDepend) {
        this.monitorDepend = monitorDepend;
        return this;
    }

    public DownloadNotificationListener getNotificationEventListener() {
        return notificationEventListener;
    }

    public void setNotificationEventListener(DownloadNotificationListener listener) {
        this.notificationEventListener = listener;
    }

    public NotificationClickCallback getNotificationClickCallback() {
        return notificationClickCallback;
    }

    public DownloadTask notificationClickCallback(NotificationClickCallback callback) {
        this.notificationClickCallback = callback;
        return this;
    }

    public IDownloadFileUriProvider getFileUriProvider() {
        return fileUriProvider;
    }

    public DownloadTask fileUriProvider(IDownloadFileUriProvider provider) {
        this.fileUriProvider = provider;
        return this;
    }

    public List<DownloadCompleteHandler> getDownloadCompleteHandlers() {
        return downloadCompleteHandlers;
    }

    public void setDownloadCompleteHandlers(List<DownloadCompleteHandler> handlers) {
        this.downloadCompleteHandlers = handlers == null ? new ArrayList<DownloadCompleteHandler>() : handlers;
    }

    /** Hands this task's listeners to the task of the same id that is already downloading. */
    public void addListenerToDownloadingSameTask() {
        DownloadTaskManager manager = DownloaderManager.getTaskDao();
        if (manager == null) return;
        int id = getDownloadId();
        for (DownloadListenerType type : DownloadListenerType.values()) {
            SparseArray<IDownloadListener> listeners = getDownloadListeners(type);
            synchronized (listeners) {
                for (int i = 0; i < listeners.size(); i++) {
                    manager.addDownloadListener(id, listeners.keyAt(i), listeners.valueAt(i), type, true, false);
                }
            }
        }
    }

    // ---- builder: describe the download, then download() ----

    public DownloadTask url(String url) {
        downloadInfo.url = url;
        return this;
    }

    public DownloadTask backUpUrls(List<String> backUpUrls) {
        downloadInfo.backUpUrls = backUpUrls;
        return this;
    }

    public DownloadTask name(String name) {
        downloadInfo.name = name;
        return this;
    }

    public DownloadTask title(String title) {
        downloadInfo.title = title;
        return this;
    }

    public DownloadTask savePath(String savePath) {
        downloadInfo.savePath = savePath;
        return this;
    }

    public DownloadTask onlyWifi(boolean onlyWifi) {
        downloadInfo.onlyWifi = onlyWifi;
        return this;
    }

    public DownloadTask extraHeaders(List<UrlPair> extraHeaders) {
        downloadInfo.extraHeaders = extraHeaders;
        return this;
    }

    public DownloadTask retryCount(int retryCount) {
        downloadInfo.retryCount = retryCount;
        return this;
    }

    public DownloadTask backUpUrlRetryCount(int count) {
        downloadInfo.backUpUrlRetryCount = count;
        return this;
    }

    public DownloadTask showNotification(boolean show) {
        downloadInfo.showNotification = show;
        return this;
    }

    public DownloadTask extra(String extra) {
        downloadInfo.extra = extra;
        return this;
    }

    public DownloadTask mimeType(String mimeType) {
        downloadInfo.mimeType = mimeType;
        return this;
    }

    public DownloadTask minProgressTimeMsInterval(int interval) {
        downloadInfo.minProgressTimeMsInterval = interval;
        return this;
    }

    public DownloadTask maxProgressCount(int count) {
        downloadInfo.maxProgressCount = count;
        return this;
    }

    public DownloadTask mainThreadListener(IDownloadListener listener) {
        addDownloadListener(listener == null ? 0 : listener.hashCode(), listener, DownloadListenerType.MAIN, false);
        return this;
    }

    public DownloadTask subThreadListener(IDownloadListener listener) {
        addDownloadListener(listener == null ? 0 : listener.hashCode(), listener, DownloadListenerType.SECONDARY, false);
        return this;
    }

    public DownloadTask notificationListener(IDownloadListener listener) {
        addDownloadListener(listener == null ? 0 : listener.hashCode(), listener, DownloadListenerType.NOTIFICATION, false);
        return this;
    }

    public DownloadTask notificationEventListener(DownloadNotificationListener listener) {
        setNotificationEventListener(listener);
        return this;
    }

    public DownloadTask force(boolean force) {
        downloadInfo.force = force;
        return this;
    }

    public DownloadTask autoResumed(boolean autoResumed) {
        downloadInfo.autoResumed = autoResumed;
        return this;
    }

    public DownloadTask showNotificationForAutoResumed(boolean show) {
        downloadInfo.showNotificationForNetworkResumed = show;
        return this;
    }

    public DownloadTask chunkStategy(ChunkCntCalculator chunkStrategy) {
        this.chunkStrategy = chunkStrategy;
        return this;
    }

    public ChunkCntCalculator getChunkStrategy() {
        return chunkAdjustCalculator != null ? chunkAdjustCalculator : chunkStrategy;
    }

    public DownloadTask chunkAdjustCalculator(ChunkCntCalculator calculator) {
        this.chunkAdjustCalculator = calculator;
        return this;
    }

    public DownloadTask needHttpsToHttpRetry(boolean need) {
        downloadInfo.needHttpsToHttpRetry = need;
        return this;
    }

    public DownloadTask packageName(String packageName) {
        downloadInfo.packageName = packageName;
        return this;
    }

    public DownloadTask md5(String md5) {
        downloadInfo.setMd5(md5);
        return this;
    }

    public DownloadTask expectFileLength(long length) {
        downloadInfo.expectFileLength = length;
        return this;
    }

    public DownloadTask needRetryDelay(boolean need) {
        downloadInfo.needRetryDelay = need;
        return this;
    }

    public DownloadTask retryDelayTimeArray(String delays) {
        downloadInfo.retryDelayTimeArray = delays;
        return this;
    }

    public DownloadTask needDefaultHttpServiceBackUp(boolean need) {
        downloadInfo.needDefaultHttpServiceBackUp = need;
        return this;
    }

    public DownloadTask needReuseFirstConnection(boolean need) {
        downloadInfo.needReuseFirstConnection = need;
        return this;
    }

    public DownloadTask needReuseChunkRunnable(boolean need) {
        this.needReuseChunkRunnable = need;
        return this;
    }

    public DownloadTask needIndependentProcess(boolean need) {
        downloadInfo.needIndependentProcess = need;
        return this;
    }

    public DownloadTask enqueueType(EnqueueType enqueueType) {
        downloadInfo.enqueueType = enqueueType;
        return this;
    }

    public DownloadTask retryDelayTimeCalculator(RetryDelayPolicy calculator) {
        this.retryDelayTimeCalculator = calculator;
        return this;
    }

    public RetryDelayPolicy getRetryDelayTimeCalculator() {
        return retryDelayTimeCalculator;
    }

    public DownloadTask headConnectionAvailable(boolean available) {
        downloadInfo.headConnectionAvailable = available;
        return this;
    }

    public DownloadTask diskSpaceHandler(DownloadDiskSpaceHandler handler) {
        this.diskSpaceHandler = handler;
        return this;
    }

    public DownloadDiskSpaceHandler getDiskSpaceHandler() {
        return diskSpaceHandler;
    }

    public DownloadTask needChunkDowngradeRetry(boolean need) {
        downloadInfo.needChunkDowngradeRetry = need;
        return this;
    }

    public DownloadTask downloadSetting(JSONObject setting) {
        downloadInfo.downloadSettingString = setting == null ? null : setting.toString();
        return this;
    }

    public DownloadTask iconUrl(String iconUrl) {
        downloadInfo.iconUrl = iconUrl;
        return this;
    }

    public DownloadTask needSDKMonitor(boolean need) {
        downloadInfo.needSDKMonitor = need;
        return this;
    }

    public DownloadTask monitorScene(String scene) {
        downloadInfo.monitorScene = scene;
        return this;
    }

    public DownloadTask extraMonitorStatus(int[] statuses) {
        downloadInfo.extraMonitorStatus = statuses;
        return this;
    }

    public DownloadTask executorGroup(int group) {
        downloadInfo.executorGroup = group;
        return this;
    }

    public DownloadTask throttleNetSpeed(long bytesPerSecond) {
        downloadInfo.throttleNetSpeed = bytesPerSecond;
        return this;
    }

    /** Each task gets a folder of its own under the save path (named by the task's hash). */
    public DownloadTask distinctDirectory(boolean distinct) {
        this.distinctDirectory = distinct;
        return this;
    }

    public DownloadTask taskKey(String taskKey) {
        downloadInfo.taskKey = taskKey;
        return this;
    }

    public DownloadTask setAutoInstall(boolean autoInstall) {
        downloadInfo.autoInstall = autoInstall;
        return this;
    }

    /**
     * Starts the download described above: the task gets its id (from the task key or url and
     * the save path) and goes to the downloader. Returns the id (0 when there is no url).
     */
    public int download() {
        if (downloadInfo.url == null || downloadInfo.url.length() == 0) {
            return 0;
        }
        if (context != null && DownloaderManager.getAppContext() == null) {
            DownloaderManager.setAppContext(context);
        }
        Downloader downloader = Downloader.getInstance(context != null ? context : DownloaderManager.getAppContext());
        if (downloadInfo.savePath == null || downloadInfo.savePath.length() == 0) {
            java.io.File dir = downloader.getGlobalSaveDir();
            downloadInfo.savePath = dir == null ? null : dir.getAbsolutePath();
        }
        if (distinctDirectory && downloadInfo.savePath != null) {
            String key = downloadInfo.taskKey != null ? downloadInfo.taskKey : downloadInfo.url;
            downloadInfo.savePath = new java.io.File(downloadInfo.savePath, String.valueOf(key.hashCode() & 0x7fffffff)).getPath();
        }
        if (downloadInfo.name == null || downloadInfo.name.length() == 0) {
            String path = android.net.Uri.parse(downloadInfo.url).getLastPathSegment();
            if (path != null && (path.indexOf('/') >= 0 || path.equals(".") || path.equals(".."))) {
                path = null;
            }
            downloadInfo.name = path == null || path.length() == 0 ? String.valueOf(downloadInfo.url.hashCode() & 0x7fffffff) : path;
        }
        downloadInfo.id = DownloaderManager.getTaskId(downloadInfo);
        downloader.download(this);
        return downloadInfo.id;
    }
}
