package com.ss.android.download.api.config;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.model.DownloadShortInfo;

/** The placeholder listener a task keeps when its host bound none: it ignores every status. */
public class DefaultDownloadStatusListener implements DownloadStatusChangeListener {

    @Override
    public void onDownloadStart(DownloadModel model, DownloadController controller) {
    }

    @Override
    public void onIdle() {
    }

    @Override
    public void onInstalled(DownloadShortInfo info) {
    }

    @Override
    public void onDownloadActive(DownloadShortInfo info, int percent) {
    }

    @Override
    public void onDownloadPaused(DownloadShortInfo info, int percent) {
    }

    @Override
    public void onDownloadFailed(DownloadShortInfo info) {
    }

    @Override
    public void onDownloadFinished(DownloadShortInfo info) {
    }
}
