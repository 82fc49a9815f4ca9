/*
 * Downloads one chunk after another for a task. run calls downloadChunk on the starting chunk,
 * then asks the callback for the next chunk of the same priority, waiting 50 ms between chunks. It
 * ends when a chunk fails, none is left, or the worker is canceled or paused. downloadChunk opens
 * a connection through DownloaderManager, or reuses one given to the constructor, checks its
 * status and lets a ResponseHandler stream the data. On failure it reports, retries in place,
 * downgrades chunking or hands the error to the callback. cancel and pause set volatile flags that
 * are polled between steps and forwarded to the live ResponseHandler.
 */
package com.ss.android.socialbase.downloader.worker;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.downloader.DownloadDatabase;
import com.ss.android.socialbase.downloader.downloader.DownloaderManager;
import com.ss.android.socialbase.downloader.downloader.ResponseHandler;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.exception.DownloadResult;
import com.ss.android.socialbase.downloader.model.DownloadChunk;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;
import com.ss.android.socialbase.downloader.model.UrlPair;
import com.ss.android.socialbase.downloader.network.HttpResponse2;
import com.ss.android.socialbase.downloader.io.FeatureFlags;
import com.ss.android.socialbase.downloader.io.IoUtils;

import java.io.IOException;
import java.util.List;

public class DownloadRunnable implements Runnable {

    private static final String TAG = "f";

    // Current HTTP connection instance.
    private HttpResponse2 connection;

    private final DownloadTask downloadTask;

    // Set when a connection already existed at the start of an attempt.
    private boolean usingBackupService = false;

    private final DownloadCallback callback;

    /**
     * Written by cancel and pause from other threads and read by isStopped in the worker loop;
     * this class never clears them.
     */
    private volatile boolean canceled;
    private volatile boolean paused;

    /**
     * Replaced on each attempt in downloadChunk; onProgress, cancel and pause act on whichever
     * handler is set at that moment.
     */
    private ResponseHandler downloader;

    private DownloadInfo downloadInfo;
    private DownloadChunk initialTask;
    private DownloadChunk currentTask;
    /**
     * Engine that notifyProgress uses to store chunk progress.
     */
    private DownloadDatabase dispatcher;

    /**
     * task must be non-null because it is registered as its callback here. downloadInfo stays null
     * when downloadTask is null, and getUrl would then fail.
     */
    public DownloadRunnable(DownloadChunk task, DownloadTask downloadTask,
                            DownloadCallback callback) {
        this.initialTask = task;
        this.downloadTask = downloadTask;
        if (downloadTask != null) {
            this.downloadInfo = downloadTask.getDownloadInfo();
        }
        this.callback = callback;
        dispatcher = DownloaderManager.getDownloadEngine();
        task.setCallback(this);
    }

    /**
     * A connection passed here serves only the first attempt, because downloadChunk releases it in
     * its finally block on every return or retry.
     */
    public DownloadRunnable(DownloadChunk task, DownloadTask downloadTask,
                            HttpResponse2 connection, DownloadCallback callback) {
        this(task, downloadTask, callback);
        this.connection = connection;
    }

    private String getUrl() {
        return downloadInfo.getConnectionUrl();
    }

    @Override
    public void run() {
        // Priority 10 is Android's background thread priority.
        android.os.Process.setThreadPriority(10);
        currentTask = initialTask;
        try {
            do {
                currentTask.setCallback(this);
                // false means the chunk ended in failure or abort, or was stopped early. true also
                // covers a stop detected after an error, which the isStopped check below catches.
                if (!downloadChunk(currentTask)) {
                    currentTask.setPaused(false);
                    break;
                }
                currentTask.setPaused(false);
                if (isStopped()) {
                    break;
                } else {
                    // The next chunk is requested with the finished chunk's priority; null ends
                    // the worker.
                    currentTask = callback.fetchChunk(currentTask.getPriority());
                    if (isStopped() || currentTask == null) {
                        break;
                    }
                    try {
                        Thread.sleep(50);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            } while (true);
        } finally {
            // Whether the loop ends normally or by an exception, the last chunk's paused mark is
            // cleared, any open connection closed and this worker unregistered.
            DownloadChunk chunk = currentTask;
            if (chunk != null) {
                chunk.setPaused(false);
            }
            releaseConnection();
            callback.unregister(this);
        }
    }

    /**
     * Calls made before the first handler exists are dropped.
     */
    public void onProgress(long offset, long max) {
        ResponseHandler current = downloader;
        if (current == null) {
            return;
        }
        current.setLengths(offset, max);
    }

    private boolean downloadChunk(DownloadChunk task) {
        while (true) {
            DownloadChunk firstChunk = null;
            // For a new task with children, the first child stands in for the parent only when it
            // shares the parent's priority; if that child is already complete, the chunk counts as
            // done.
            if (task.isNew() && task.hasChildren()) {
                DownloadChunk c = task.getFirstChunk();
                if (c != null && c.getPriority() == task.getPriority()) {
                    firstChunk = c;
                }
            }
            if (firstChunk != null) {
                if (firstChunk.isComplete()) {
                    return true;
                }
            }
            long spos = task.getCurrentOffset();
            long epos = task.getEndOffset();
            // cp is the offset this attempt starts from; with flag 32 off, the retry path rolls
            // progress back to it.
            long cp = task.getCurrentOffset();
            if (firstChunk != null) {
                cp = firstChunk.getCurrentOffset();
                spos = firstChunk.getCurrentOffset();
                epos = firstChunk.getEndOffset();
            }
            long reqBytes = 0;
            boolean handlerCreated = false;
            BaseException error = null;
            Throwable failure = null;

            try {
                try {
                    if (isStopped()) {
                        return false;
                    }
                    String connectionUrl = getUrl();
                    // A connection still set here can only come from the constructor, since every
                    // earlier attempt released its own.
                    boolean backupService = connection != null;
                    usingBackupService = backupService;
                    task.setReserved(backupService);
                    try {
                        if (!usingBackupService) {
                            // Headers come from the extra headers, eTag and the start and end
                            // offsets, plus one pair carrying the task priority, and are then
                            // extended by the two IoUtils helpers.
                            List<UrlPair> headerList = IoUtils.buildRequestHeaders(downloadInfo.getExtraHeaders(), downloadInfo.geteTag(), spos, epos);
                            headerList.add(new UrlPair(
                                    decrypt_string.decrypt(new int[]{0xD234, 119, 92, 65, 90, 95, 25, 125, 90, 80, 81, 76}),
                                    String.valueOf(task.getPriority())));
                            IoUtils.addDownloadHeaders(headerList, downloadInfo);
                            IoUtils.addExtraDownloadHeaders(headerList, downloadInfo);
                            connection = DownloaderManager.downloadWithRetry(
                                    downloadInfo.isNeedDefaultHttpServiceBackUp(),
                                    downloadInfo.getMaxBytes(), connectionUrl, headerList);
                        }
                    } catch (BaseException e) {
                        throw e;
                    } catch (Throwable throwable) {
                        // Other failures are passed to IoUtils.throwAsBaseException for
                        // conversion, so the outer catch mostly sees BaseException.
                        IoUtils.throwAsBaseException(throwable, decrypt_string.decrypt(new int[]{0xBA9, 234, 193, 220, 199, 194, 251, 220, 199, 199, 200, 203, 197, 204, 234, 198, 199, 199, 204, 202, 221, 192, 198, 199}));
                    } finally {
                        // Report a non-2xx response of the connection, whatever the outcome above.
                        HttpResponse2 current = connection;
                        if (current != null && callback != null) {
                            try {
                                // Errors reading the status are only printed, so they cannot
                                // replace the exception from the block above.
                                int code = current.getStatusCode();
                                if (code < 200 || code >= 300) {
                                    callback.onBadResponse(connection);
                                }
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        }
                    }

                    if (isStopped()) {
                        return false;
                    }
                    // Code 1022 marks a missing connection after the service call returned.
                    if (connection == null) {
                        String msg = decrypt_string.decrypt(new int[]{0xF930, 84, 95, 71, 94, 92, 95, 81, 84, 16, 83, 81, 94, 23, 68, 16, 83, 95, 94, 68, 89, 94, 69, 85, 28, 16, 83, 88, 69, 94, 91, 16, 83, 95, 94, 94, 85, 83, 68, 89, 95, 94, 16, 89, 67, 16, 94, 69, 92, 92});
                        IOException e = new IOException(msg);
                        throw new BaseException(1022, e);
                    }
                    // A connection handed to the constructor skips this check; for a fresh one, a
                    // code that IoUtils.isSuccessfulResponseCode rejects fails with 1002 and the
                    // code in the message.
                    if (!usingBackupService) {
                        try {
                            int code = connection.getStatusCode();
                            if (!IoUtils.isSuccessfulResponseCode(code)) {
                                String msg = decrypt_string.decrypt(new int[]{0x1483, 203, 247, 247, 243, 163, 241, 230, 240, 243, 236, 237, 240, 230, 163, 230, 241, 241, 236, 241, 163, 175, 163, 224, 236, 231, 230, 163, 234, 240, 163, 185, 163, 166, 240, 163});
                                throw new BaseException(1002, String.format(msg, String.valueOf(code)));
                            }
                        } catch (BaseException e) {
                            throw e;
                        } catch (Throwable throwable) {
                            IoUtils.throwAsBaseException(throwable, decrypt_string.decrypt(new int[]{0xF5D3, 144, 187, 166, 189, 184, 129, 166, 189, 189, 178, 177, 191, 182, 148, 182, 167, 129, 182, 160, 163, 188, 189, 160, 182, 144, 188, 183, 182}));
                        }
                    }

                    downloader = new ResponseHandler(downloadInfo, connectionUrl,
                            connection, task, callback);
                    // For a child chunk, length defaults to its remaining bytes but uses the
                    // inclusive span when an end offset is known: spos 100 and epos 199 give 100
                    // bytes.
                    if (firstChunk != null) {
                        long length = firstChunk.calculateRemaining(false);
                        if (epos != 0 && epos >= spos) {
                            length = epos - spos + 1;
                        }
                        downloader.setProgress(firstChunk.getCurrentOffset(), firstChunk.getEndOffset(),
                                length);
                    }
                    // Set before download() so that an error while streaming lets the retry path
                    // count bytes already written.
                    handlerCreated = true;
                    downloader.download();
                    return true;
                } catch (BaseException e) {
                    error = e;
                } catch (Throwable throwable) {
                    failure = throwable;
                }

                if (failure != null) {
                    // A stop during failure returns true, so run leaves through its own isStopped
                    // check without reporting the error.
                    if (isStopped()) {
                        return true;
                    }
                    try {
                        IoUtils.throwAsBaseException(failure, decrypt_string.decrypt(new int[]{0xEBC2, 166, 173, 181, 172, 174, 173, 163, 166, 129, 170, 183, 172, 169, 139, 172, 172, 167, 176}));
                    } catch (BaseException e) {
                        callback.handleError(e);
                    }
                    return false;
                }

                if (isStopped()) {
                    return true;
                }
                // Checks run in order: errors to report end the chunk, then retryable errors are
                // handled, then downgrade is considered, and whatever is left goes to handleError.
                if (IoUtils.shouldReportError(error)) {
                    callback.onError(error, false);
                    return false;
                }
                if (callback.shouldRetry(error)) {
                    if (IoUtils.shouldReportRetryError(error)) {
                        callback.onError(error, true);
                        return false;
                    }
                    if (handlerCreated) {
                        if (downloader == null) {
                            callback.handleError(error);
                            return false;
                        }
                        if (FeatureFlags.isEnabled(32)) {
                            // With flag 32, only bytes beyond what the handler saved are counted,
                            // and progress is stored at the saved offset: current 5000 and saved
                            // 4096 give 904; a negative difference becomes 0.
                            reqBytes = downloader.getCurrentOffset() - downloader.getSavedBytes();
                            if (reqBytes > 0) {
                                notifyProgress(task, downloader.getSavedBytes());
                            } else if (reqBytes < 0) {
                                reqBytes = 0;
                            }
                        } else {
                            // Otherwise everything since cp is counted and progress is reset to
                            // cp: cp 1000 and current 3000 give 2000.
                            reqBytes = downloader.getCurrentOffset() - cp;
                            notifyProgress(task, cp);
                        }
                    }
                    DownloadResult result;
                    // Flag 16 retries at chunk level with the chunk passed along; otherwise the
                    // task-level retry decides.
                    if (FeatureFlags.isEnabled(16)) {
                        result = callback.onRetryChunk(task, error, reqBytes);
                    } else {
                        result = callback.onRetryTask(error, reqBytes);
                    }

                    if (result == DownloadResult.ABORT) {
                        return false;
                    }
                    // Clearing the reserved mark and the connection makes the next pass recompute
                    // offsets from the task and open a new connection.
                    task.setReserved(false);
                    releaseConnection();
                    continue;
                }
                // Downgrade happens at most once per download, only with more than one chunk and
                // only for errors that IoUtils.isChunkDowngradeError accepts.
                boolean shouldDownGrade = downloadInfo.isNeedChunkDowngradeRetry() &&
                        !downloadInfo.isChunkDowngradeRetryUsed() &&
                        downloadInfo.getChunkCount() > 1 &&
                        IoUtils.isChunkDowngradeError(error, downloadInfo);
                if (shouldDownGrade) {
                    callback.downgrade(error);
                    return false;
                } else {
                    callback.handleError(error);
                    return false;
                }
            } finally {
                // Runs on every return and on continue, so no attempt leaves its connection open.
                releaseConnection();
            }
        }
    }

    /**
     * For a new task, progress goes to its first child: the chunk row is updated when the child
     * can start, and the sub-chunk row always. Without a child, the task's own row is updated with
     * its priority.
     */
    private void notifyProgress(DownloadChunk task, long currentOffset) {
        DownloadChunk target;
        if (task.isNew()) {
            target = task.getFirstChunk();
        } else {
            target = task;
        }
        if (target != null) {
            if (target.canStart()) {
                dispatcher.updateChunkProgress(target.getIndex(), target.getStatus(), currentOffset);
            }
            target.setDownloadedBytes(currentOffset);
            dispatcher.updateSubChunkProgress(target.getIndex(), target.getPriority(), target.getStatus(), currentOffset);
        } else if (task.isNew()) {
            dispatcher.updateChunkProgress(
                    task.getIndex(),
                    task.getPriority(),
                    currentOffset);
        }
    }

    /**
     * Repeated calls do nothing after the first, because the field is cleared.
     */
    private void releaseConnection() {
        HttpResponse2 current = connection;
        if (current != null) {
            current.close();
            connection = null;
        }
    }

    private boolean isStopped() {
        return canceled || paused;
    }

    /**
     * The flag is set before the handler is told, so the worker loop sees the stop even when no
     * handler exists yet.
     */
    public void cancel() {
        canceled = true;
        ResponseHandler current = downloader;
        if (current != null) {
            current.cancel();
        }
    }

    public void pause() {
        paused = true;
        ResponseHandler current = downloader;
        if (current != null) {
            current.pause();
        }
    }
}
