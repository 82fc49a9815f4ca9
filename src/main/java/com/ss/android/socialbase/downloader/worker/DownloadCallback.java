package com.ss.android.socialbase.downloader.worker;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.exception.DownloadResult;
import com.ss.android.socialbase.downloader.model.DownloadChunk;
import com.ss.android.socialbase.downloader.network.HttpResponse2;
import com.ss.android.socialbase.downloader.network.HttpResponse3;

/**
 * What the workers of one download (chunk runnables, response handlers, segment writers) report
 * to the task that runs them, and ask of it.
 */
public interface DownloadCallback {
    /** The next chunk for a worker that finished one (null: none left). */
    DownloadChunk fetchChunk(int finishedPriority);

    void unregister(DownloadRunnable worker);

    void onBadResponse(HttpResponse2 connection);

    /** A failure that ends the task. */
    void handleError(BaseException e);

    /** A failure of one worker; retryTask asks for the whole task to be tried again. */
    void onError(BaseException e, boolean retryTask);

    boolean shouldRetry(BaseException e);

    DownloadResult onRetryChunk(DownloadChunk chunk, BaseException e, long bytesToGiveBack);

    DownloadResult onRetryTask(BaseException e, long bytesToGiveBack);

    /** Go on with a single chunk after this error. */
    void downgrade(BaseException e);

    /** Bytes written to the file; true when the progress was published (and may be flushed). */
    boolean onBytesDownloaded(int byteCount);

    boolean onProgress(long byteCount);

    void onTotalBytesReady(long totalBytes);

    void onConnected(String url, HttpResponse3 connection, long offset);
}
