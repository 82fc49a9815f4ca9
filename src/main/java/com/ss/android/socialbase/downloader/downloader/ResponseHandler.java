/*
 * Streams one HTTP response body into a chunk's region of the download's temp file. It reads
 * blocks through a pipe reader and writes them at the chunk's current offset. After each block it
 * advances currentOffset, reports the byte count to the callback, pushes chunk offsets to the
 * progress cache and may flush the file and sync progress to storage or a per-process handler.
 * pause and cancel set volatile flags that the loop checks before every read, and close the
 * connection on the IO executor so a blocked read returns. When the loop ends, the bytes written
 * are checked against expectedBytes.
 */
package com.ss.android.socialbase.downloader.downloader;

import android.os.SystemClock;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.constants.DownloadConstants;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.exception.DownloadOnlyWifiException;
import com.ss.android.socialbase.downloader.exception.DownloadPauseException;
import com.ss.android.socialbase.downloader.log.DownloadLogger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.network.AbstractResponseCallback;
import com.ss.android.socialbase.downloader.chunk.DataSegment;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;

public class ResponseHandler {
    private static String logTag = "ResponseHandler";
    private final com.ss.android.socialbase.downloader.network.HttpResponse2 connection;
    private final com.ss.android.socialbase.downloader.model.DownloadChunk chunk;
    private final DownloadInfo downloadInfo;
    /**
     * Also serves as the lock around stopped and each block's progress bookkeeping, so pause
     * cannot flip stopped in the middle of a block's updates.
     */
    private final com.ss.android.socialbase.downloader.worker.DownloadCallback rateLimiter;
    private final String url;
    private final com.ss.android.socialbase.downloader.x.DownloadSettings settings;
    private DownloadDatabase cacheHandler;
    private com.ss.android.socialbase.downloader.impls.DefaultDownloadCache progressSink;
    private DownloadBinderService downloadDao;
    /**
     * Set by pause, while canceled is set by cancel; both are volatile because download's loop
     * thread reads them while another thread sets them.
     */
    private volatile boolean stopped;
    private volatile boolean canceled;
    boolean limitSpeed = false;
    /**
     * currentOffset minus startOffset is the byte count written in this pass, which is compared
     * against expectedBytes to truncate, stop and verify.
     */
    private long startOffset;
    private long currentOffset;
    /**
     * currentOffset as of the last successful flush; in byte-count mode maybeFlush uses the gap to
     * decide when to flush again.
     */
    private volatile long savedBytes = 0;
    /**
     * Bytes this pass should write; the stop and verify checks run only when it is not negative.
     */
    private volatile long expectedBytes;
    private com.ss.android.socialbase.downloader.model.BufferedFileWriter outputStream;
    private BaseException exception;
    /**
     * True when the time-interval flush mode is enabled by a setting equal to 1; the two intervals
     * below are used only in that mode.
     */
    private final boolean useTimeInterval;
    private final long slowIntervalMillis;
    private final long fastIntervalMillis;
    private volatile long totalLength;
    /**
     * Uptime of the last flush; it starts at 0, so the first interval check compares against the
     * full uptime.
     */
    private volatile long lastFlushMillis = 0;
    /**
     * Chosen by createReader: true only when the prefetching reader was built.
     */
    private boolean rwConcurrent;
    private final com.ss.android.socialbase.downloader.u.ForegroundMonitor speedMonitor;
    private final boolean enableTiming;
    /**
     * These accumulate nanoseconds only while enableTiming is on, and all four are passed to the
     * task event report.
     */
    private long costNanos;
    private long readNanos;
    private long writeNanos;
    private long flushNanos;
    /**
     * When this feature flag is enabled, per-block and final progress updates are skipped once
     * pause has set stopped.
     */
    private final boolean syncWrites;

    public ResponseHandler(DownloadInfo info, String url,
                           com.ss.android.socialbase.downloader.network.HttpResponse2 connection,
                           com.ss.android.socialbase.downloader.model.DownloadChunk chunk,
                           com.ss.android.socialbase.downloader.worker.DownloadCallback rateLimiter) {
        this.downloadInfo = info;
        this.url = url;
        this.cacheHandler = DownloaderManager.getDownloadEngine();
        // progressSink and downloadDao are filled only when the engine is a DownloadManagerProxy,
        // otherwise they stay null.
        if (this.cacheHandler instanceof com.ss.android.socialbase.downloader.impls.DownloadManagerProxy) {
            com.ss.android.socialbase.downloader.impls.DownloadManagerProxy proxy =
                    (com.ss.android.socialbase.downloader.impls.DownloadManagerProxy) this.cacheHandler;
            this.progressSink = proxy.getCache();
            this.downloadDao = proxy.getDelegate();
        }
        this.connection = connection;
        this.chunk = chunk;
        this.rateLimiter = rateLimiter;
        this.currentOffset = chunk.getCurrentOffset();
        this.startOffset = this.currentOffset;
        // A new chunk expects its full length, while a resumed chunk expects only what
        // calculateRemaining(false) reports is left.
        if (chunk.isNew()) {
            this.expectedBytes = chunk.getLength();
        } else {
            this.expectedBytes = chunk.calculateRemaining(false);
        }
        this.totalLength = chunk.getEndOffset();
        this.speedMonitor = com.ss.android.socialbase.downloader.u.ForegroundMonitor.getInstance();
        this.settings = com.ss.android.socialbase.downloader.x.DownloadSettings.getSettingsFor(info);
        this.useTimeInterval = settings.getIntOr(
                decrypt_string.decrypt(new int[]{64017, 98, 104, 127, 114, 78, 98, 101, 99, 112, 101, 116, 118, 104}),
                0) == 1;
        if (useTimeInterval) {
            long fastIntervalConfig = settings.getIntOr(
                    decrypt_string.decrypt(new int[]{19779, 48, 58, 45, 32, 28, 42, 45, 55, 38, 49, 53, 34, 47, 28, 46, 48, 28, 37, 36}),
                    5000);
            long slowIntervalConfig = settings.getIntOr(
                    decrypt_string.decrypt(new int[]{33095, 52, 62, 41, 36, 24, 46, 41, 51, 34, 53, 49, 38, 43, 24, 42, 52, 24, 37, 32}),
                    1000);
            // Both intervals are clamped to at least 500 ms, so a configured 200 becomes 500. The
            // fast interval (default 5000) is used while the app is in the foreground, the slow
            // one (default 1000) otherwise.
            this.fastIntervalMillis = Math.max(fastIntervalConfig, 500L);
            this.slowIntervalMillis = Math.max(slowIntervalConfig, 500L);
        } else {
            // The zeros are never read, because maybeFlush takes the byte-count branch when
            // useTimeInterval is false.
            this.fastIntervalMillis = 0;
            this.slowIntervalMillis = 0;
        }
        this.enableTiming = settings.getInt(
                decrypt_string.decrypt(new int[]{15696, 61, 63, 62, 57, 36, 63, 34, 15, 34, 39})) == 1;
        this.syncWrites = com.ss.android.socialbase.downloader.io.FeatureFlags.isEnabled(65536);
    }

    public long getCurrentOffset() {
        return currentOffset;
    }

    private boolean isStopped() {
        return canceled || stopped;
    }

    /**
     * Repeated calls do nothing. The connection is closed on the IO executor so a read blocked in
     * download fails and the loop sees the flag.
     */
    public void cancel() {
        if (canceled) {
            return;
        }
        canceled = true;
        closeConnectionAsync();
    }

    public void pause() {
        if (stopped) {
            return;
        }
        // Setting the flag under the same lock as the per-block bookkeeping means a block already
        // in progress finishes its updates before the pause takes effect.
        synchronized (rateLimiter) {
            stopped = true;
        }
        closeConnectionAsync();
    }

    /**
     * Does nothing if there is no connection or no IO executor, and errors thrown by close are
     * swallowed.
     */
    private void closeConnectionAsync() {
        if (connection == null) {
            return;
        }
        final java.util.concurrent.ExecutorService service =
                DownloaderManager.getIoExecutor();
        if (service == null) {
            return;
        }
        service.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    connection.close();
                } catch (Throwable ignored) {
                    // no op
                }
            }
        });
    }

    /**
     * Resets startOffset along with currentOffset, so the bytes counted as written for this pass
     * start again from zero.
     */
    public void setProgress(long currentOffset, long totalLength, long expectedBytes) {
        this.currentOffset = currentOffset;
        this.startOffset = currentOffset;
        this.totalLength = totalLength;
        this.expectedBytes = expectedBytes;
    }

    public void setLengths(long totalLength, long expectedBytes) {
        this.totalLength = totalLength;
        this.expectedBytes = expectedBytes;

    }

    /**
     * Returns normally when stopped, at end of stream or once expectedBytes is reached. Failures
     * are thrown as BaseException after the finally block has closed resources and saved progress.
     */
    public void download() throws BaseException {
        if (isStopped()) {
            return;
        }
        if (chunk == null) {
            return;
        }

        long contentLength = com.ss.android.socialbase.downloader.io.IoUtils.getResponseContentLength(connection);
        // A declared content length of zero is rejected with code 1004 before any file is opened.
        if (contentLength == 0L) {
            final String errorMessage = decrypt_string.decrypt(new int[]{57071, 155, 135, 138, 207, 140, 128, 129, 155, 138, 129, 155, 194, 131, 138, 129, 136, 155, 135, 207, 134, 156, 207, 223});
            throw new com.ss.android.socialbase.downloader.exception.DownloadDataException(1004, errorMessage);
        }
        // Used only in the length-mismatch message at the end.
        long startOffsetLocal = chunk.getStartOffset();
        long costStartNanos = System.nanoTime();
        boolean enableTimingLocal = enableTiming;
        // Connections of this type are told about failures other than BaseException through
        // onError.
        boolean useCallbackErrorReporter = connection instanceof AbstractResponseCallback;
        com.ss.android.socialbase.downloader.buffer.ChunkPipe reader = null;
        try {
            DownloadInfo downloadInfoLocal = downloadInfo;
            String savePath = downloadInfoLocal.getTempPath();
            String tempName = downloadInfoLocal.getTempName();
            com.ss.android.socialbase.downloader.x.DownloadSettings settingsLocal = settings;
            final String settingsKey = decrypt_string.decrypt(new int[]{18556, 26, 16, 9, 15, 20, 35, 30, 9, 26, 26, 25, 14, 35, 15, 21, 6, 25, 35, 30, 5, 8, 25});
            outputStream = com.ss.android.socialbase.downloader.io.IoUtils.createOutputStream(downloadInfoLocal, savePath, tempName, settingsLocal.getIntOr(settingsKey, -1));
            try {
                // Seeking to currentOffset makes writes land at the chunk's resume point; a seek
                // failure becomes code 1054.
                outputStream.seek(this.currentOffset);
            } catch (IOException e) {
                throw new BaseException(1054, e);
            }
            com.ss.android.socialbase.downloader.network.HttpResponse2 connectionLocal = connection;
            InputStream is = connectionLocal.getInputStream();
            if (is == null) {
                final String emptyStreamText = decrypt_string.decrypt(new int[]{16751, 6, 1, 31, 26, 27, 60, 27, 29, 10, 14, 2, 79, 6, 28, 79, 1, 26, 3, 3});
                final java.io.IOException ioe = new java.io.IOException(emptyStreamText);
                // A missing response stream is reported as code 1042.
                throw new BaseException(1042, ioe);
            }
            downloadInfo.updateRealStartDownloadTime();
            reader = createReader(is);
            downloadInfo.setIsRwConcurrent(rwConcurrent);
            limitSpeed = downloadInfo.getOpenLimitSpeed();
            final long MAX_IO_BYTES_PER_INTERVAL = DownloadConstants.MAX_IO_BYTES;
            final long INTERVAL_TIME_MILLIS = DownloadConstants.IO_INTERVAL_MILLIS;
            // The per-interval byte budget is the per-second maximum split across the intervals in
            // one second. For example, a 100 ms interval gives 1000/100 = 10 intervals, so the
            // budget is one tenth of the maximum.
            final long maxIoBytesThisInterval = MAX_IO_BYTES_PER_INTERVAL / (1000 / INTERVAL_TIME_MILLIS);

            long totalReadInterval = 0;
            long startTimeInterval = System.currentTimeMillis();
            long timerIoStart = 0;

            while (true) {
                if (isStopped()) {
                    return;
                }
                if (enableTimingLocal) {
                    timerIoStart = System.nanoTime();
                }
                DataSegment dataNode = reader.read();
                if (enableTimingLocal) {
                    readNanos += System.nanoTime() - timerIoStart;
                }
                // A segment size of -1 marks the end of the stream.
                if (dataNode.size == -1) {
                    break;
                }

                int byteRead = dataNode.size;
                if (!this.downloadInfo.isIgnoreDataVerify()) {
                    // Trims a block that would overshoot expectedBytes. With 1000 expected, 900
                    // already written and a 256-byte block, only 100 bytes are written.
                    if (expectedBytes > currentOffset - startOffset && expectedBytes < currentOffset - startOffset + byteRead) {
                        byteRead = (int) (expectedBytes - (currentOffset - startOffset));
                    }
                }
                if (enableTimingLocal) {
                    timerIoStart = System.nanoTime();
                }
                outputStream.write(dataNode.buffer, 0, byteRead);
                if (enableTimingLocal) {
                    writeNanos += System.nanoTime() - timerIoStart;
                }
                // The segment goes back to the reader only after its buffer has been written,
                // because the reader may reuse it.
                reader.recycle(dataNode);
                currentOffset += byteRead;
                totalReadInterval += byteRead;
                synchronized (rateLimiter) {
                    if (syncWrites) {
                        if (!stopped) {
                            // The callback's return value becomes the force flag for maybeFlush,
                            // which can make it flush regardless of the byte and time thresholds.
                            boolean clear = rateLimiter.onBytesDownloaded(byteRead);
                            notifyListener(progressSink);
                            maybeFlush(clear);
                        }
                    } else {
                        boolean clear = rateLimiter.onBytesDownloaded(byteRead);
                        notifyListener(progressSink);
                        maybeFlush(clear);
                    }
                }

                // These network-policy checks run after every block; the exceptions they throw
                // leave the loop through the BaseException handler below.
                if (!this.downloadInfo.isDownloadWithWifiValid()) {
                    throw new DownloadOnlyWifiException();
                }
                if (!this.downloadInfo.isPauseReserveWithWifiValid()) {
                    throw new DownloadPauseException();
                }

                if (!this.downloadInfo.isIgnoreDataVerify()) {
                    // Stops as soon as the bytes written in this pass reach expectedBytes, even if
                    // the stream has more data.
                    if (expectedBytes >= 0 && expectedBytes <= currentOffset - startOffset) {
                        break;
                    }
                }

                // throttle reads while speed limiting is on
                if (limitSpeed && totalReadInterval > maxIoBytesThisInterval) {
                    final long currTimerTime = System.currentTimeMillis();
                    // Sleeps only for the rest of the interval: with a 100 ms interval and 30 ms
                    // elapsed, it sleeps 70 ms. An interrupt is printed and the loop goes on.
                    if (currTimerTime - startTimeInterval < INTERVAL_TIME_MILLIS) {
                        try {
                            Thread.sleep(INTERVAL_TIME_MILLIS - (currTimerTime - startTimeInterval));
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    totalReadInterval = 0;
                    startTimeInterval = System.currentTimeMillis();
                }
            }
        } catch (BaseException e) {
            DownloadLogger.error(logTag, decrypt_string.decrypt(new int[]{12497, 185, 176, 191, 181, 189, 180, 131, 180, 162, 161, 190, 191, 162, 180, 235, 241, 147, 176, 162, 180, 148, 169, 178, 180, 161, 165, 184, 190, 191, 241, 180, 241, 236, 241}) + e);
            // The exception is stored and rethrown unless a boolean setting is on and the handler
            // was stopped, in which case download returns quietly.
            if (!settings.getBoolean(decrypt_string.decrypt(new int[]{13510, 175, 161, 168, 169, 180, 163, 153, 164, 167, 181, 163, 153, 163, 190, 153, 169, 168, 153, 181, 178, 169, 182, 153, 181, 178, 167, 178, 179, 181}))
                    || !isStopped()) {
                if (DownloadLogger.isDebugEnabled()) {
                    e.printStackTrace();
                }
                exception = e;
                throw e;
            }
            return;
        } catch (Throwable throwable) {
            if (useCallbackErrorReporter) {
                ((AbstractResponseCallback) connection).onError(throwable);
            }

            DownloadLogger.error(logTag, decrypt_string.decrypt(new int[]{47950, 38, 47, 32, 42, 34, 43, 28, 43, 61, 62, 33, 32, 61, 43, 116, 110, 43, 110, 115, 110}) + throwable);
            // A stopped handler returns quietly. Otherwise parseException turns the throwable into
            // a BaseException, which is stored for the event report and rethrown.
            if (isStopped()) {
                return;
            }
            if (DownloadLogger.isDebugEnabled()) {
                throwable.printStackTrace();
            }
            try {
                com.ss.android.socialbase.downloader.io.IoUtils.parseException(throwable,
                        decrypt_string.decrypt(new int[]{50756, 22, 33, 55, 52, 43, 42, 55, 33, 12, 37, 42, 32, 40, 33, 54}));
            } catch (BaseException e) {
                exception = e;
                throw e;
            }
        } finally {
            // Runs on every exit path: it releases the network and reader, pushes final offsets
            // and flushes, closes the file, then reports the event with the timings.
            if (connection != null) {
                connection.close();
            }
            if (reader != null) {
                reader.release();
            }
            try {
                // With syncWrites on and the handler paused, the final progress push and flush are
                // skipped.
                if (syncWrites) {
                    synchronized (rateLimiter) {
                        if (!stopped) {
                            notifyListener(progressSink);
                            if (outputStream != null) {
                                saveProgress();
                            }
                        }
                    }
                } else {
                    notifyListener(progressSink);
                    if (outputStream != null) {
                        saveProgress();
                    }
                }
            } finally {
                // Sits in an inner finally so the file stream closes even when the final save
                // throws.
                com.ss.android.socialbase.downloader.io.IoUtils.closeQuietly(new Closeable[]{outputStream});
            }
            costNanos = System.nanoTime() - costStartNanos;
            com.ss.android.socialbase.downloader.monitor.DownloadMonitor.reportTaskEvent(
                    settings, downloadInfo, url, connection, canceled, stopped, exception,
                    currentOffset - startOffset, costNanos, enableTiming, readNanos, writeNanos,
                    flushNanos, null);
        }

        // When data verification is ignored, the length check is skipped as well.
        if (downloadInfo.isIgnoreDataVerify()) {
            return;
        }
        long downloadedLength = currentOffset - startOffset;
        // Runs only when both values are known; for example, 900 bytes written against 1000
        // expected throws code 1051 with all the offsets in the message.
        if (downloadedLength >= 0 && expectedBytes >= 0 && expectedBytes != downloadedLength) {
            String message = String.format(decrypt_string.decrypt(new int[]{56160, 8, 1, 14, 4, 12, 5,
                            64, 4, 1, 20, 1, 64, 12, 5, 14, 7, 20, 8, 59, 69, 4, 61, 64, 65, 93, 64, 3,
                            15, 14, 20, 5, 14, 20, 64, 12, 5, 14, 7, 20, 8, 59, 69, 4, 61, 64, 4, 15,
                            23, 14, 12, 15, 1, 4, 35, 8, 21, 14, 11, 35, 15, 14, 20, 5, 14, 20, 44, 5,
                            14, 59, 69, 4, 61, 76, 64, 18, 1, 14, 7, 5, 59, 69, 4, 76, 64, 69, 4, 73,
                            64, 76, 64, 3, 21, 18, 18, 5, 14, 20, 64, 15, 6, 6, 19, 5, 20, 59, 69, 4,
                            61, 64, 76, 64, 8, 1, 14, 4, 12, 5, 64, 19, 20, 1, 18, 20, 64, 6, 18, 15,
                            13, 64, 69, 4}), Long.valueOf(downloadedLength), Long.valueOf(contentLength),
                    Long.valueOf(expectedBytes), Long.valueOf(startOffsetLocal), Long.valueOf(totalLength),
                    Long.valueOf(currentOffset), Long.valueOf(startOffset));
            throw new BaseException(1051, message);
        }
    }

    /**
     * Chooses how the stream is read. The prefetching reader, with a buffer count setting (default
     * 4), is used only when its setting equals 1, the download has one chunk and total bytes
     * exceed 20*1024*1024 = 20971520. If it cannot be built, the simple reader is used instead.
     */
    private com.ss.android.socialbase.downloader.buffer.ChunkPipe createReader(InputStream is) {
        final int writeBufferSize = DownloaderManager.getWriteBufferSize();
        com.ss.android.socialbase.downloader.buffer.ChunkPipe reader;
        if (settings.getIntOr(
                decrypt_string.decrypt(new int[]{20164, 182, 179, 155, 167, 171, 170, 167, 177, 182, 182, 161, 170, 176}), 0) == 1
                && downloadInfo.getChunkCount() == 1 && downloadInfo.getTotalBytes() > 20 * 1024 * 1024) {
            final int bufCount = settings.getIntOr(
                    decrypt_string.decrypt(new int[]{59824, 194, 199, 239, 211, 223, 222, 211, 197, 194, 194, 213, 222, 196, 239, 221, 209, 200, 239, 210, 197, 214, 214, 213, 194, 239, 211, 223, 197, 222, 196}),
                    4);
            try {
                reader = new com.ss.android.socialbase.downloader.buffer.PrefetchReader(is, writeBufferSize, bufCount);
                rwConcurrent = true;
            } catch (Throwable e) {
                e.printStackTrace();
                reader = new com.ss.android.socialbase.downloader.buffer.SimpleReader(is, writeBufferSize);
                rwConcurrent = false;
            }
        } else {
            reader = new com.ss.android.socialbase.downloader.buffer.SimpleReader(is, writeBufferSize);
            rwConcurrent = false;
        }
        return reader;
    }

    /**
     * In time mode the force flag is ignored and a flush happens once the foreground or background
     * interval has passed. In byte mode, force or shouldFlush triggers one. lastFlushMillis moves
     * on even if saveProgress could not sync.
     */
    private void maybeFlush(boolean force) {
        long currentMillis = SystemClock.uptimeMillis();
        long timeSinceLast = currentMillis - lastFlushMillis;

        if (useTimeInterval) {
            long interval = speedMonitor.isForeground() ? fastIntervalMillis : slowIntervalMillis;
            if (timeSinceLast > interval) {
                saveProgress();
                lastFlushMillis = currentMillis;
            }
        } else {
            long diff = currentOffset - savedBytes;
            if (force || shouldFlush(diff, timeSinceLast)) {
                saveProgress();
                lastFlushMillis = currentMillis;
            }
        }
    }

    public long getSavedBytes() {
        return savedBytes;
    }

    /**
     * A failed flushAndSync records nothing and leaves savedBytes unchanged, so later calls keep
     * seeing the unsaved gap. On success, the handler registered for the current process receives
     * the whole DownloadInfo; without one, downloadDao stores a byte count. That count is the
     * download-wide current bytes for multi-chunk downloads (after pushing this chunk's offsets to
     * downloadDao) and this chunk's currentOffset otherwise.
     */
    private void saveProgress() {
        long timerIoStart = enableTiming ? System.nanoTime() : 0;
        boolean success = false;
        try {
            outputStream.flushAndSync();
            success = true;
        } catch (Exception ignore) {
            // no op
        }
        if (success) {
            downloadInfo.updateRealDownloadTime(true);
            boolean multiChunk = downloadInfo.getChunkCount() > 1;
            String cacheProcessName = com.ss.android.socialbase.downloader.io.IoUtils.getCurrentProcessName();
            DownloadProcessBinder ipc = com.ss.android.socialbase.downloader.impls.RemoteHandlerRegistry.getHandler(cacheProcessName);
            if (multiChunk) {
                notifyListener(downloadDao);
                if (ipc != null) {
                    ipc.updateDownloadInfo(downloadInfo);
                } else {
                    downloadDao.syncProgress(downloadInfo.getId(), downloadInfo.getCurBytes());
                }
            } else {
                if (ipc != null) {
                    ipc.updateDownloadInfo(downloadInfo);
                } else {
                    downloadDao.syncProgress(downloadInfo.getId(), currentOffset);
                }
            }
            savedBytes = currentOffset;
        }
        if (enableTiming) {
            long flushTime = System.nanoTime() - timerIoStart;
            flushNanos += flushTime;
        }
    }

    /**
     * Publishes currentOffset for this chunk to the given cache, or returns if the cache is null.
     * For an IpcDownloadCache, updates go through the current process's handler and are dropped
     * when no handler is registered.
     */
    private void notifyListener(DownloadDatabase cache) {
        if (cache == null) {
            return;
        }
        DownloadProcessBinder ipc = null;
        boolean multiProcess = cache instanceof com.ss.android.socialbase.downloader.aidl.IpcDownloadCache;
        if (multiProcess) {
            String cacheProcessName = com.ss.android.socialbase.downloader.io.IoUtils.getCurrentProcessName();
            ipc = com.ss.android.socialbase.downloader.impls.RemoteHandlerRegistry.getHandler(cacheProcessName);
            if (ipc == null) {
                return;
            }
        }
        // A new chunk records its progress on its first chunk. If it has no first chunk, only a
        // chunk-level offset with its priority is sent in the branch below.
        com.ss.android.socialbase.downloader.model.DownloadChunk targetChunk = chunk.isNew() ? chunk.getFirstChunk() : chunk;
        if (targetChunk != null) {
            targetChunk.setDownloadedBytes(currentOffset);
            if (multiProcess && ipc != null) {
                ipc.updateSubChunkOffset(targetChunk.getIndex(), targetChunk.getPriority(), targetChunk.getStatus(), currentOffset);
            } else {
                cache.updateSubChunkOffset(targetChunk.getIndex(), targetChunk.getPriority(), targetChunk.getStatus(), currentOffset);
            }
            // For a startable chunk that is complete and whose next start offset is past
            // currentOffset, that next start is stored instead of currentOffset.
            if (targetChunk.canStart()) {
                boolean notified = false;
                if (targetChunk.isComplete()) {
                    long nextStart = targetChunk.getNextStartOffset();
                    if (nextStart > currentOffset) {
                        if (multiProcess && ipc != null) {
                            ipc.updateChunkOffset(targetChunk.getIndex(), targetChunk.getStatus(), nextStart);
                        } else {
                            cache.updateChunkOffset(targetChunk.getIndex(), targetChunk.getStatus(), nextStart);
                        }
                        notified = true;
                    }
                }
                if (!notified) {
                    if (multiProcess && ipc != null) {
                        ipc.updateChunkOffset(targetChunk.getIndex(), targetChunk.getStatus(), currentOffset);
                    } else {
                        cache.updateChunkOffset(targetChunk.getIndex(), targetChunk.getStatus(), currentOffset);
                    }
                }
            }
        } else if (chunk.isNew()) {
            if (multiProcess && ipc != null) {
                ipc.updateChunkOffset(chunk.getIndex(), chunk.getPriority(), currentOffset);
            } else {
                cache.updateChunkOffset(chunk.getIndex(), chunk.getPriority(), currentOffset);
            }
        }
    }

    /**
     * Both thresholds are strict: 70000 unsaved bytes after 600 ms flushes, but the same bytes
     * after 400 ms, or 65536 bytes after 600 ms, do not.
     */
    private boolean shouldFlush(long difference, long elapsedTime) {
        return (difference > 65536L)
                && (elapsedTime > 500L);
    }

}
