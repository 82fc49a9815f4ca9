package com.ss.android.socialbase.downloader.chunk;

import com.ss.android.socialbase.downloader.downloader.DownloaderManager;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.io.IoUtils;
import com.ss.android.socialbase.downloader.io.SpeedTracker;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.ResponseInfo;
import com.ss.android.socialbase.downloader.model.UrlPair;
import com.ss.android.socialbase.downloader.network.HttpResponse2;
import com.ss.android.socialbase.downloader.network.HttpResponse3;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.Future;

/**
 * The thread downloading segment ranges of a multi-segment download. It asks the listener for a
 * range, requests it from its URL key, lets the listener validate the response and claim the range,
 * then reads the body into pooled buffers for the writer thread until the range end, a cancel or
 * the end of the stream. It repeats until no range is left, the worker is aborted, or it has failed
 * more often than the task's retry count.
 */
public class SegmentWorker implements Runnable {
    final int index;
    volatile DownloadKey key;
    volatile SegmentRange range;
    volatile long lastActivity;
    volatile long startTime;
    volatile long finishTime;

    private final DownloadInfo downloadInfo;
    private final SegmentListener listener;
    private final BufferPool pool;
    private final SpeedTracker speed = new SpeedTracker();

    private volatile long currentOffset;
    private volatile long requestOffset;
    private volatile long endOffset = -1;
    private volatile long readBytes;
    private volatile boolean aborted;
    private volatile boolean rangeCancelled;
    private volatile boolean failed;
    private volatile boolean finished;
    private volatile Future<?> future;
    private volatile HttpResponse2 connection;

    SegmentWorker(DownloadInfo downloadInfo, SegmentListener listener, BufferPool pool, DownloadKey key, int index) {
        this.downloadInfo = downloadInfo;
        this.listener = listener;
        this.pool = pool;
        this.key = key;
        this.index = index;
    }

    @Override
    public void run() {
        startTime = System.currentTimeMillis();
        DownloadKey startKey = key;
        if (startKey != null) startKey.addStream(this);
        listener.onSegmentStarted(this);
        int errorCount = 0;
        int maxRetries = Math.max(downloadInfo.getRetryCount(), 0);
        try {
            while (!aborted) {
                DownloadKey current = key;
                SegmentRange chunk = listener.acquireChunk(this, current);
                if (chunk == null) break;
                try {
                    downloadRange(chunk, current);
                    errorCount = 0;
                } catch (CancelledException e) {
                    break;
                } catch (SegmentException e) {
                    // The range went to another worker or moved on; take the next one.
                } catch (Throwable t) {
                    if (aborted) break;
                    BaseException e = toBaseException(t);
                    errorCount++;
                    listener.onSegmentError(this, current, chunk, e, errorCount, maxRetries);
                    if (errorCount > maxRetries) {
                        listener.onSegmentFailed(this, current, chunk, e);
                        break;
                    }
                } finally {
                    listener.onChunkReleased(this, chunk);
                    listener.releaseChunk(this, chunk);
                    range = null;
                }
            }
        } finally {
            finishTime = System.currentTimeMillis();
            DownloadKey endKey = key;
            if (endKey != null) endKey.removeStream(this);
            listener.onSegmentFinished(this);
        }
    }

    private void downloadRange(SegmentRange chunk, DownloadKey current) throws BaseException {
        rangeCancelled = false;
        requestOffset = chunk.getCachedOffset();
        currentOffset = requestOffset;
        endOffset = chunk.getEnd();
        HttpResponse2 conn = null;
        try {
            try {
                List<UrlPair> headers = IoUtils.buildRequestHeaders(downloadInfo.getExtraHeaders(), downloadInfo.geteTag(),
                        requestOffset, endOffset > 0 ? endOffset : 0);
                IoUtils.addDownloadHeaders(headers, downloadInfo);
                conn = DownloaderManager.downloadWithRetry(downloadInfo.isNeedDefaultHttpServiceBackUp(),
                        downloadInfo.getMaxBytes(), current.url, headers);
            } catch (BaseException e) {
                throw e;
            } catch (Throwable t) {
                IoUtils.throwAsBaseException(t, "SegmentWorker");
            }
            if (conn == null) {
                throw new BaseException(1022, new IOException("no connection for " + current.url));
            }
            connection = conn;
            final HttpResponse2 c = conn;
            ResponseInfo response;
            try {
                response = new ResponseInfo(current.url, new HttpResponse3() {
                    @Override public void release() { c.close(); }
                    @Override public String getHeader(String name) { return c.getHeader(name); }
                    @Override public int getStatusCode() throws IOException { return c.getStatusCode(); }
                });
            } catch (IOException e) {
                throw new BaseException(1004, e);
            }
            listener.onChunkDownloaded(this, chunk, current, response);
            listener.onChunkRetired(this, chunk);
            range = chunk;
            ChunkFetcher out = listener.probeChunk(this, chunk);
            readBody(c, out);
        } finally {
            connection = null;
            if (conn != null) {
                try {
                    conn.close();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    private void readBody(HttpResponse2 conn, ChunkFetcher out) throws BaseException {
        InputStream in = null;
        DataSegment held = null;
        try {
            in = conn.getInputStream();
            while (!aborted && !rangeCancelled) {
                long end = endOffset;
                if (end > 0 && currentOffset > end) break;
                DataSegment segment = out.takeFree();
                held = segment;
                int max = segment.buffer.length;
                if (end > 0) max = (int) Math.min(max, end - currentOffset + 1);
                int n = in.read(segment.buffer, 0, max);
                held = null;
                if (n == -1) {
                    segment.size = -1;
                    out.write(segment);
                    return;
                }
                segment.size = n;
                out.write(segment);
                currentOffset += n;
                readBytes += n;
                key.addBytes(n);
                lastActivity = System.currentTimeMillis();
            }
            DataSegment last = out.takeFree();
            last.size = -1;
            out.write(last);
        } catch (BaseException e) {
            throw e;
        } catch (InterruptedException e) {
            throw new CancelledException("interrupted");
        } catch (Throwable t) {
            if (aborted || rangeCancelled) return;
            IoUtils.throwAsBaseException(t, "SegmentWorker");
        } finally {
            // A segment taken but not handed on (the read threw) goes back to the pool.
            if (held != null) pool.recycle(held);
            IoUtils.closeQuietly(in);
        }
    }

    private static BaseException toBaseException(Throwable t) {
        if (t instanceof BaseException) return (BaseException) t;
        try {
            IoUtils.throwAsBaseException(t, "SegmentWorker");
        } catch (BaseException e) {
            return e;
        }
        return new BaseException(1000, t);
    }

    void setFuture(Future<?> future) {
        this.future = future;
    }

    void markFailed(boolean failed) {
        this.failed = failed;
    }

    void setFinished(boolean finished) {
        this.finished = finished;
    }

    boolean isDone() {
        return finished || failed;
    }

    public long getCurrentOffset() {
        return currentOffset;
    }

    long getOffset() {
        return currentOffset;
    }

    long getRequestOffset() {
        return requestOffset;
    }

    void detach() {
        range = null;
    }

    /** Moves this worker to another URL key; false when it already uses that key. */
    boolean assign(DownloadKey newKey) {
        DownloadKey old = key;
        if (newKey == null || newKey == old) return false;
        if (old != null) old.removeStream(this);
        newKey.addStream(this);
        key = newKey;
        return true;
    }

    /** Lets the current range end at newEnd; false when the worker has already read past it. */
    boolean shrinkTo(long newEnd) {
        if (currentOffset > newEnd + 1) return false;
        endOffset = newEnd;
        return true;
    }

    /** Drops the current range (the request is closed); the worker then asks for another one. */
    void cancel(boolean closeConnection) {
        rangeCancelled = true;
        HttpResponse2 conn = connection;
        if (closeConnection && conn != null) {
            try {
                conn.cancel();
            } catch (Throwable ignored) {
            }
        }
    }

    /** Restarts on the current key: the current range is dropped so the next request uses the new key. */
    void resume() {
        cancel(true);
    }

    /** Stops the worker for good. */
    void abort() {
        aborted = true;
        cancel(true);
        Future<?> f = future;
        if (f != null) f.cancel(false);
    }

    void updateSpeed(long now) {
        speed.record(readBytes, now);
    }

    long bytesBetween(long from, long to) {
        return speed.bytesBetween(from, to);
    }

    long getWindowBytes() {
        return speed.getWindowBytes();
    }

    @Override
    public String toString() {
        return "SegmentWorker{index=" + index + ", key=" + key + ", offset=" + currentOffset + "}";
    }
}
