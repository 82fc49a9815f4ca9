package com.qq.e.comm.plugin.p0.cache;

import android.text.TextUtils;

import com.qq.e.comm.plugin.cache3.ReportParams;

import java.io.File;

/**
 * One file download for PageCache: where from, where to, and how (share of the file to fetch,
 * resuming, reporting). Built with DownloadRequestBuilder.
 */
public class BaseRequest {
    private String url;
    private File directory;
    private String fileName;
    private double ratio = 1d;
    private ReportParams reportParams;
    private boolean resumable = true;
    private boolean showNotification;
    private boolean showProgress;
    private boolean needDownload = true;
    private boolean forceDownload;
    private boolean checkMd5;
    private String tag;
    private String type;
    private String urlParams;
    private boolean wifiOnly;

    public String getUrl() {
        return url;
    }

    public File getDirectory() {
        return directory;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * The share of the file to download, 0 to 1 (1: all of it).
     */
    public double getRatio() {
        return ratio;
    }

    /**
     * The report context of the ad the file belongs to.
     */
    public ReportParams getAdInfo() {
        return reportParams;
    }

    /**
     * The task key: one task a URL and target file.
     */
    public String getKey() {
        String target = directory == null || TextUtils.isEmpty(fileName) ? "" : new File(directory, fileName).getPath();
        return url + target;
    }

    public boolean isHighPriority() {
        return forceDownload;
    }

    public boolean isUrgent() {
        return forceDownload;
    }

    public boolean isMultiThread() {
        return resumable;
    }

    public boolean isReportEnabled() {
        return reportParams != null;
    }

    /**
     * The URL parameters (setUrlParams / setConfigKey), sent as the download's request tag.
     */
    public String getMaxDuration() {
        return urlParams;
    }

    public boolean isNeedDownload() {
        return needDownload;
    }

    public boolean isCheckMd5() {
        return checkMd5;
    }

    public boolean isShowNotification() {
        return showNotification;
    }

    /**
     * Only downloaded while the device is on Wi-Fi.
     */
    public boolean isWifiOnly() {
        return wifiOnly;
    }

    public boolean isShowProgress() {
        return showProgress;
    }

    public String getTag() {
        return tag;
    }

    public String getType() {
        return type;
    }

    public static class DownloadRequestBuilder {
        private final BaseRequest request = new BaseRequest();

        public DownloadRequestBuilder setUrl(String url) {
            request.url = url;
            return this;
        }

        public DownloadRequestBuilder setDirectory(File dir) {
            request.directory = dir;
            return this;
        }

        public DownloadRequestBuilder setDir(File dir) {
            return setDirectory(dir);
        }

        public DownloadRequestBuilder setSaveDir(File dir) {
            return setDirectory(dir);
        }

        public DownloadRequestBuilder setFileName(String fileName) {
            request.fileName = fileName;
            return this;
        }

        public DownloadRequestBuilder setRatio(double ratio) {
            request.ratio = ratio;
            return this;
        }

        public DownloadRequestBuilder setReportParams(ReportParams params) {
            request.reportParams = params;
            return this;
        }

        public DownloadRequestBuilder setResumable(boolean resumable) {
            request.resumable = resumable;
            return this;
        }

        public DownloadRequestBuilder setShowNotification(boolean show) {
            request.showNotification = show;
            return this;
        }

        public DownloadRequestBuilder setNotificationEnabled(boolean enabled) {
            return setShowNotification(enabled);
        }

        public DownloadRequestBuilder setShowProgress(boolean show) {
            request.showProgress = show;
            return this;
        }

        public DownloadRequestBuilder setWifiOnly(boolean wifiOnly) {
            request.wifiOnly = wifiOnly;
            return this;
        }

        public DownloadRequestBuilder setNeedDownload(boolean need) {
            request.needDownload = need;
            return this;
        }

        public DownloadRequestBuilder setForceDownload(boolean force) {
            request.forceDownload = force;
            return this;
        }

        public DownloadRequestBuilder setCheckMd5(boolean check) {
            request.checkMd5 = check;
            return this;
        }

        public DownloadRequestBuilder setTag(String tag) {
            request.tag = tag;
            return this;
        }

        public DownloadRequestBuilder setType(String type) {
            request.type = type;
            return this;
        }

        public DownloadRequestBuilder setUrlParams(String params) {
            request.urlParams = params;
            return this;
        }

        public DownloadRequestBuilder setConfigKey(String key) {
            return setUrlParams(key);
        }

        public BaseRequest build() {
            return request;
        }
    }

    /** The same builder under its shorter name. */
    public static class Builder extends DownloadRequestBuilder {
    }
}
