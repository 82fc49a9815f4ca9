package com.qq.e.comm.plugin.adinfo;

import com.qq.e.comm.plugin.cache3.ReportSource;
import com.qq.e.comm.plugin.stats.AdType;

/**
 * The ad data the download, dialog and dynamic views read: an AdInfo2 seen through what they use.
 */
public interface AdData extends ReportSource {
    AdInfo getAdInfo();

    String getPackageName();

    String getAppId();

    String getAdId();

    long getLoadTime();

    AppInfo getAppInfo();

    String getDownloadUrl();

    String getSavePath();

    String getAppKey();

    String getExtraData();

    String getReportData();

    String getPlacementId();

    AdType getAdType();

    boolean isReady();

    SdkConfig getSdkConfig();

    String getSdkName();

    AdItem3 getAdItem();

    ResponseWrapper getDefaultOption();

    void markShown();

    void setErrorCode(int code);

    String getReportUrl();

    int getAdIndex();

    String getReportId();

    int getPageId();

    String getPageKey();
}
