package com.ss.android.socialbase.appdownloader.listener;

import com.ss.android.socialbase.appdownloader.depend.ReceiverListener;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** Hears a download's resume state change (from the receiver or not). */
public interface AppDownloadStatusListener extends ReceiverListener {

    void onResumeStatusChanged(DownloadInfo downloadInfo, boolean fromReceiver);
}
