package com.ss.android.download.api.download;

import com.ss.android.download.api.model.DownloadShortInfo;

public interface DownloadStatusChangeListener {

    void onDownloadStart(DownloadModel model, DownloadController controller);

    void onIdle();

    void onInstalled(DownloadShortInfo info);

    void onDownloadActive(DownloadShortInfo info, int percent);

    void onDownloadPaused(DownloadShortInfo info, int percent);

    void onDownloadFailed(DownloadShortInfo info);

    void onDownloadFinished(DownloadShortInfo info);
}
