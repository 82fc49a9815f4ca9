package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** Told when a download has finished (with the package name of its apk when known). */
public interface DownloadFinishListener {

    void onDownloadFinished(DownloadInfo downloadInfo, String packageName);
}
