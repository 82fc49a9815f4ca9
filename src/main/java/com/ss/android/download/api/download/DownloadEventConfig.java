package com.ss.android.download.api.download;

/** The event tags and labels an ad download reports its clicks under. */
public interface DownloadEventConfig {
    String getClickButtonTag();

    String getClickItemTag();

    String getClickLabel();

    String getClickStartLabel();

    String getClickContinueLabel();

    String getClickPauseLabel();

    String getClickInstallLabel();

    String getStorageDenyLabel();

    String getRefer();

    void setRefer(String refer);

    boolean isEnableClickEvent();

    boolean isEnableV3Event();

    int getDownloadScene();

    void setDownloadScene(int scene);
}
