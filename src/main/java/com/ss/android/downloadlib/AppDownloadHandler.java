package com.ss.android.downloadlib;

import com.ss.android.downloadlib.database.DownloadEventReporter;
import com.ss.android.socialbase.appdownloader.depend.TaskListener;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** The app-download layer's task listener: an ad download's error is reported as its error event. */
public class AppDownloadHandler implements TaskListener {

    @Override
    public void onDownloadError(DownloadInfo downloadInfo, BaseException baseException, int errorCode) {
        DownloadEventReporter.getInstance().sendDownloadErrorEvent(downloadInfo, baseException);
    }
}
