package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.List;

/** Hears the download cache being synced: start, the infos, finish. */
public interface DownloadSyncListener {

    void onSyncStart();

    void onSyncData(List<DownloadInfo> downloadInfos);

    void onSyncFinish();
}
