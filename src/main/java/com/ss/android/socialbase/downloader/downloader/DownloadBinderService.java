package com.ss.android.socialbase.downloader.downloader;

import android.util.SparseArray;

import com.ss.android.socialbase.downloader.aidl.FinishListener;
import com.ss.android.socialbase.downloader.model.DownloadChunk;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.List;

/**
 * The persistent store behind the download cache (SQLite in this process, or the download
 * process's store through a binder). It loads everything once at start through init.
 */
public interface DownloadBinderService extends DownloadDatabase {

    /** Loads all stored tasks and chunks into the two arrays, then calls the listener. */
    void init(SparseArray<DownloadInfo> infos, SparseArray<List<DownloadChunk>> chunkMap, FinishListener finishListener);

    default void syncProgress(int downloadId, long curBytes) {
        onTaskProgress(downloadId, curBytes);
    }
}
