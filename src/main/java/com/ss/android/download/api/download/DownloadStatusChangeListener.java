package com.ss.android.download.api.download;

import com.ss.android.download.api.model.DownloadShortInfo;

public interface DownloadStatusChangeListener {

    void onDownloadStart(DownloadModel arg0, DownloadController arg1);

    void onIdle();

    void onInstalled(DownloadShortInfo arg0);

    void onDownloadActive(DownloadShortInfo arg0, int arg1);

    void onDownloadPaused(DownloadShortInfo arg0, int arg1);

    void onDownloadFailed(DownloadShortInfo arg0);

    void onDownloadFinished(DownloadShortInfo arg0);
}
