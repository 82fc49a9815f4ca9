package com.ss.android.socialbase.downloader.chunk;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.exception.DownloadRetryException;
import com.ss.android.socialbase.downloader.model.ResponseInfo;

public interface SegmentListener {

    void onSegmentStarted(SegmentWorker segment);

    SegmentRange acquireChunk(SegmentWorker segment, DownloadKey key);

    void releaseChunk(SegmentWorker segment, SegmentRange range);

    void onChunkDownloaded(SegmentWorker segment, SegmentRange range, DownloadKey key, ResponseInfo response) throws BaseException, DownloadRetryException;

    void onChunkRetired(SegmentWorker segment, SegmentRange range) throws BaseException;

    void onChunkReleased(SegmentWorker segment, SegmentRange range);

    ChunkFetcher probeChunk(SegmentWorker segment, SegmentRange range) throws BaseException;

    void onSegmentError(SegmentWorker segment, DownloadKey key, SegmentRange range, BaseException e, int errorCount, int maxRetries);

    void onSegmentFailed(SegmentWorker segment, DownloadKey key, SegmentRange range, BaseException e);

    void onSegmentFinished(SegmentWorker segment);
}
