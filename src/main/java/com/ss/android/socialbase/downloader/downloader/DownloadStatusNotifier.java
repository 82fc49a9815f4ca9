package com.ss.android.socialbase.downloader.downloader;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.List;

/**
 * The host's handler of stored tasks once the store has loaded: which mime types it resumes, and
 * the tasks to resume (or show again) for a cause (1: store loaded, others: network and jobs).
 */
public interface DownloadStatusNotifier {
    List<String> getRequiredPermissions();

    void notifyDownloads(List<DownloadInfo> downloads, int cause);

    /** The mime types whose stored tasks are resumed. */
    default List<String> getResumeMimeTypes() {
        return getRequiredPermissions();
    }

    default void resumeTasks(List<DownloadInfo> downloads, int cause) {
        notifyDownloads(downloads, cause);
    }
}
