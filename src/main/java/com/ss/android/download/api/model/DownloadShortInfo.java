package com.ss.android.download.api.model;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** The progress of a download as the ad layer shows it, copied from the engine's DownloadInfo. */
public class DownloadShortInfo {
    public long id;
    public int status;
    public long currentBytes;
    public long totalBytes;
    public String fileName;
    public int failStatus;
    public boolean onlyWifi;

    public DownloadShortInfo() {
    }

    /** Takes id, status, bytes, file path, failure code and the wifi-only flag from the engine's record. */
    public void updateFromNewDownloadInfo(DownloadInfo info) {
        if (info == null) return;
        id = info.getId();
        status = info.getStatus();
        currentBytes = info.getCurBytes();
        totalBytes = info.getTotalBytes();
        fileName = info.getTargetFilePath();
        failStatus = info.getFailedException() != null ? info.getFailedException().getErrorCode() : 0;
        onlyWifi = info.isOnlyWifi();
    }
}
