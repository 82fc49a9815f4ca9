package com.ss.android.socialbase.downloader.downloader;

import com.ss.android.socialbase.downloader.model.DownloadChunk;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import java.util.ArrayList;
import java.util.List;

import com.ss.android.socialbase.downloader.constants.DownloadStatus;
import java.util.Map;
import com.ss.android.socialbase.downloader.chunk.SegmentRange;

/**
 * The downloader's store of tasks (DownloadInfo) and their chunks: the in-memory cache, the SQLite
 * store behind it and the proxy that keeps both. The default methods are the other names callers
 * use for the same operations.
 */
public interface DownloadDatabase {

    DownloadInfo onTaskPrepare(int id);

    boolean awaitReady();

    boolean isReady();

    DownloadInfo getDownloadInfo(int downloadId);

    List<DownloadInfo> getDownloadInfoList(String name);

    List<DownloadInfo> getFailedDownloadInfos(String name);

    List<DownloadInfo> getSucceededDownloadInfos(String status);

    List<DownloadInfo> getUnfinishedDownloadInfos(String status);

    List<DownloadInfo> getAllDownloadInfo();

    List<DownloadChunk> getDownloadChunks(int downloadId);

    void removeAllDownloadChunks(int downloadId);

    void addDownloadChunk(DownloadChunk downloadChunk);

    void syncDownloadChunk(DownloadChunk downloadChunk);

    void updateDownloadChunk(int downloadId, int chunkIndex, long increaseBytes);

    void updateSubChunkOffset(int downloadId, int chunkIndex, int retryCount, long currentOffset);

    void updateSubChunkIndex(int downloadId, int chunkIndex, int httpStatusCode, int curRetryCount);

    DownloadInfo updateStatus(int downloadId, int newStatus);

    boolean updateDownloadInfo(DownloadInfo downloadInfo);

    boolean removeDownloadInfo(int downloadId);

    boolean removeDownloadTaskData(int id);

    void clearData();

    DownloadInfo onTaskConnected(int downloadId, long statusCode, String contentType, String contentDisposition);

    DownloadInfo updateChunkCount(int downloadId, long chunkCount);

    DownloadInfo onTaskProgress(int downloadId, long curBytes);

    DownloadInfo onTaskPause(int downloadId);

    DownloadInfo onTaskCompleted(int downloadId, long totalBytes);

    DownloadInfo onTaskSpeedChanged(int downloadId, long curSpeed);

    DownloadInfo onTaskCancel(int downloadId);

    DownloadInfo onTaskIntercept(int downloadId);

    void updateCachedInfo(DownloadInfo downloadInfo);

    void setDownloadChunks(int downloadId, List<DownloadChunk> list);

    void syncDownloadInfo(int downloadId, List<DownloadChunk> chunks);

    List<SegmentRange> getSegments(int downloadId);

    Map<Long, SegmentRange> getSegmentMap(int downloadId);

    boolean updateSegments(int downloadId, Map<Long, SegmentRange> segmentList);

    void removeSegments(int id);

    // ---- the same operations under the names other callers use ----

    default DownloadInfo getInfo(int downloadId) {
        return getDownloadInfo(downloadId);
    }

    default List<DownloadInfo> getDownloadInfos(String url) {
        return getDownloadInfoList(url);
    }

    default List<DownloadInfo> loadByUrl(String url) {
        return getDownloadInfoList(url);
    }

    default List<DownloadInfo> getDownloadInfosBySavePath(String savePath) {
        List<DownloadInfo> out = new ArrayList<>();
        List<DownloadInfo> all = getAllDownloadInfo();
        if (all == null || savePath == null) return out;
        for (DownloadInfo info : all) {
            if (info != null && savePath.equals(info.getSavePath())) out.add(info);
        }
        return out;
    }

    default List<DownloadInfo> getDownloadInfosByExtra(String extra) {
        List<DownloadInfo> out = new ArrayList<>();
        List<DownloadInfo> all = getAllDownloadInfo();
        if (all == null || extra == null) return out;
        for (DownloadInfo info : all) {
            if (info != null && extra.equals(info.getExtra())) out.add(info);
        }
        return out;
    }

    default boolean isCacheReady() {
        return isReady();
    }

    default boolean saveDownloadInfo(DownloadInfo info) {
        return updateDownloadInfo(info);
    }

    default void removeRecord(int downloadId) {
        removeDownloadTaskData(downloadId);
    }

    default void deleteRecord(int downloadId) {
        removeDownloadTaskData(downloadId);
    }

    default boolean clearDownloadInfo(int downloadId) {
        return removeDownloadTaskData(downloadId);
    }

    default void clearAll() {
        clearData();
    }

    default void removeDownloadChunks(int downloadId) {
        removeAllDownloadChunks(downloadId);
    }

    default void updateDownloadChunks(int downloadId, List<DownloadChunk> chunks) {
        setDownloadChunks(downloadId, chunks);
    }

    default void updateChunkProgress(int downloadId, int chunkIndex, long offset) {
        updateDownloadChunk(downloadId, chunkIndex, offset);
    }

    default void updateChunkOffset(int downloadId, int chunkIndex, long offset) {
        updateDownloadChunk(downloadId, chunkIndex, offset);
    }

    default void updateSubChunkProgress(int downloadId, int chunkIndex, int subIndex, long offset) {
        updateSubChunkOffset(downloadId, chunkIndex, subIndex, offset);
    }

    default void updateChunkIndex(int downloadId, int chunkIndex, int oldIndex, int newIndex) {
        updateSubChunkIndex(downloadId, chunkIndex, oldIndex, newIndex);
    }

    default void updateCurBytes(int downloadId, long curBytes) {
        onTaskProgress(downloadId, curBytes);
    }

    default void onDownloadPrepare(int downloadId) {
        onTaskPrepare(downloadId);
    }

    default void onDownloadStart(int downloadId) {
        updateStatus(downloadId, DownloadStatus.DOWNLOADING);
    }

    default void onDownloadConnected(int downloadId, long totalBytes, String eTag, String name) {
        onTaskConnected(downloadId, totalBytes, eTag, name);
    }

    default void onDownloadPause(int downloadId, long curBytes) {
        onTaskProgress(downloadId, curBytes);
        onTaskPause(downloadId);
    }

    default void onDownloadCancel(int downloadId) {
        onTaskCancel(downloadId);
    }

    default void onDownloadRetry(int downloadId) {
        updateStatus(downloadId, DownloadStatus.RETRY);
    }

    default void onDownloadError(int downloadId) {
        updateStatus(downloadId, DownloadStatus.FAILED);
    }

    default void onDownloadFailed(int downloadId, long curBytes) {
        onTaskProgress(downloadId, curBytes);
        updateStatus(downloadId, DownloadStatus.FAILED);
    }

    default void onDownloadSuccess(int downloadId, long totalBytes) {
        onTaskCompleted(downloadId, totalBytes);
    }

    /** A finished task needs its chunk records no more. */
    default void onDownloadComplete(int downloadId) {
        removeAllDownloadChunks(downloadId);
    }

    /** Writes the final state of the task through to the store. */
    default void onDownloadFinish(int downloadId) {
        syncDownloadInfo(downloadId, null);
    }
}
