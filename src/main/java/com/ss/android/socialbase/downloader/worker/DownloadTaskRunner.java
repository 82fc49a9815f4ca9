package com.ss.android.socialbase.downloader.worker;

import android.text.TextUtils;

import com.ss.android.socialbase.downloader.chunk.MultiSegmentDownloader;
import com.ss.android.socialbase.downloader.downloader.ChunkCntCalculator;
import com.ss.android.socialbase.downloader.downloader.DownloadDatabase;
import com.ss.android.socialbase.downloader.downloader.DownloadStatusHandler;
import com.ss.android.socialbase.downloader.downloader.DownloaderManager;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.exception.DownloadResult;
import com.ss.android.socialbase.downloader.impls.DownloadScheduler;
import com.ss.android.socialbase.downloader.io.IoUtils;
import com.ss.android.socialbase.downloader.log.DownloadLogger;
import com.ss.android.socialbase.downloader.model.DownloadChunk;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;
import com.ss.android.socialbase.downloader.network.HeadHttpConnection;
import com.ss.android.socialbase.downloader.network.HttpResponse2;
import com.ss.android.socialbase.downloader.network.HttpResponse3;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs one download on a download thread: asks the server for the length (HEAD), splits the file
 * into byte ranges (chunks), downloads the ranges in parallel with chunk runnables into the temp
 * file, retries failed ranges and finally renames the temp file to the target and lets the status
 * handler verify and complete the task. Pause and cancel stop every chunk runnable; the stored
 * chunk offsets let a later run resume where the ranges stopped.
 */
public class DownloadTaskRunner implements Runnable, DownloadCallback {

    private static final String TAG = "DownloadTaskRunner";
    /** The per-download setting whose object, when present, runs the task in the multi-segment mode. */
    static final String SEGMENT_CONFIG = "segment_config";

    private final DownloadTask downloadTask;
    private final DownloadInfo downloadInfo;
    private final DownloadStatusHandler statusHandler;
    private final DownloadDatabase cache;

    private final List<DownloadRunnable> workers = new CopyOnWriteArrayList<>();
    private final LinkedList<DownloadChunk> pendingChunks = new LinkedList<>();

    private volatile boolean running;
    private volatile boolean paused;
    private volatile boolean canceled;
    private volatile boolean downgraded;
    private volatile boolean retryWholeTask;
    private volatile BaseException failure;
    private volatile int lastHttpStatus;
    private int retriesLeft;
    private Future future;
    private volatile MultiSegmentDownloader segmentDownloader;

    public DownloadTaskRunner(DownloadTask downloadTask, android.os.Handler handler) {
        this.downloadTask = downloadTask;
        this.downloadInfo = downloadTask.getDownloadInfo();
        this.statusHandler = new DownloadStatusHandler(downloadTask, handler);
        this.cache = DownloaderManager.getDownloadEngine();
    }

    public int getDownloadId() {
        return downloadTask.getDownloadId();
    }

    public DownloadTask getDownloadTask() {
        return downloadTask;
    }

    public boolean isRunning() {
        return running;
    }

    public Future getFuture() {
        return future;
    }

    public void setFuture(Future future) {
        this.future = future;
    }

    /** The task enters the store and goes pending before it is handed to a thread. */
    public void start() {
        if (cache != null && downloadInfo != null) {
            cache.updateDownloadInfo(downloadInfo);
        }
        statusHandler.start();
    }

    public void pause() {
        paused = true;
        MultiSegmentDownloader segmented = segmentDownloader;
        if (segmented != null) {
            segmented.pause();
        }
        for (DownloadRunnable worker : workers) {
            worker.pause();
        }
    }

    public void cancel() {
        canceled = true;
        MultiSegmentDownloader segmented = segmentDownloader;
        if (segmented != null) {
            segmented.cancel();
        }
        for (DownloadRunnable worker : workers) {
            worker.cancel();
        }
    }

    /** A new speed limit for the task, in bytes per second (0: none). */
    public void notifyProgress(long bytesPerSecond) {
        if (downloadInfo != null) {
            downloadInfo.setThrottleNetSpeed(bytesPerSecond);
        }
    }

    private boolean isStopped() {
        return paused || canceled;
    }

    @Override
    public void run() {
        if (downloadInfo == null) {
            return;
        }
        running = true;
        DownloaderManager.notifyTaskStart(downloadTask, getDownloadId());
        try {
            runTask();
        } catch (Throwable t) {
            BaseException e = t instanceof BaseException ? (BaseException) t
                    : new BaseException(IoUtils.ERROR_UNKNOWN, IoUtils.getErrorMessage(t, TAG));
            statusHandler.onError(e);
        } finally {
            running = false;
            DownloaderManager.notifyTaskEnd(downloadTask, getDownloadId());
        }
    }

    private void runTask() {
        if (isStopped()) {
            endStopped();
            return;
        }
        statusHandler.resume();
        retriesLeft = Math.max(downloadInfo.getRetryCount(), 0);
        while (true) {
            failure = null;
            retryWholeTask = false;
            downgraded = false;
            boolean complete;
            try {
                complete = downloadRanges();
            } catch (BaseException e) {
                failure = e;
                complete = false;
            }
            if (isStopped()) {
                endStopped();
                return;
            }
            if (complete && failure == null) {
                finish();
                return;
            }
            if (downgraded) {
                continue;
            }
            BaseException error = failure != null ? failure
                    : new BaseException(IoUtils.ERROR_LENGTH_MISMATCH, "ranges ended before the file was complete");
            if (retriesLeft > 0 && (retryWholeTask || isTransient(error)
                    || error.getErrorCode() == IoUtils.ERROR_LENGTH_MISMATCH)) {
                retriesLeft--;
                statusHandler.onSourceFailed(null, error, true);
                continue;
            }
            statusHandler.onError(error);
            return;
        }
    }

    private void endStopped() {
        if (canceled) {
            statusHandler.onCancel();
        } else {
            statusHandler.onPause();
        }
    }

    /**
     * One pass over the ranges still to do. Returns true when every range reached its end (or,
     * for a length the server did not tell, the single range reached the end of the body).
     */
    private boolean downloadRanges() throws BaseException {
        int id = getDownloadId();
        JSONObject segmentConfig = segmentConfig();
        if (segmentConfig != null) {
            return downloadSegments(id, segmentConfig);
        }
        List<DownloadChunk> chunks = resumableChunks(id);
        long total = downloadInfo.getTotalBytes();
        if (chunks == null) {
            chunks = newChunks(id);
            total = downloadInfo.getTotalBytes();
        } else {
            statusHandler.onPrepared(total, downloadInfo.geteTag(), null);
        }
        if (isStopped()) {
            return false;
        }
        List<DownloadChunk> todo = new ArrayList<>();
        for (DownloadChunk chunk : chunks) {
            if (total <= 0 || !chunk.isComplete()) {
                todo.add(chunk);
            }
        }
        synchronized (pendingChunks) {
            pendingChunks.clear();
            pendingChunks.addAll(todo);
        }
        int threads = Math.max(1, Math.min(todo.size(), Math.max(downloadInfo.getChunkCount(), 1)));
        List<Callable<Object>> jobs = new ArrayList<>();
        for (int i = 0; i < threads; i++) {
            DownloadChunk first = fetchChunk(-1);
            if (first == null) {
                break;
            }
            DownloadRunnable worker = new DownloadRunnable(first, downloadTask, this);
            workers.add(worker);
            jobs.add(Executors.callable(worker));
        }
        if (!jobs.isEmpty()) {
            try {
                if (jobs.size() == 1) {
                    jobs.get(0).call();
                } else {
                    DownloadScheduler.invokeAll(jobs);
                }
            } catch (InterruptedException e) {
                pause();
            } catch (Exception e) {
                failure = new BaseException(IoUtils.ERROR_UNKNOWN, IoUtils.getErrorMessage(e, TAG));
            }
        }
        workers.clear();
        if (failure != null || isStopped() || downgraded) {
            return false;
        }
        if (total <= 0) {
            return true;
        }
        long done = 0;
        for (DownloadChunk chunk : chunks) {
            if (!chunk.isComplete()) {
                return false;
            }
            done += chunk.getLength();
        }
        return done == total;
    }

    /** The segment config in the task's own settings (null when they ask for none). */
    private JSONObject segmentConfig() {
        try {
            String setting = downloadInfo.getDownloadSettingString();
            return TextUtils.isEmpty(setting) ? null : new JSONObject(setting).optJSONObject(SEGMENT_CONFIG);
        } catch (org.json.JSONException e) {
            return null;
        }
    }

    /**
     * The multi-segment mode: segment workers share the ranges still to do (the stored ones of an
     * interrupted run) and write them through one writer that keeps the segment store current.
     */
    private boolean downloadSegments(int id, JSONObject segmentConfig) throws BaseException {
        MultiSegmentDownloader segmented = new MultiSegmentDownloader(downloadInfo,
                com.ss.android.socialbase.downloader.chunk.DownloadSettings.of(segmentConfig), this);
        segmentDownloader = segmented;
        try {
            segmented.download(cache == null ? null : cache.getSegments(id));
        } catch (InterruptedException e) {
            pause();
        } finally {
            segmentDownloader = null;
        }
        return failure == null && !isStopped();
    }

    /** The stored ranges of an interrupted run, when the temp file they were writing is still there. */
    private List<DownloadChunk> resumableChunks(int id) {
        if (cache == null || downloadInfo.getTotalBytes() <= 0) {
            return null;
        }
        List<DownloadChunk> stored = cache.getDownloadChunks(id);
        File temp = new File(downloadInfo.getTempPath(), downloadInfo.getTempName());
        if (stored == null || stored.isEmpty() || !temp.exists()) {
            return null;
        }
        List<DownloadChunk> chunks = new ArrayList<>();
        long done = 0;
        for (DownloadChunk old : stored) {
            long cur = old.getCurrentOffset();
            long end = old.getEndOffset();
            done += cur - old.getStartOffset();
            long start = old.getStartOffset();
            chunks.add(new DownloadChunk.Builder(id).setPriority(old.getPriority()).setStart(start).setDownloaded(cur)
                    .setEnd(end).setLength(Math.max(end - start + 1, 0)).build());
        }
        downloadInfo.setCurBytes(done);
        cache.setDownloadChunks(id, chunks);
        return chunks;
    }

    /** A fresh start: length and range support from a HEAD request, then the split. */
    private List<DownloadChunk> newChunks(int id) {
        long total = -1;
        boolean ranges = false;
        String eTag = null;
        HeadHttpConnection head = null;
        try {
            head = DownloaderManager.fetchWithRetry(downloadInfo.getConnectionUrl(),
                    IoUtils.buildRequestHeaders(downloadInfo.getExtraHeaders(), null, 0, 0));
            if (head != null) {
                int code = head.getResponseCode();
                lastHttpStatus = code;
                if (IoUtils.isResponseSuccessful(code)) {
                    String length = head.getResponseHeaderField("Content-Length");
                    if (!TextUtils.isEmpty(length)) {
                        total = Long.parseLong(length.trim());
                    }
                    ranges = "bytes".equalsIgnoreCase(head.getResponseHeaderField("Accept-Ranges"));
                    eTag = head.getResponseHeaderField("ETag");
                }
            }
        } catch (Throwable e) {
            DownloadLogger.log(TAG, "head request failed, downloading in one range: " + e);
        } finally {
            if (head != null) {
                head.release();
            }
        }
        int count = 1;
        if (ranges && total > 0 && !downloadInfo.isChunkDowngradeRetryUsed()) {
            ChunkCntCalculator calculator = downloadTask.getChunkStrategy() != null
                    ? downloadTask.getChunkStrategy() : DownloaderManager.getChunkCntCalculator();
            count = calculator.calculateChunkCount(total);
            count = (int) Math.max(1, Math.min(count, total));
        }
        IoUtils.deleteFileByName(downloadInfo.getTempPath(), downloadInfo.getTempName());
        downloadInfo.setCurBytes(0);
        downloadInfo.setChunkCount(count);
        statusHandler.onPrepared(total, eTag, null);
        List<DownloadChunk> chunks = new ArrayList<>();
        if (total <= 0) {
            chunks.add(new DownloadChunk.Builder(id).setPriority(0).setStart(0).setDownloaded(0).setEnd(0)
                    .setLength(-1).build());
        } else {
            long size = total / count;
            for (int i = 0; i < count; i++) {
                long start = i * size;
                long end = i == count - 1 ? total - 1 : start + size - 1;
                chunks.add(new DownloadChunk.Builder(id).setPriority(i).setStart(start).setDownloaded(start)
                        .setEnd(end).setLength(end - start + 1).build());
            }
        }
        if (cache != null) {
            cache.updateChunkCount(id, count);
            cache.setDownloadChunks(id, chunks);
        }
        return chunks;
    }

    /** Renames the temp file to the target name and hands over to verification and completion. */
    private void finish() {
        File temp = new File(downloadInfo.getTempPath(), downloadInfo.getTempName());
        File target = new File(downloadInfo.getSavePath(), downloadInfo.getName());
        if (downloadInfo.getTotalBytes() <= 0) {
            downloadInfo.setTotalBytes(downloadInfo.getCurBytes());
        }
        if (temp.exists() && !temp.equals(target)) {
            if (target.exists()) {
                target.delete();
            }
            if (!temp.renameTo(target)) {
                statusHandler.onError(new BaseException(1038, "cannot rename " + temp + " to " + target));
                return;
            }
        }
        statusHandler.checkAndDownload();
    }

    // ---- DownloadCallback ----

    @Override
    public DownloadChunk fetchChunk(int finishedPriority) {
        if (isStopped() || failure != null) {
            return null;
        }
        synchronized (pendingChunks) {
            return pendingChunks.poll();
        }
    }

    @Override
    public void unregister(DownloadRunnable worker) {
        workers.remove(worker);
    }

    @Override
    public void onBadResponse(HttpResponse2 connection) {
        try {
            lastHttpStatus = connection.getStatusCode();
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void handleError(BaseException e) {
        failure = e;
        stopOthers();
    }

    @Override
    public void onError(BaseException e, boolean retryTask) {
        failure = e;
        retryWholeTask = retryTask;
        stopOthers();
    }

    private void stopOthers() {
        synchronized (pendingChunks) {
            pendingChunks.clear();
        }
        for (DownloadRunnable worker : workers) {
            worker.cancel();
        }
    }

    /** A network failure, or a server error (5xx) answer: worth another try. */
    private boolean isTransient(BaseException e) {
        return IoUtils.isRetryableError(e) || (e != null && e.getErrorCode() == 1002 && lastHttpStatus >= 500);
    }

    /** A chunk may try again while the task has retries left and the failure is transient. */
    @Override
    public boolean shouldRetry(BaseException e) {
        synchronized (this) {
            if (retriesLeft > 0 && isTransient(e)) {
                retriesLeft--;
                return true;
            }
            return false;
        }
    }

    @Override
    public DownloadResult onRetryChunk(DownloadChunk chunk, BaseException e, long bytesToGiveBack) {
        if (isStopped()) {
            return DownloadResult.ABORT;
        }
        if (bytesToGiveBack > 0) {
            statusHandler.onBytesDownloaded(-bytesToGiveBack);
        }
        statusHandler.onSourceFailed(chunk, e, true);
        return DownloadResult.RETRY;
    }

    @Override
    public DownloadResult onRetryTask(BaseException e, long bytesToGiveBack) {
        return onRetryChunk(null, e, bytesToGiveBack);
    }

    /** Ends this pass; the next pass downloads the whole file in one range. */
    @Override
    public void downgrade(BaseException e) {
        downloadInfo.setChunkDowngradeRetryUsed(true);
        if (cache != null) {
            cache.removeAllDownloadChunks(getDownloadId());
        }
        downloadInfo.setTotalBytes(0);
        downgraded = true;
        stopOthers();
    }

    @Override
    public boolean onBytesDownloaded(int byteCount) {
        return statusHandler.onBytesDownloaded(byteCount);
    }

    @Override
    public boolean onProgress(long byteCount) {
        return statusHandler.onBytesDownloaded(byteCount);
    }

    @Override
    public void onTotalBytesReady(long totalBytes) {
        statusHandler.onPrepared(totalBytes, downloadInfo.geteTag(), null);
    }

    @Override
    public void onConnected(String url, HttpResponse3 connection, long offset) {
        try {
            lastHttpStatus = connection == null ? 0 : connection.getStatusCode();
        } catch (Throwable ignored) {
        }
    }
}
