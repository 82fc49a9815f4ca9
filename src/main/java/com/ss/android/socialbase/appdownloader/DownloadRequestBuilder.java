/*
 * Collects every option of one download request in mutable fields. Fluent setters store a value
 * and return the same builder so calls can chain, and getters hand the values to the code that
 * turns the request into a task. Setters keep the passed reference itself, so lists and the JSON
 * object stay shared with the caller. Several options start from non-default values in their field
 * initializers, and an option left unset reads back as that initial value. The completion-callback
 * list is the only state guarded by a lock.
 */
package com.ss.android.socialbase.appdownloader;

import android.app.Activity;
import android.content.Context;

import com.common.decrypt_string;
import com.ss.android.socialbase.appdownloader.helper.InstallHelper;
import com.ss.android.socialbase.downloader.constants.EnqueueType;
import com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.depend.NotificationClickCallback;
import com.ss.android.socialbase.downloader.depend.DownloadMonitorDepend;
import com.ss.android.socialbase.downloader.depend.DownloadCompleteHandler;
import com.ss.android.socialbase.downloader.depend.DownloadHeaderProvider;
import com.ss.android.socialbase.downloader.depend.DownloadDepend;
import com.ss.android.socialbase.downloader.downloader.DownloadEngine;
import com.ss.android.socialbase.downloader.downloader.DownloadTaskStore;
import com.ss.android.socialbase.downloader.downloader.RetryDelayPolicy;
import com.ss.android.socialbase.downloader.model.UrlPair;
import com.ss.android.socialbase.downloader.notification.DownloadNotification;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DownloadRequestBuilder {

    /**
     * Always the application context taken in the constructor, never the Context object that was
     * passed in.
     */
    private Context context;
    private Activity activity;
    private String taskKey;
    private String fileName;
    private String hostUrl;
    /**
     * Starts true, as deleteOnFail does below; forceDownload and allowMobile start false.
     */
    private boolean showNotification = true;
    private boolean forceDownload = false;
    /**
     * Read back through isAutoResume, which returns this field.
     */
    private boolean deleteOnFail = true;
    private boolean allowMobile = false;
    private IDownloadListener downloadListener;
    private IDownloadListener eventListener;
    private String notificationTitle;
    /**
     * Default user agent, built from decrypt_string.decrypt of the int array when the builder is
     * created; setUserAgent replaces it.
     */
    private String userAgent = decrypt_string.decrypt(new int[]{25995, 234, 251, 251, 231, 226, 232, 234, 255, 226, 228, 229, 164, 253, 229, 239, 165, 234, 229, 239, 249, 228, 226, 239, 165, 251, 234, 232, 224, 234, 236, 238, 166, 234, 249, 232, 227, 226, 253, 238});
    private boolean notifyEnabled;
    private int notifyIconRes;
    private int retryCount;
    private String url;
    private List<UrlPair> models;
    private boolean silent;
    private boolean skipCheck;
    private String appName;
    private String savePath;
    private long totalBytes;
    /**
     * Five unless setThreadCount changes it; the setter has no range check, so zero or negative
     * counts are kept as given.
     */
    private int threadCount = 5;
    private boolean resume;
    private String iconUrl;
    /**
     * Starts true, like showToast, retryEnabled and checkSpace further down.
     */
    private boolean verifyMd5 = true;
    private boolean forceReinstall;
    private RetryDelayPolicy taskManager;
    private DownloadTaskStore taskStore;
    private DownloadEngine downloader;
    private DownloadNotification notificationHandler;
    private IDownloadFileUriProvider fileUriProvider;
    /**
     * 150 unless setConnectTimeout replaces it.
     */
    private int connectTimeout = 150;

    /**
     * These three start as false, false and 0 and change only through their setters.
     */
    private boolean background;
    private boolean wifiOnly;
    private int priority;

    private boolean showToast = true;
    private boolean useCacheDir;
    /**
     * ENQUEUE_NONE unless setEnqueueType replaces it; a null passed there is stored as is.
     */
    private EnqueueType enqueueType = EnqueueType.ENQUEUE_NONE;
    private boolean autoOpen;
    private String description;
    private String mimeType;
    /**
     * Kept apart from retryCount; each int starts at 0 and has its own setter.
     */
    private int maxRetries;
    private List<String> urls;
    private DownloadHeaderProvider headerProvider;
    private JSONObject extraJson;
    private String cookie;
    private boolean silentInstall;
    private DownloadMonitorDepend callback;
    private DownloadDepend installTool;
    private NotificationClickCallback interceptor;
    /**
     * Created empty with the builder and never reassigned here, so getDownloadCallbacks does not
     * return null and addDownloadCallback always locks the same object.
     */
    private List<DownloadCompleteHandler> downloadCallbacks = new ArrayList<>();
    private boolean retryEnabled = true;
    private long startTime;
    private boolean checkSpace = true;
    private InstallHelper installHelper;
    private int[] bytesRanges;
    private boolean keepDownloadDirs;

    /**
     * context must be non-null, since getApplicationContext is called on it at once; taskKey is
     * stored unchecked and may be null.
     */
    public DownloadRequestBuilder(Context context, String taskKey) {
        this.context = context.getApplicationContext();
        this.taskKey = taskKey;
    }

    public Activity getActivity() {
        return activity;
    }

    public Context getContext() {
        return context;
    }

    public String getTaskKey() {
        return taskKey;
    }

    public String getFileName() {
        return fileName;
    }

    public String getUrl() {
        return url;
    }

    public List<UrlPair> getModels() {
        return models;
    }

    public boolean isShowNotification() {
        return showNotification;
    }

    public boolean isForceDownload() {
        return forceDownload;
    }

    public boolean isAutoResume() {
        return deleteOnFail;
    }

    public boolean isAllowMobile() {
        return allowMobile;
    }

    public IDownloadListener getDownloadListener() {
        return downloadListener;
    }

    public IDownloadListener getEventListener() {
        return eventListener;
    }

    public String getNotificationTitle() {
        return notificationTitle;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public boolean isNotifyEnabled() {
        return notifyEnabled;
    }

    public DownloadNotification getNotificationHandler() {
        return notificationHandler;
    }

    public DownloadTaskStore getTaskStore() {
        return taskStore;
    }


    public DownloadEngine getDownloader() {
        return downloader;
    }

    public boolean isSilent() {
        return silent;
    }

    public boolean isSkipCheck() {
        return skipCheck;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /**
     * Unlike the other setters this one returns nothing, so it cannot sit inside a chain of calls.
     */
    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public String getAppName() {
        return appName;
    }

    public String getSavePath() {
        return savePath;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    /**
     * Returns 5 when setThreadCount was never called.
     */
    public int getThreadCount() {
        return threadCount;
    }

    public int getNotifyIconRes() {
        return notifyIconRes;
    }

    public boolean isResume() {
        return resume;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public boolean isVerifyMd5() {
        return verifyMd5;
    }

    public boolean isForceReinstall() {
        return forceReinstall;
    }

    public RetryDelayPolicy getTaskManager() {
        return taskManager;
    }

    /**
     * Returns 150 when setConnectTimeout was never called.
     */
    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getPriority() {
        return priority;
    }

    public boolean isBackground() {
        return background;
    }

    public boolean isWifiOnly() {
        return wifiOnly;
    }

    public boolean isShowToast() {
        return showToast;
    }

    public boolean isUseCacheDir() {
        return useCacheDir;
    }

    public EnqueueType getEnqueueType() {
        return enqueueType;
    }

    public boolean isAutoOpen() {
        return autoOpen;
    }

    public String getHostUrl() {
        return hostUrl;
    }

    public DownloadMonitorDepend getCallback() {
        return callback;
    }

    public DownloadDepend getInstallTool() {
        return installTool;
    }

    public InstallHelper getInstallHelper() {
        return installHelper;
    }

    public IDownloadFileUriProvider getFileUriProvider() {
        return fileUriProvider;
    }

    public NotificationClickCallback getInterceptor() {
        return interceptor;
    }

    /**
     * Returns the list itself, not a copy, so handlers added later through addDownloadCallback
     * also appear in a list already handed out.
     */
    public List<DownloadCompleteHandler> getDownloadCallbacks() {
        return downloadCallbacks;
    }

    public String getCookie() {
        return cookie;
    }

    public boolean isSilentInstall() {
        return silentInstall;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public long getStartTime() {
        return startTime;
    }

    public boolean isCheckSpace() {
        return checkSpace;
    }

    public String getDescription() {
        return description;
    }

    public int[] getBytesRanges() {
        return bytesRanges;
    }

    public boolean isKeepDownloadDirs() {
        return keepDownloadDirs;
    }

    public boolean isRetryEnabled() {
        return retryEnabled;
    }

    public String getMimeType() {
        return mimeType;
    }

    public List<String> getUrls() {
        return urls;
    }

    public DownloadHeaderProvider getHeaderProvider() {
        return headerProvider;
    }

    public JSONObject getExtraJson() {
        return extraJson;
    }

    /**
     * Each setter from here on stores its argument without checks and returns this. For example,
     * builder.setUrl(u).setFileName(n) sets both fields on the same object.
     */
    public DownloadRequestBuilder setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public DownloadRequestBuilder setHostUrl(String hostUrl) {
        this.hostUrl = hostUrl;
        return this;
    }

    public DownloadRequestBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * Stores the caller's list by reference, so later changes to that list are seen through
     * getModels.
     */
    public DownloadRequestBuilder setModels(List<UrlPair> models) {
        this.models = models;
        return this;
    }

    /**
     * Overrides the true default; passing false clears the flag.
     */
    public DownloadRequestBuilder setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
        return this;
    }

    public DownloadRequestBuilder setCookie(String cookie) {
        this.cookie = cookie;
        return this;
    }

    public DownloadRequestBuilder setForceDownload(boolean forceDownload) {
        this.forceDownload = forceDownload;
        return this;
    }

    public DownloadRequestBuilder setAllowMobile(boolean allowMobile) {
        this.allowMobile = allowMobile;
        return this;
    }

    public DownloadRequestBuilder setDownloadListener(IDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
        return this;
    }

    public DownloadRequestBuilder setNotificationTitle(String notificationTitle) {
        this.notificationTitle = notificationTitle;
        return this;
    }

    public DownloadRequestBuilder setUserAgent(String userAgent) {
        this.userAgent = userAgent;
        return this;
    }

    public DownloadRequestBuilder setNotifyEnabled(boolean notifyEnabled) {
        this.notifyEnabled = notifyEnabled;
        return this;
    }

    public DownloadRequestBuilder setSilent(boolean silent) {
        this.silent = silent;
        return this;
    }

    public DownloadRequestBuilder setSkipCheck(boolean skipCheck) {
        this.skipCheck = skipCheck;
        return this;
    }

    public DownloadRequestBuilder setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    public DownloadRequestBuilder setSavePath(String savePath) {
        this.savePath = savePath;
        return this;
    }

    /**
     * Stored without checks; 0 is also what getTotalBytes returns when this is never called.
     */
    public DownloadRequestBuilder setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
        return this;
    }

    public DownloadRequestBuilder setThreadCount(int threadCount) {
        this.threadCount = threadCount;
        return this;
    }

    public DownloadRequestBuilder setNotifyIconRes(int notifyIconRes) {
        this.notifyIconRes = notifyIconRes;
        return this;
    }

    public DownloadRequestBuilder setResume(boolean resume) {
        this.resume = resume;
        return this;
    }

    public DownloadRequestBuilder setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
        return this;
    }

    public DownloadRequestBuilder setUseCacheDir(boolean useCacheDir) {
        this.useCacheDir = useCacheDir;
        return this;
    }

    /**
     * Overrides the true default.
     */
    public DownloadRequestBuilder setVerifyMd5(boolean verifyMd5) {
        this.verifyMd5 = verifyMd5;
        return this;
    }

    public DownloadRequestBuilder setForceReinstall(boolean forceReinstall) {
        this.forceReinstall = forceReinstall;
        return this;
    }

    public DownloadRequestBuilder setBackground(boolean background) {
        this.background = background;
        return this;
    }

    public DownloadRequestBuilder setWifiOnly(boolean wifiOnly) {
        this.wifiOnly = wifiOnly;
        return this;
    }

    /**
     * Overrides the default of 150 with no bounds check, so zero or negative values are kept.
     */
    public DownloadRequestBuilder setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
        return this;
    }

    public DownloadRequestBuilder setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    /**
     * Overrides the true default.
     */
    public DownloadRequestBuilder setShowToast(boolean showToast) {
        this.showToast = showToast;
        return this;
    }

    public DownloadRequestBuilder setEnqueueType(EnqueueType enqueueType) {
        this.enqueueType = enqueueType;
        return this;
    }

    public DownloadRequestBuilder setAutoOpen(boolean autoOpen) {
        this.autoOpen = autoOpen;
        return this;
    }

    public DownloadRequestBuilder setFileUriProvider(IDownloadFileUriProvider fileUriProvider) {
        this.fileUriProvider = fileUriProvider;
        return this;
    }

    public DownloadRequestBuilder setDescription(String description) {
        this.description = description;
        return this;
    }

    public DownloadRequestBuilder setMimeType(String mimeType) {
        this.mimeType = mimeType;
        return this;
    }

    public DownloadRequestBuilder setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
        return this;
    }

    /**
     * Keeps the caller's list by reference, like setModels; passing null clears it.
     */
    public DownloadRequestBuilder setUrls(List<String> urls) {
        this.urls = urls;
        return this;
    }

    public DownloadRequestBuilder setHeaderProvider(DownloadHeaderProvider headerProvider) {
        this.headerProvider = headerProvider;
        return this;
    }

    /**
     * The object is kept by reference, so puts made on it afterwards are visible through
     * getExtraJson.
     */
    public DownloadRequestBuilder setExtraJson(JSONObject extraJson) {
        this.extraJson = extraJson;
        return this;
    }

    /**
     * Runs under the list's own lock so concurrent adds do not interleave. A null handler is
     * ignored, and a handler already present by equals is not added again, so adding the same
     * handler twice leaves one entry. Handlers keep the order of their first addition.
     */
    public DownloadRequestBuilder addDownloadCallback(DownloadCompleteHandler callback) {
        synchronized (downloadCallbacks) {
            if (callback == null) {
                return this;
            }
            if (!downloadCallbacks.contains(callback)) {
                downloadCallbacks.add(callback);
            }
        }
        return this;
    }

    /**
     * Stored as given; false unless set here.
     */
    public DownloadRequestBuilder setKeepDownloadDirs(boolean keepDownloadDirs) {
        this.keepDownloadDirs = keepDownloadDirs;
        return this;
    }

    /**
     * Overrides the true default.
     */
    public DownloadRequestBuilder setRetryEnabled(boolean retryEnabled) {
        this.retryEnabled = retryEnabled;
        return this;
    }
}
