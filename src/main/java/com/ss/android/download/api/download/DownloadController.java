package com.ss.android.download.api.download;

/** How an ad download behaves on click: link and download mode, dialogs and app-manage switches. */
public interface DownloadController {
    int getLinkMode();

    void setLinkMode(int linkMode);

    int getDownloadMode();

    void setDownloadMode(int downloadMode);

    boolean isEnableBackDialog();

    boolean isAddToDownloadManage();

    boolean isAutoDownloadOnCardShow();

    boolean enableShowComplianceDialog();

    boolean enableNewActivity();

    void setEnableNewActivity(boolean enable);

    boolean enableAH();

    boolean enableAM();
}
