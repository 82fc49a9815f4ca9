package com.ss.android.download.api.download;

import com.ss.android.download.api.model.DeepLink;
import com.ss.android.download.api.model.QuickAppModel;
import com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/** What an ad download is about: the app, its URLs, where it is saved and how it is shown. */
public interface DownloadModel {
    long getId();

    boolean isAd();

    int getModelType();

    String getDownloadUrl();

    List<String> getBackupUrls();

    String getName();

    String getFileName();

    String getFilePath();

    void setFilePath(String filePath);

    String getPackageName();

    int getVersionCode();

    String getVersionName();

    String getAppIcon();

    String getMimeType();

    String getMd5();

    long getExpectFileLength();

    String getLogExtra();

    JSONObject getExtra();

    long getExtraValue();

    Map<String, String> getHeaders();

    DeepLink getDeepLink();

    QuickAppModel getQuickAppModel();

    JSONObject getDownloadSettings();

    IDownloadFileUriProvider getDownloadFileUriProvider();

    String getNotificationJumpUrl();

    String getSdkMonitorScene();

    String getStartToast();

    int getExecutorGroup();

    boolean isShowToast();

    boolean isShowNotification();

    boolean isNeedWifi();

    boolean isAutoInstall();

    boolean autoInstallWithoutNotification();

    boolean needIndependentProcess();

    boolean distinctDir();

    boolean enablePause();

    boolean shouldDownloadWithPatchApply();
}
