package com.ss.android.socialbase.downloader.model;

import android.content.pm.PackageInfo;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ss.android.socialbase.downloader.constants.AsyncHandleStatus;
import com.ss.android.socialbase.downloader.constants.ByteInvalidRetryStatus;
import com.ss.android.socialbase.downloader.constants.DownloadStatus;
import com.ss.android.socialbase.downloader.constants.EnqueueType;
import com.ss.android.socialbase.downloader.constants.RetryDelayStatus;
import com.ss.android.socialbase.downloader.exception.BaseException;

import org.json.JSONObject;

import java.util.List;

/**
 * The state of one download task: where it comes from and goes to, its progress and status, its
 * retry bookkeeping and the options it was built with. Handed between processes as a Parcelable.
 */
public class DownloadInfo implements Parcelable {
    boolean addListenerToSameTask;
    long allConnectTime;
    int antiHijackErrorCode;
    int appVersionCode;
    AsyncHandleStatus asyncHandleStatus;
    boolean autoInstall;
    boolean autoInstallWithoutNotification;
    boolean autoResumed;
    int backUpUrlRetryCount;
    boolean backUpUrlUsed;
    List<String> backUpUrls;
    ByteInvalidRetryStatus byteInvalidRetryStatus;
    int chunkCount;
    boolean chunkDowngradeRetryUsed;
    int curBackUpUrlIndex;
    long curBytes;
    int curRetryTime;
    int curRetryTimeInTotal;
    boolean downloadFromReserveWifi;
    long downloadPrepareTime;
    String downloadSettingString;
    double downloadSpeed;
    long downloadTime;
    boolean downloadWithWifiValid;
    EnqueueType enqueueType;
    boolean entityInvalid;
    String errorBytesLog;
    int executorGroup;
    long expectFileLength;
    boolean expiredRedownload;
    String extra;
    List<UrlPair> extraHeaders;
    int[] extraMonitorStatus;
    BaseException failedException;
    int failedResumeCount;
    String filePackageName;
    boolean firstDownload;
    long firstSpeedTime;
    boolean firstSuccess;
    List<String> forbiddenBackupUrls;
    boolean force;
    boolean forceIgnoreRecommendSize;
    boolean headConnectionAvailable;
    BaseException headConnectionException;
    int httpStatusCode;
    boolean httpsToHttpRetryUsed;
    String iconUrl;
    int id;
    boolean ignoreDataVerify;
    long lastDownloadTime;
    long lastFailedResumeTime;
    long lastUninstallResumeTime;
    int linkMode;
    int maxBytes;
    int maxProgressCount;
    private String md5;
    String mimeType;
    int minProgressTimeMsInterval;
    String monitorScene;
    String name;
    boolean needChunkDowngradeRetry;
    boolean needDefaultHttpServiceBackUp;
    boolean needHttpsToHttpRetry;
    boolean needIndependentProcess;
    boolean needPostProgress;
    boolean needRetryDelay;
    boolean needReuseFirstConnection;
    boolean needSDKMonitor;
    String networkQuality;
    int notificationVisibility;
    boolean onlyWifi;
    boolean openLimitSpeed;
    PackageInfo packageInfo;
    String packageName;
    boolean pauseReserveOnWifi;
    boolean pauseReserveWithWifiValid;
    int pausedResumeCount;
    int preconnectLevel;
    boolean reStartAsyncTask;
    long realDownloadTime;
    int realStatus;
    int retryCount;
    RetryDelayStatus retryDelayStatus;
    String retryDelayTimeArray;
    int retryScheduleCount;
    boolean rwConcurrent;
    String savePath;
    boolean savePathRedirected;
    boolean showNotification = true;
    boolean showNotificationForNetworkResumed;
    boolean skipStatusHandler;
    boolean startRetryDelayTask;
    int status;
    int statusAtDbInit;
    boolean successByCache;
    private int tTMd5CheckStatus;
    String targetFilePath;
    String taskId;
    String taskKey;
    final java.util.concurrent.ConcurrentHashMap<String, Object> tempCacheData = new java.util.concurrent.ConcurrentHashMap<>();
    String tempName;
    String tempPath;
    long throttleNetSpeed;
    String title;
    long totalBytes;
    int uninstallResumeCount;
    String url;
    String eTag;

    public boolean isAddListenerToSameTask() {
        return addListenerToSameTask;
    }

    public long getAllConnectTime() {
        return allConnectTime;
    }

    public void setAntiHijackErrorCode(int antiHijackErrorCode) {
        this.antiHijackErrorCode = antiHijackErrorCode;
    }

    public int getAppVersionCode() {
        return appVersionCode;
    }

    public void setAppVersionCode(int appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public AsyncHandleStatus getAsyncHandleStatus() {
        return asyncHandleStatus;
    }

    public boolean isAutoInstall() {
        return autoInstall;
    }

    public boolean isAutoInstallWithoutNotification() {
        return autoInstallWithoutNotification;
    }

    public boolean isAutoResumed() {
        return autoResumed;
    }

    public void setAutoResumed(boolean autoResumed) {
        this.autoResumed = autoResumed;
    }

    public int getBackUpUrlRetryCount() {
        return backUpUrlRetryCount;
    }

    public boolean isBackUpUrlUsed() {
        return backUpUrlUsed;
    }

    public List<String> getBackUpUrls() {
        return backUpUrls;
    }

    public ByteInvalidRetryStatus getByteInvalidRetryStatus() {
        return byteInvalidRetryStatus;
    }

    public int getChunkCount() {
        return chunkCount;
    }

    public boolean isChunkDowngradeRetryUsed() {
        return chunkDowngradeRetryUsed;
    }

    public String getConnectionUrl() {
        if (backUpUrlUsed && backUpUrls != null && curBackUpUrlIndex >= 0 && curBackUpUrlIndex < backUpUrls.size()) {
            return backUpUrls.get(curBackUpUrlIndex);
        }
        return url;
    }

    public int getCurBackUpUrlIndex() {
        return curBackUpUrlIndex;
    }

    public long getCurBytes() {
        return curBytes;
    }

    public void setCurBytes(long curBytes) {
        this.curBytes = curBytes;
    }

    public int getCurRetryTime() {
        return curRetryTime;
    }

    public int getCurRetryTimeInTotal() {
        return curRetryTimeInTotal;
    }

    public boolean isDownloadFromReserveWifi() {
        return downloadFromReserveWifi;
    }

    public void setDownloadFromReserveWifi(boolean downloadFromReserveWifi) {
        this.downloadFromReserveWifi = downloadFromReserveWifi;
    }

    public boolean isDownloadOverStatus() {
        return DownloadStatus.isDownloadOver(getRealStatus());
    }

    public long getDownloadPrepareTime() {
        return downloadPrepareTime;
    }

    public String getDownloadSettingString() {
        return downloadSettingString;
    }

    public double getDownloadSpeed() {
        return downloadSpeed;
    }

    public long getDownloadTime() {
        return downloadTime;
    }

    public boolean isDownloadWithWifiValid() {
        return downloadWithWifiValid;
    }

    public boolean isDownloaded() {
        return status == DownloadStatus.SUCCESSED && totalBytes > 0 && curBytes >= totalBytes;
    }

    public EnqueueType getEnqueueType() {
        return enqueueType;
    }

    public boolean isEntityInvalid() {
        return entityInvalid;
    }

    public String getErrorBytesLog() {
        return errorBytesLog;
    }

    public int getExecutorGroup() {
        return executorGroup;
    }

    public long getExpectFileLength() {
        return expectFileLength;
    }

    public boolean isExpiredRedownload() {
        return expiredRedownload;
    }

    public String getExtra() {
        return extra;
    }

    public List<UrlPair> getExtraHeaders() {
        return extraHeaders;
    }

    public int[] getExtraMonitorStatus() {
        return extraMonitorStatus;
    }

    public BaseException getFailedException() {
        return failedException;
    }

    public void setFailedException(BaseException failedException) {
        this.failedException = failedException;
    }

    public int getFailedResumeCount() {
        return failedResumeCount;
    }

    public String getFilePackageName() {
        return filePackageName;
    }

    public void setFilePackageName(String filePackageName) {
        this.filePackageName = filePackageName;
    }

    public boolean isFirstDownload() {
        return firstDownload;
    }

    public void setFirstDownload(boolean firstDownload) {
        this.firstDownload = firstDownload;
    }

    public long getFirstSpeedTime() {
        return firstSpeedTime;
    }

    public void setFirstSpeedTime(long firstSpeedTime) {
        this.firstSpeedTime = firstSpeedTime;
    }

    public boolean isFirstSuccess() {
        return firstSuccess;
    }

    public void setFirstSuccess(boolean firstSuccess) {
        this.firstSuccess = firstSuccess;
    }

    public List<String> getForbiddenBackupUrls() {
        return forbiddenBackupUrls;
    }

    public boolean isForce() {
        return force;
    }

    public void setForceIgnoreRecommendSize(boolean forceIgnoreRecommendSize) {
        this.forceIgnoreRecommendSize = forceIgnoreRecommendSize;
    }

    public boolean isHeadConnectionAvailable() {
        return headConnectionAvailable;
    }

    public BaseException getHeadConnectionException() {
        return headConnectionException;
    }

    public int getHttpStatusCode() {
        return httpStatusCode;
    }

    public boolean isHttpsToHttpRetryUsed() {
        return httpsToHttpRetryUsed;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getId() {
        return id;
    }

    public boolean isIgnoreDataVerify() {
        return ignoreDataVerify;
    }

    public boolean getIsFirstDownload() {
        return firstDownload;
    }

    public void setIsRwConcurrent(boolean isRwConcurrent) {
        this.rwConcurrent = isRwConcurrent;
    }

    public long getLastDownloadTime() {
        return lastDownloadTime;
    }

    public long getLastFailedResumeTime() {
        return lastFailedResumeTime;
    }

    public void setLastFailedResumeTime(long lastFailedResumeTime) {
        this.lastFailedResumeTime = lastFailedResumeTime;
    }

    public long getLastUninstallResumeTime() {
        return lastUninstallResumeTime;
    }

    public void setLastUninstallResumeTime(long lastUninstallResumeTime) {
        this.lastUninstallResumeTime = lastUninstallResumeTime;
    }

    public int getLinkMode() {
        return linkMode;
    }

    public int getMaxBytes() {
        return maxBytes;
    }

    public int getMaxProgressCount() {
        return maxProgressCount;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public int getMinProgressTimeMsInterval() {
        return minProgressTimeMsInterval;
    }

    public String getMonitorScene() {
        return monitorScene;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isNeedChunkDowngradeRetry() {
        return needChunkDowngradeRetry;
    }

    public boolean isNeedDefaultHttpServiceBackUp() {
        return needDefaultHttpServiceBackUp;
    }

    public boolean isNeedHttpsToHttpRetry() {
        return needHttpsToHttpRetry;
    }

    public boolean isNeedIndependentProcess() {
        return needIndependentProcess;
    }

    public boolean isNeedPostProgress() {
        return needPostProgress;
    }

    public boolean isNeedRetryDelay() {
        return needRetryDelay;
    }

    public boolean isNeedReuseFirstConnection() {
        return needReuseFirstConnection;
    }

    public boolean isNeedSDKMonitor() {
        return needSDKMonitor;
    }

    public String getNetworkQuality() {
        return networkQuality;
    }

    public int getNotificationVisibility() {
        return notificationVisibility;
    }

    public void setNotificationVisibility(int notificationVisibility) {
        this.notificationVisibility = notificationVisibility;
    }

    public boolean canNotifyProgress() {
        return System.currentTimeMillis() - lastNotifyProgressTime >= minProgressTimeMsInterval;
    }

    public boolean isOnlyWifi() {
        return onlyWifi;
    }

    public void setOnlyWifi(boolean onlyWifi) {
        this.onlyWifi = onlyWifi;
    }

    public boolean getOpenLimitSpeed() {
        return openLimitSpeed;
    }

    public PackageInfo getPackageInfo() {
        return packageInfo;
    }

    public void setPackageInfo(PackageInfo packageInfo) {
        this.packageInfo = packageInfo;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public boolean isPauseReserveOnWifi() {
        return pauseReserveOnWifi;
    }

    public boolean isPauseReserveWithWifiValid() {
        return pauseReserveWithWifiValid;
    }

    public boolean hasPauseReservedOnWifi() {
        return pauseReserveOnWifi;
    }

    public int getPausedResumeCount() {
        return pausedResumeCount;
    }

    public void setPausedResumeCount(int pausedResumeCount) {
        this.pausedResumeCount = pausedResumeCount;
    }

    public int getPreconnectLevel() {
        return preconnectLevel;
    }

    public boolean canReStartAsyncTask() {
        return reStartAsyncTask;
    }

    public long getRealDownloadTime() {
        return realDownloadTime;
    }

    public int getRealStatus() {
        return status;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public RetryDelayStatus getRetryDelayStatus() {
        return retryDelayStatus;
    }

    public String getRetryDelayTimeArray() {
        return retryDelayTimeArray;
    }

    public int getRetryScheduleCount() {
        return retryScheduleCount;
    }

    public void setRetryScheduleCount(int retryScheduleCount) {
        this.retryScheduleCount = retryScheduleCount;
    }

    public boolean isRwConcurrent() {
        return rwConcurrent;
    }

    public String getSavePath() {
        return savePath;
    }

    public boolean isSavePathRedirected() {
        return savePathRedirected;
    }

    public void setSavePathRedirected(boolean savePathRedirected) {
        this.savePathRedirected = savePathRedirected;
    }

    public boolean canShowNotification() {
        return showNotification;
    }

    public boolean isShowNotification() {
        return showNotification;
    }

    public boolean isShowNotificationForNetworkResumed() {
        return showNotificationForNetworkResumed;
    }

    public void setShowNotificationForNetworkResumed(boolean showNotificationForNetworkResumed) {
        this.showNotificationForNetworkResumed = showNotificationForNetworkResumed;
    }

    public boolean canSkipStatusHandler() {
        return skipStatusHandler;
    }

    public boolean canStartRetryDelayTask() {
        return startRetryDelayTask;
    }

    public int getStatus() {
        // A task waiting for its async handling or a retry delay reads as still downloading.
        if (status == DownloadStatus.WAITING_ASYNC || status == DownloadStatus.RETRY_DELAY) return DownloadStatus.DOWNLOADING;
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatusAtDbInit() {
        return statusAtDbInit;
    }

    public void setSuccessByCache(boolean successByCache) {
        this.successByCache = successByCache;
    }

    public int getTTMd5CheckStatus() {
        return tTMd5CheckStatus;
    }

    public String getTargetFilePath() {
        if (savePath == null || name == null) return null;
        return new java.io.File(savePath, name).getAbsolutePath();
    }

    public String getTaskId() {
        return taskId;
    }

    public String getTaskKey() {
        return taskKey;
    }

    public java.util.concurrent.ConcurrentHashMap<String, Object> getTempCacheData() {
        return tempCacheData;
    }

    public String getTempName() {
        if (tempName != null) return tempName;
        return name == null ? null : name + ".tp";
    }

    public String getTempPath() {
        return tempPath != null ? tempPath : savePath;
    }

    public void setThrottleNetSpeed(long throttleNetSpeed) {
        this.throttleNetSpeed = throttleNetSpeed;
    }

    public String getTitle() {
        return title;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public int getTotalRetryCount() {
        return retryCount + backUpUrlRetryCount * (backUpUrls == null ? 0 : backUpUrls.size());
    }

    public int getUninstallResumeCount() {
        return uninstallResumeCount;
    }

    public void setUninstallResumeCount(int uninstallResumeCount) {
        this.uninstallResumeCount = uninstallResumeCount;
    }

    public String getUrl() {
        return url;
    }

    public void seteTag(String eTag) {
        this.eTag = eTag;
    }

    long lastNotifyProgressTime;
    long realStartDownloadTime;
    JSONObject spData = new JSONObject();
    JSONObject dbJsonData = new JSONObject();

    public DownloadInfo() {
    }

    /** Task id from the url and save path, as the engine keys its tasks. */
    public static int computeId(String url, String savePath) {
        return ((url == null ? "" : url) + "|" + (savePath == null ? "" : savePath)).hashCode() & 0x7fffffff;
    }

    public void increaseCurBytes(long bytes) {
        curBytes += bytes;
    }

    public void increaseAllConnectTime(long time) {
        if (time > 0) allConnectTime += time;
    }

    public void setLastNotifyProgressTime() {
        lastNotifyProgressTime = System.currentTimeMillis();
    }

    public boolean statusInPause() {
        return status == DownloadStatus.PAUSED;
    }

    public void changeSkipStatus() {
        skipStatusHandler = !skipStatusHandler;
    }

    /** 0: no md5 to check; 1: file matches; 2: file missing or no match. */
    public int checkMd5Status() {
        if (TextUtils.isEmpty(md5)) return 0;
        String path = getTargetFilePath();
        if (path == null || !new java.io.File(path).exists()) return 2;
        try {
            java.security.MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
            java.io.InputStream in = new java.io.FileInputStream(path);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) digest.update(buf, 0, n);
            } finally {
                in.close();
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) sb.append(String.format("%02x", b));
            return md5.equalsIgnoreCase(sb.toString()) ? 1 : 2;
        } catch (Exception e) {
            return 2;
        }
    }

    /** Resets progress so the task starts again from byte 0. */
    public void erase() {
        curBytes = 0;
        totalBytes = 0;
        chunkCount = 0;
        eTag = null;
        status = DownloadStatus.IDLE;
        failedException = null;
    }

    /** Bytes between progress posts to the main thread: a share of the total set by maxProgressCount. */
    public long getMinByteIntervalForPostToMainThread(long totalBytes) {
        int count = maxProgressCount > 0 ? maxProgressCount : 100;
        long interval = totalBytes / count;
        return interval <= 0 ? 1 : interval;
    }

    public int getSpIntVal(String key) {
        return spData.optInt(key);
    }

    public void setSpValue(String key, String value) {
        try {
            spData.put(key, value);
        } catch (Exception ignored) {
        }
    }

    public void updateSpData() {
        try {
            dbJsonData.put("sp", spData.toString());
        } catch (Exception ignored) {
        }
    }

    public void safePutToDBJsonData(String key, Object value) {
        try {
            dbJsonData.put(key, value);
        } catch (Exception ignored) {
        }
    }

    public String geteTag() {
        return eTag;
    }

    public void startPauseReserveOnWifi() {
        pauseReserveOnWifi = true;
    }

    public void stopPauseReserveOnWifi() {
        pauseReserveOnWifi = false;
    }

    public void updateDownloadTime() {
        lastDownloadTime = System.currentTimeMillis();
    }

    public void updateRealStartDownloadTime() {
        realStartDownloadTime = System.currentTimeMillis();
    }

    /** Adds the time since the real start to realDownloadTime; restart begins a new span. */
    public void updateRealDownloadTime(boolean restart) {
        long now = System.currentTimeMillis();
        if (realStartDownloadTime > 0) realDownloadTime += now - realStartDownloadTime;
        realStartDownloadTime = restart ? now : 0;
    }

    protected DownloadInfo(Parcel in) {
        id = in.readInt();
        url = in.readString();
        name = in.readString();
        title = in.readString();
        savePath = in.readString();
        mimeType = in.readString();
        extra = in.readString();
        packageName = in.readString();
        md5 = in.readString();
        status = in.readInt();
        curBytes = in.readLong();
        totalBytes = in.readLong();
        chunkCount = in.readInt();
        onlyWifi = in.readByte() != 0;
        showNotification = in.readByte() != 0;
        backUpUrls = in.createStringArrayList();
        retryCount = in.readInt();
        eTag = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(url);
        dest.writeString(name);
        dest.writeString(title);
        dest.writeString(savePath);
        dest.writeString(mimeType);
        dest.writeString(extra);
        dest.writeString(packageName);
        dest.writeString(md5);
        dest.writeInt(status);
        dest.writeLong(curBytes);
        dest.writeLong(totalBytes);
        dest.writeInt(chunkCount);
        dest.writeByte((byte) (onlyWifi ? 1 : 0));
        dest.writeByte((byte) (showNotification ? 1 : 0));
        dest.writeStringList(backUpUrls);
        dest.writeInt(retryCount);
        dest.writeString(eTag);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DownloadInfo> CREATOR = new Creator<DownloadInfo>() {
        @Override
        public DownloadInfo createFromParcel(Parcel in) {
            return new DownloadInfo(in);
        }

        @Override
        public DownloadInfo[] newArray(int size) {
            return new DownloadInfo[size];
        }
    };

    /** Builds a DownloadInfo for a url; the id is computed from url and save path at build. */
    public static class Builder {
        private final DownloadInfo info = new DownloadInfo();

        public Builder(String url) {
            info.url = url;
        }

        public Builder name(String name) {
            info.name = name;
            return this;
        }

        public Builder savePath(String savePath) {
            info.savePath = savePath;
            return this;
        }

        public DownloadInfo build() {
            info.id = computeId(info.url, info.savePath);
            return info;
        }
    }

    public void setAsyncHandleStatus(AsyncHandleStatus asyncHandleStatus) {
        this.asyncHandleStatus = asyncHandleStatus;
    }

    public void setRetryDelayStatus(RetryDelayStatus retryDelayStatus) {
        this.retryDelayStatus = retryDelayStatus;
    }

    public void setByteInvalidRetryStatus(ByteInvalidRetryStatus byteInvalidRetryStatus) {
        this.byteInvalidRetryStatus = byteInvalidRetryStatus;
    }

    public void setChunkCount(int chunkCount) {
        this.chunkCount = chunkCount;
    }

    public void setChunkDowngradeRetryUsed(boolean chunkDowngradeRetryUsed) {
        this.chunkDowngradeRetryUsed = chunkDowngradeRetryUsed;
    }

    public void setFailedResumeCount(int failedResumeCount) {
        this.failedResumeCount = failedResumeCount;
    }
}
