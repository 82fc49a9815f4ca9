package com.ss.android.downloadad.api.download;

import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.model.DeepLink;
import com.ss.android.download.api.model.QuickAppModel;
import com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/** The ad SDK's download model, built with Builder; the ad layer adds a task key and funnel type. */
public class AdDownloadModel implements DownloadModel {
    private long id;
    private boolean ad;
    private int modelType;
    private String downloadUrl;
    private List<String> backupUrls;
    private String name;
    private String fileName;
    private String filePath;
    private String packageName;
    private int versionCode;
    private String versionName;
    private String appIcon;
    private String mimeType;
    private String md5;
    private long expectFileLength;
    private String logExtra;
    private JSONObject extra;
    private long extraValue;
    private Map<String, String> headers;
    private DeepLink deepLink;
    private QuickAppModel quickAppModel;
    private JSONObject downloadSettings;
    private IDownloadFileUriProvider fileUriProvider;
    private String notificationJumpUrl;
    private String sdkMonitorScene;
    private String startToast;
    private int executorGroup;
    private boolean showToast;
    private boolean showNotification = true;
    private boolean needWifi;
    private boolean autoInstall;
    private boolean autoInstallWithoutNotification;
    private boolean needIndependentProcess;
    private boolean distinctDir;
    private boolean enablePause;
    private boolean downloadWithPatchApply;
    private String taskKey;
    private int funnelType;

    @Override
    public long getId() {
        return id;
    }

    @Override
    public boolean isAd() {
        return ad;
    }

    @Override
    public int getModelType() {
        return modelType;
    }

    @Override
    public String getDownloadUrl() {
        return downloadUrl;
    }

    @Override
    public List<String> getBackupUrls() {
        return backupUrls;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getFileName() {
        return fileName;
    }

    @Override
    public String getFilePath() {
        return filePath;
    }

    @Override
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public int getVersionCode() {
        return versionCode;
    }

    @Override
    public String getVersionName() {
        return versionName;
    }

    @Override
    public String getAppIcon() {
        return appIcon;
    }

    @Override
    public String getMimeType() {
        return mimeType;
    }

    @Override
    public String getMd5() {
        return md5;
    }

    @Override
    public long getExpectFileLength() {
        return expectFileLength;
    }

    @Override
    public String getLogExtra() {
        return logExtra;
    }

    @Override
    public JSONObject getExtra() {
        return extra;
    }

    @Override
    public long getExtraValue() {
        return extraValue;
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public DeepLink getDeepLink() {
        return deepLink;
    }

    @Override
    public QuickAppModel getQuickAppModel() {
        return quickAppModel;
    }

    @Override
    public JSONObject getDownloadSettings() {
        return downloadSettings;
    }

    @Override
    public IDownloadFileUriProvider getDownloadFileUriProvider() {
        return fileUriProvider;
    }

    @Override
    public String getNotificationJumpUrl() {
        return notificationJumpUrl;
    }

    @Override
    public String getSdkMonitorScene() {
        return sdkMonitorScene;
    }

    @Override
    public String getStartToast() {
        return startToast;
    }

    @Override
    public int getExecutorGroup() {
        return executorGroup;
    }

    @Override
    public boolean isShowToast() {
        return showToast;
    }

    @Override
    public boolean isShowNotification() {
        return showNotification;
    }

    @Override
    public boolean isNeedWifi() {
        return needWifi;
    }

    @Override
    public boolean isAutoInstall() {
        return autoInstall;
    }

    @Override
    public boolean autoInstallWithoutNotification() {
        return autoInstallWithoutNotification;
    }

    @Override
    public boolean needIndependentProcess() {
        return needIndependentProcess;
    }

    @Override
    public boolean distinctDir() {
        return distinctDir;
    }

    @Override
    public boolean enablePause() {
        return enablePause;
    }

    @Override
    public boolean shouldDownloadWithPatchApply() {
        return downloadWithPatchApply;
    }

    public String getTaskKey() {
        return taskKey;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setExtraValue(long extraValue) {
        this.extraValue = extraValue;
    }

    public void setTaskKey(String taskKey) {
        this.taskKey = taskKey;
    }

    public int getFunnelType() {
        return funnelType;
    }

    public void setFunnelType(int funnelType) {
        this.funnelType = funnelType;
    }

    public static class Builder {
        private final AdDownloadModel model = new AdDownloadModel();

        public Builder setTaskKey(String taskKey) {
            model.setTaskKey(taskKey);
            return this;
        }

        public Builder setAdId(long id) {
            model.id = id;
            return this;
        }

        public Builder setIsAd(boolean ad) {
            model.ad = ad;
            return this;
        }

        public Builder setModelType(int modelType) {
            model.modelType = modelType;
            return this;
        }

        public Builder setDownloadUrl(String downloadUrl) {
            model.downloadUrl = downloadUrl;
            return this;
        }

        public Builder setBackupUrls(List<String> backupUrls) {
            model.backupUrls = backupUrls;
            return this;
        }

        public Builder setAppName(String name) {
            model.name = name;
            return this;
        }

        public Builder setFileName(String fileName) {
            model.fileName = fileName;
            return this;
        }

        public Builder setFilePath(String filePath) {
            model.filePath = filePath;
            return this;
        }

        public Builder setPackageName(String packageName) {
            model.packageName = packageName;
            return this;
        }

        public Builder setVersionCode(int versionCode) {
            model.versionCode = versionCode;
            return this;
        }

        public Builder setVersionName(String versionName) {
            model.versionName = versionName;
            return this;
        }

        public Builder setAppIcon(String appIcon) {
            model.appIcon = appIcon;
            return this;
        }

        public Builder setMimeType(String mimeType) {
            model.mimeType = mimeType;
            return this;
        }

        public Builder setMd5(String md5) {
            model.md5 = md5;
            return this;
        }

        public Builder setExpectFileLength(long expectFileLength) {
            model.expectFileLength = expectFileLength;
            return this;
        }

        public Builder setLogExtra(String logExtra) {
            model.logExtra = logExtra;
            return this;
        }

        public Builder setExtra(JSONObject extra) {
            model.extra = extra;
            return this;
        }

        public Builder setExtraValue(long extraValue) {
            model.extraValue = extraValue;
            return this;
        }

        public Builder setHeaders(Map<String, String> headers) {
            model.headers = headers;
            return this;
        }

        public Builder setDeepLink(DeepLink deepLink) {
            model.deepLink = deepLink;
            return this;
        }

        public Builder setQuickAppModel(QuickAppModel quickAppModel) {
            model.quickAppModel = quickAppModel;
            return this;
        }

        public Builder setDownloadSettings(JSONObject downloadSettings) {
            model.downloadSettings = downloadSettings;
            return this;
        }

        public Builder setFileUriProvider(IDownloadFileUriProvider fileUriProvider) {
            model.fileUriProvider = fileUriProvider;
            return this;
        }

        public Builder setNotificationJumpUrl(String notificationJumpUrl) {
            model.notificationJumpUrl = notificationJumpUrl;
            return this;
        }

        public Builder setSdkMonitorScene(String sdkMonitorScene) {
            model.sdkMonitorScene = sdkMonitorScene;
            return this;
        }

        public Builder setStartToast(String startToast) {
            model.startToast = startToast;
            return this;
        }

        public Builder setExecutorGroup(int executorGroup) {
            model.executorGroup = executorGroup;
            return this;
        }

        public Builder setIsShowToast(boolean showToast) {
            model.showToast = showToast;
            return this;
        }

        public Builder setIsShowNotification(boolean showNotification) {
            model.showNotification = showNotification;
            return this;
        }

        public Builder setNeedWifi(boolean needWifi) {
            model.needWifi = needWifi;
            return this;
        }

        public Builder setAutoInstall(boolean autoInstall) {
            model.autoInstall = autoInstall;
            return this;
        }

        public Builder setAutoInstallWithoutNotification(boolean autoInstallWithoutNotification) {
            model.autoInstallWithoutNotification = autoInstallWithoutNotification;
            return this;
        }

        public Builder setNeedIndependentProcess(boolean needIndependentProcess) {
            model.needIndependentProcess = needIndependentProcess;
            return this;
        }

        public Builder setDistinctDir(boolean distinctDir) {
            model.distinctDir = distinctDir;
            return this;
        }

        public Builder setEnablePause(boolean enablePause) {
            model.enablePause = enablePause;
            return this;
        }

        public Builder setShouldDownloadWithPatchApply(boolean downloadWithPatchApply) {
            model.downloadWithPatchApply = downloadWithPatchApply;
            return this;
        }

        public AdDownloadModel build() {
            return model;
        }
    }
}
