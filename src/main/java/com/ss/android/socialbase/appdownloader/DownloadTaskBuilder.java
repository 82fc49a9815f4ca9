package com.ss.android.socialbase.appdownloader;

import android.app.Activity;
import android.content.Context;

import com.ss.android.socialbase.appdownloader.depend.InstallHelper;
import com.ss.android.socialbase.downloader.constants.EnqueueType;
import com.ss.android.socialbase.downloader.depend.DownloadCompleteHandler;
import com.ss.android.socialbase.downloader.depend.DownloadDepend;
import com.ss.android.socialbase.downloader.depend.DownloadDiskSpaceHandler;
import com.ss.android.socialbase.downloader.depend.DownloadMonitorDepend;
import com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.depend.NotificationClickCallback;
import com.ss.android.socialbase.downloader.downloader.ChunkCntCalculator;
import com.ss.android.socialbase.downloader.downloader.RetryDelayPolicy;
import com.ss.android.socialbase.downloader.model.UrlPair;
import com.ss.android.socialbase.downloader.notification.DownloadNotification;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * An app download as the host describes it (url, names, folder, notification and retry choices);
 * DownloadController2.startDownload turns it into a downloader task.
 */
public class DownloadTaskBuilder {

    private final Context context;
    private final String url;
    private final List<DownloadCompleteHandler> downloadCompleteHandlers = new ArrayList<>();
    private Activity activity;
    private int antiHijackErrorCode;
    private int backUpUrlRetryCount;
    private List<String> backUpUrls;
    private ChunkCntCalculator chunkAdjustCalculator;
    private ChunkCntCalculator chunkStrategy;
    private DownloadNotification customNotification;
    private DownloadDepend depend;
    private DownloadDiskSpaceHandler diskSpaceHandler;
    private JSONObject downloadSetting;
    private EnqueueType enqueueType;
    private int executorGroup;
    private long expectFileLength;
    private String extra;
    private String extraFlag;
    private List<UrlPair> extraHeaders;
    private int[] extraMonitorStatus;
    private IDownloadFileUriProvider fileUriProvider;
    private String iconUrl;
    private IDownloadListener mainThreadListener;
    private int maxProgressCount = 100;
    private String md5;
    private String mimeType;
    private int minProgressTimeMsInterval = 1000;
    private DownloadMonitorDepend monitorDepend;
    private String monitorScene;
    private String name;
    private NotificationClickCallback notificationClickCallback;
    private InstallHelper notificationEventListener;
    private IDownloadListener notificationListener;
    private String packageName;
    private int retryCount = 5;
    private String retryDelayTimeArray;
    private RetryDelayPolicy retryDelayTimeCalculator;
    private String savePath;
    private String taskKey;
    private long throttleNetSpeed;
    private String title;
    private boolean autoInstall;
    private boolean autoResumed;
    private boolean distinctDirectory;
    private boolean force;
    private boolean headConnectionAvailable;
    private boolean needChunkDowngradeRetry = true;
    private boolean needDefaultHttpServiceBackUp;
    private boolean needHttpsToHttpRetry;
    private boolean needIndependentProcess;
    private boolean needNotification;
    private boolean needRetryDelay;
    private boolean needReuseChunkRunnable;
    private boolean needReuseFirstConnection;
    private boolean needSDKMonitor;
    private boolean onlyWifi;
    private boolean showNotification = true;
    private boolean showNotificationDialog;
    private boolean showNotificationForAutoResumed;
    private boolean autoInstallWithoutNotification;
    private boolean fromExistingInfo;
    private boolean fromAppDownloader;

    public DownloadTaskBuilder(Context context, String url) {
        this.context = context == null ? null : context.getApplicationContext();
        this.url = url;
    }

    public Context getContext() {
        return context;
    }

    public String getUrl() {
        return url;
    }

    public List<DownloadCompleteHandler> getDownloadCompleteHandlers() {
        return downloadCompleteHandlers;
    }

    private Object fallbackOption;

    /** Retries are on while a retry count above zero is set. */
    public boolean isRetryEnabled() {
        return retryCount > 0;
    }

    /** The option the ad layer attaches for a download that may not retry. */
    public DownloadTaskBuilder setFallbackOption(Object option) {
        this.fallbackOption = option;
        return this;
    }

    public Object getFallbackOption() {
        return fallbackOption;
    }

    public DownloadTaskBuilder addDownloadCompleteHandler(DownloadCompleteHandler handler) {
        if (handler != null && !downloadCompleteHandlers.contains(handler)) {
            downloadCompleteHandlers.add(handler);
        }
        return this;
    }

    public void setDownloadSetting(JSONObject downloadSetting) {
        this.downloadSetting = downloadSetting;
    }

    /** The file name; none given keeps the name set before (or the one worked out from the url). */
    public DownloadTaskBuilder fileName(String fileName) {
        if (fileName != null && fileName.length() > 0) {
            this.name = fileName;
        }
        return this;
    }

    public Activity getActivity() {
        return activity;
    }

    public DownloadTaskBuilder activity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public int getAntiHijackErrorCode() {
        return antiHijackErrorCode;
    }

    public DownloadTaskBuilder antiHijackErrorCode(int antiHijackErrorCode) {
        this.antiHijackErrorCode = antiHijackErrorCode;
        return this;
    }

    public int getBackUpUrlRetryCount() {
        return backUpUrlRetryCount;
    }

    public DownloadTaskBuilder backUpUrlRetryCount(int backUpUrlRetryCount) {
        this.backUpUrlRetryCount = backUpUrlRetryCount;
        return this;
    }

    public List<String> getBackUpUrls() {
        return backUpUrls;
    }

    public DownloadTaskBuilder backUpUrls(List<String> backUpUrls) {
        this.backUpUrls = backUpUrls;
        return this;
    }

    public DownloadTaskBuilder backupUrls(List<String> backUpUrls) {
        this.backUpUrls = backUpUrls;
        return this;
    }

    public ChunkCntCalculator getChunkAdjustCalculator() {
        return chunkAdjustCalculator;
    }

    public DownloadTaskBuilder chunkAdjustCalculator(ChunkCntCalculator chunkAdjustCalculator) {
        this.chunkAdjustCalculator = chunkAdjustCalculator;
        return this;
    }

    public ChunkCntCalculator getChunkStrategy() {
        return chunkStrategy;
    }

    public DownloadTaskBuilder chunkStrategy(ChunkCntCalculator chunkStrategy) {
        this.chunkStrategy = chunkStrategy;
        return this;
    }

    public DownloadNotification getCustomNotification() {
        return customNotification;
    }

    public DownloadTaskBuilder customNotification(DownloadNotification customNotification) {
        this.customNotification = customNotification;
        return this;
    }

    public DownloadDepend getDepend() {
        return depend;
    }

    public DownloadTaskBuilder depend(DownloadDepend depend) {
        this.depend = depend;
        return this;
    }

    public DownloadDiskSpaceHandler getDiskSpaceHandler() {
        return diskSpaceHandler;
    }

    public DownloadTaskBuilder diskSpaceHandler(DownloadDiskSpaceHandler diskSpaceHandler) {
        this.diskSpaceHandler = diskSpaceHandler;
        return this;
    }

    public JSONObject getDownloadSetting() {
        return downloadSetting;
    }

    public DownloadTaskBuilder downloadSetting(JSONObject downloadSetting) {
        this.downloadSetting = downloadSetting;
        return this;
    }

    public EnqueueType getEnqueueType() {
        return enqueueType;
    }

    public DownloadTaskBuilder enqueueType(EnqueueType enqueueType) {
        this.enqueueType = enqueueType;
        return this;
    }

    public int getExecutorGroup() {
        return executorGroup;
    }

    public DownloadTaskBuilder executorGroup(int executorGroup) {
        this.executorGroup = executorGroup;
        return this;
    }

    public long getExpectFileLength() {
        return expectFileLength;
    }

    public DownloadTaskBuilder expectFileLength(long expectFileLength) {
        this.expectFileLength = expectFileLength;
        return this;
    }

    public String getExtra() {
        return extra;
    }

    public DownloadTaskBuilder extra(String extra) {
        this.extra = extra;
        return this;
    }

    public String getExtraFlag() {
        return extraFlag;
    }

    public DownloadTaskBuilder extraFlag(String extraFlag) {
        this.extraFlag = extraFlag;
        return this;
    }

    public List<UrlPair> getExtraHeaders() {
        return extraHeaders;
    }

    public DownloadTaskBuilder extraHeaders(List<UrlPair> extraHeaders) {
        this.extraHeaders = extraHeaders;
        return this;
    }

    public DownloadTaskBuilder headers(List<UrlPair> extraHeaders) {
        this.extraHeaders = extraHeaders;
        return this;
    }

    public int[] getExtraMonitorStatus() {
        return extraMonitorStatus;
    }

    public DownloadTaskBuilder extraMonitorStatus(int[] extraMonitorStatus) {
        this.extraMonitorStatus = extraMonitorStatus;
        return this;
    }

    public IDownloadFileUriProvider getFileUriProvider() {
        return fileUriProvider;
    }

    public DownloadTaskBuilder fileUriProvider(IDownloadFileUriProvider fileUriProvider) {
        this.fileUriProvider = fileUriProvider;
        return this;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public DownloadTaskBuilder iconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
        return this;
    }

    public DownloadTaskBuilder appIcon(String iconUrl) {
        this.iconUrl = iconUrl;
        return this;
    }

    public IDownloadListener getMainThreadListener() {
        return mainThreadListener;
    }

    public DownloadTaskBuilder mainThreadListener(IDownloadListener mainThreadListener) {
        this.mainThreadListener = mainThreadListener;
        return this;
    }

    public DownloadTaskBuilder listener(IDownloadListener mainThreadListener) {
        this.mainThreadListener = mainThreadListener;
        return this;
    }

    public int getMaxProgressCount() {
        return maxProgressCount;
    }

    public DownloadTaskBuilder maxProgressCount(int maxProgressCount) {
        this.maxProgressCount = maxProgressCount;
        return this;
    }

    public String getMd5() {
        return md5;
    }

    public DownloadTaskBuilder md5(String md5) {
        this.md5 = md5;
        return this;
    }

    public String getMimeType() {
        return mimeType;
    }

    public DownloadTaskBuilder mimeType(String mimeType) {
        this.mimeType = mimeType;
        return this;
    }

    public int getMinProgressTimeMsInterval() {
        return minProgressTimeMsInterval;
    }

    public DownloadTaskBuilder minProgressTimeMsInterval(int minProgressTimeMsInterval) {
        this.minProgressTimeMsInterval = minProgressTimeMsInterval;
        return this;
    }

    public DownloadMonitorDepend getMonitorDepend() {
        return monitorDepend;
    }

    public DownloadTaskBuilder monitorDepend(DownloadMonitorDepend monitorDepend) {
        this.monitorDepend = monitorDepend;
        return this;
    }

    public String getMonitorScene() {
        return monitorScene;
    }

    public DownloadTaskBuilder monitorScene(String monitorScene) {
        this.monitorScene = monitorScene;
        return this;
    }

    public String getName() {
        return name;
    }

    public DownloadTaskBuilder name(String name) {
        this.name = name;
        return this;
    }

    public NotificationClickCallback getNotificationClickCallback() {
        return notificationClickCallback;
    }

    public DownloadTaskBuilder notificationClickCallback(NotificationClickCallback notificationClickCallback) {
        this.notificationClickCallback = notificationClickCallback;
        return this;
    }

    public InstallHelper getNotificationEventListener() {
        return notificationEventListener;
    }

    public DownloadTaskBuilder notificationEventListener(InstallHelper notificationEventListener) {
        this.notificationEventListener = notificationEventListener;
        return this;
    }

    public IDownloadListener getNotificationListener() {
        return notificationListener;
    }

    public DownloadTaskBuilder notificationListener(IDownloadListener notificationListener) {
        this.notificationListener = notificationListener;
        return this;
    }

    public String getPackageName() {
        return packageName;
    }

    public DownloadTaskBuilder packageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public DownloadTaskBuilder retryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public String getRetryDelayTimeArray() {
        return retryDelayTimeArray;
    }

    public DownloadTaskBuilder retryDelayTimeArray(String retryDelayTimeArray) {
        this.retryDelayTimeArray = retryDelayTimeArray;
        return this;
    }

    public RetryDelayPolicy getRetryDelayTimeCalculator() {
        return retryDelayTimeCalculator;
    }

    public DownloadTaskBuilder retryDelayTimeCalculator(RetryDelayPolicy retryDelayTimeCalculator) {
        this.retryDelayTimeCalculator = retryDelayTimeCalculator;
        return this;
    }

    public String getSavePath() {
        return savePath;
    }

    public DownloadTaskBuilder savePath(String savePath) {
        this.savePath = savePath;
        return this;
    }

    public String getTaskKey() {
        return taskKey;
    }

    public DownloadTaskBuilder taskKey(String taskKey) {
        this.taskKey = taskKey;
        return this;
    }

    public long getThrottleNetSpeed() {
        return throttleNetSpeed;
    }

    public DownloadTaskBuilder throttleNetSpeed(long throttleNetSpeed) {
        this.throttleNetSpeed = throttleNetSpeed;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public DownloadTaskBuilder title(String title) {
        this.title = title;
        return this;
    }

    public boolean isAutoInstall() {
        return autoInstall;
    }

    public DownloadTaskBuilder autoInstall(boolean autoInstall) {
        this.autoInstall = autoInstall;
        return this;
    }

    public boolean isAutoResumed() {
        return autoResumed;
    }

    public DownloadTaskBuilder autoResumed(boolean autoResumed) {
        this.autoResumed = autoResumed;
        return this;
    }

    public boolean isDistinctDirectory() {
        return distinctDirectory;
    }

    public DownloadTaskBuilder distinctDirectory(boolean distinctDirectory) {
        this.distinctDirectory = distinctDirectory;
        return this;
    }

    public boolean isForce() {
        return force;
    }

    public DownloadTaskBuilder force(boolean force) {
        this.force = force;
        return this;
    }

    public boolean isHeadConnectionAvailable() {
        return headConnectionAvailable;
    }

    public DownloadTaskBuilder headConnectionAvailable(boolean headConnectionAvailable) {
        this.headConnectionAvailable = headConnectionAvailable;
        return this;
    }

    public boolean isNeedChunkDowngradeRetry() {
        return needChunkDowngradeRetry;
    }

    public DownloadTaskBuilder needChunkDowngradeRetry(boolean needChunkDowngradeRetry) {
        this.needChunkDowngradeRetry = needChunkDowngradeRetry;
        return this;
    }

    public boolean isNeedDefaultHttpServiceBackUp() {
        return needDefaultHttpServiceBackUp;
    }

    public DownloadTaskBuilder needDefaultHttpServiceBackUp(boolean needDefaultHttpServiceBackUp) {
        this.needDefaultHttpServiceBackUp = needDefaultHttpServiceBackUp;
        return this;
    }

    public boolean isNeedHttpsToHttpRetry() {
        return needHttpsToHttpRetry;
    }

    public DownloadTaskBuilder needHttpsToHttpRetry(boolean needHttpsToHttpRetry) {
        this.needHttpsToHttpRetry = needHttpsToHttpRetry;
        return this;
    }

    public boolean isNeedIndependentProcess() {
        return needIndependentProcess;
    }

    public DownloadTaskBuilder needIndependentProcess(boolean needIndependentProcess) {
        this.needIndependentProcess = needIndependentProcess;
        return this;
    }

    public boolean isNeedNotification() {
        return needNotification;
    }

    public DownloadTaskBuilder needNotification(boolean needNotification) {
        this.needNotification = needNotification;
        return this;
    }

    public boolean isNeedRetryDelay() {
        return needRetryDelay;
    }

    public DownloadTaskBuilder needRetryDelay(boolean needRetryDelay) {
        this.needRetryDelay = needRetryDelay;
        return this;
    }

    public boolean isNeedReuseChunkRunnable() {
        return needReuseChunkRunnable;
    }

    public DownloadTaskBuilder needReuseChunkRunnable(boolean needReuseChunkRunnable) {
        this.needReuseChunkRunnable = needReuseChunkRunnable;
        return this;
    }

    public boolean isNeedReuseFirstConnection() {
        return needReuseFirstConnection;
    }

    public DownloadTaskBuilder needReuseFirstConnection(boolean needReuseFirstConnection) {
        this.needReuseFirstConnection = needReuseFirstConnection;
        return this;
    }

    public boolean isNeedSDKMonitor() {
        return needSDKMonitor;
    }

    public DownloadTaskBuilder needSDKMonitor(boolean needSDKMonitor) {
        this.needSDKMonitor = needSDKMonitor;
        return this;
    }

    public DownloadTaskBuilder needSdkMonitor(boolean needSDKMonitor) {
        this.needSDKMonitor = needSDKMonitor;
        return this;
    }

    public boolean isOnlyWifi() {
        return onlyWifi;
    }

    public DownloadTaskBuilder onlyWifi(boolean onlyWifi) {
        this.onlyWifi = onlyWifi;
        return this;
    }

    public DownloadTaskBuilder needWifi(boolean onlyWifi) {
        this.onlyWifi = onlyWifi;
        return this;
    }

    public boolean isShowNotification() {
        return showNotification;
    }

    public DownloadTaskBuilder showNotification(boolean showNotification) {
        this.showNotification = showNotification;
        return this;
    }

    public boolean isShowNotificationDialog() {
        return showNotificationDialog;
    }

    public DownloadTaskBuilder showNotificationDialog(boolean showNotificationDialog) {
        this.showNotificationDialog = showNotificationDialog;
        return this;
    }

    public boolean isShowNotificationForAutoResumed() {
        return showNotificationForAutoResumed;
    }

    public DownloadTaskBuilder showNotificationForAutoResumed(boolean showNotificationForAutoResumed) {
        this.showNotificationForAutoResumed = showNotificationForAutoResumed;
        return this;
    }

    public boolean isAutoInstallWithoutNotification() {
        return autoInstallWithoutNotification;
    }

    public DownloadTaskBuilder autoInstallWithoutNotification(boolean autoInstallWithoutNotification) {
        this.autoInstallWithoutNotification = autoInstallWithoutNotification;
        return this;
    }

    public boolean isFromExistingInfo() {
        return fromExistingInfo;
    }

    public DownloadTaskBuilder fromExistingInfo(boolean fromExistingInfo) {
        this.fromExistingInfo = fromExistingInfo;
        return this;
    }

    public boolean isFromAppDownloader() {
        return fromAppDownloader;
    }

    public DownloadTaskBuilder fromAppDownloader(boolean fromAppDownloader) {
        this.fromAppDownloader = fromAppDownloader;
        return this;
    }
}
