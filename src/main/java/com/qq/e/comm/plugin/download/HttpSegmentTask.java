/*
 * Downloads one byte range of a larger resource into a local file, resuming from however many
 * bytes the file already holds. download asks HttpConnectionFactory for a connection covering only
 * the missing part. When the response shows range support, it hands that connection to
 * ResumableDownloadTask. It ORs any error bits into state and keeps a message. pause can run on
 * another thread while download is in progress: it sets a flag that download checks between steps,
 * pauses the range task and closes the connection.
 */
package com.qq.e.comm.plugin.download;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.download.task.connection.HttpConnectionFactory;
import com.qq.e.comm.plugin.download.task.connection.HttpDownloadConnection;
import com.qq.ads.comm.plugin.util.DebugLogger;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

class HttpSegmentTask implements SegmentTask {
    private final String url;
    private final File file;
    private final long offset;
    private final long totalLength;
    private final HttpConnectionFactory connectionFactory;
    private AtomicBoolean paused = new AtomicBoolean(false);
    /**
     * Volatile because pause reads these fields while download may be assigning them on another
     * thread.
     */
    private volatile ResumableDownloadTask rangeTask;
    private volatile HttpDownloadConnection connection;
    private String message;
    private int state;

    public HttpSegmentTask(String url, File file, long offset, long totalLength, HttpConnectionFactory connectionFactory) {
        this.url = url;
        this.file = file;
        this.offset = offset;
        this.totalLength = totalLength;
        this.connectionFactory = connectionFactory;
    }

    @Override
    public int download(ByteRange byteRange) {
        // Resume point: offset 1000, totalLength 500 and 200 bytes already on disk give a request
        // of 300 bytes starting at 1200.
        long offset1 = this.offset + this.file.length();
        long totalLength1 = this.totalLength - this.file.length();
        // The file already holds the whole segment, so the listener is only told the current size
        // and no request is made.
        if (totalLength1 == 0L) {
            byteRange.advance(this.file.length());
            return 0;
        }
        try {
            if (this.paused.get()) {
                return 0;
            }
            this.connection = this.connectionFactory.createConnection(this.url, offset1, totalLength1, false);
            // Pause is rechecked after each slow step; returning 0 here still runs the finally
            // block, which closes the connection.
            if (this.paused.get()) {
                return 0;
            }
            if (!this.connection.execute()) {
                this.state |= this.connection.getStatus();
                this.message = this.connection.getMessage();
                DebugLogger.debugArgs(decrypt_string.decrypt(new int[]{54866, 33, 39, 48, 114, 52, 51, 59, 62, 126, 114, 9, 119, 54, 114, 127, 114, 119, 54, 15, 126, 114, 49, 61, 54, 55, 114, 111, 114, 119, 54, 126, 114, 63, 33, 53, 114, 111, 114, 119, 33}), offset1, totalLength1, this.state,
                        this.message);
            } else if (this.connection.isRangeSupported()) {
                this.rangeTask = new ResumableDownloadTask(this.connection, this.file, this.totalLength);
                if (this.paused.get()) {
                    return 0;
                }
                // Flags are ORed into state and state is never cleared, so bits from earlier calls
                // stay set.
                this.state |= this.rangeTask.download(byteRange);
                this.message = this.rangeTask.getErrorMessage();
            } else {
                // The server answered, but its response did not pass the range check, so nothing
                // is written and this flag marks the segment.
                this.state |= 33554432;
                this.message = decrypt_string.decrypt(new int[]{41589, 39, 20, 27, 18, 16, 59, 26, 1, 38, 0, 5, 5, 26, 7, 1, 51, 26, 7, 32, 39, 57, 88}) + this.url;
            }
        } catch (Throwable e) {
            // Any throwable, including one from the factory or the range task, becomes flag 1 with
            // its message appended.
            this.state |= 1;
            this.message = decrypt_string.decrypt(new int[]{17850, 239, 212, 209, 212, 213, 205, 212, 255, 194, 217, 223, 202, 206, 211, 213, 212, 237, 210, 211, 214, 223, 233, 207, 216, 202, 219, 200, 206, 211, 206, 211, 213, 212, 254, 213, 237, 213, 200, 209}) + e.getMessage();
            DebugLogger.debugArgs(decrypt_string.decrypt(new int[]{53106, 1, 7, 16, 82, 23, 10, 17, 23, 2, 6, 27, 29, 28, 72, 82, 87, 1}), e.toString());
        } finally {
            if (this.connection != null) {
                this.connection.close();
            }
        }
        return this.state;
    }

    @Override
    public String getMessage() {
        return this.message;
    }

    @Override
    public int getState() {
        return this.state;
    }

    @Override
    public void pause() {
        this.paused.compareAndSet(false, true);
        if (this.rangeTask != null) {
            this.rangeTask.pause();
        }
        if (this.connection != null) {
            this.connection.close();
        }
    }
}
