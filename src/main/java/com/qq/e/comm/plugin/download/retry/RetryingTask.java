/*
 * Wraps another Downloader2 and repeats its executeWithRetry call under a ResponseHolder policy,
 * while passing every other query and control call straight to the wrapped downloader. After each
 * attempt the policy sees the combined flags and decides whether to try again. It also supplies
 * the wait between attempts and can end the loop, at which point this wrapper adds its own flag
 * bit and status text. getFlags, getDescription and getStats mix wrapper state with the
 * delegate's, and getElapsedTime reports the wall time of the last executeWithRetry call.
 */
package com.qq.e.comm.plugin.download.retry;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.download.DownloadProgressListener;
import com.qq.e.comm.plugin.download.Downloader2;

import java.util.HashMap;
import java.util.Map;

public class RetryingTask implements Downloader2 {

    private final Downloader2 delegate;
    private final ResponseHolder retryPolicy;
    /**
     * Stays -1 until executeWithRetry has finished once; after that it holds that call's duration
     * in milliseconds.
     */
    private long elapsedTime = -1L;
    /**
     * ORed into the delegate's flags by getFlags; it stays zero until the policy stops retrying.
     */
    private int statusFlags;
    private String statusMessage = decrypt_string.decrypt(new int[]{12965});

    public RetryingTask(Downloader2 downloader, ResponseHolder holder) {
        this.delegate = downloader;
        this.retryPolicy = holder;
    }

    @Override
    public String getUrl() {
        return delegate.getUrl();
    }

    @Override
    public String getDescription() {
        // The delegate's text, then a fixed separator, then this wrapper's status message, which
        // changes only when the policy stops retrying.
        return delegate.getDescription() + decrypt_string.decrypt(new int[]{57628, 21}) + statusMessage;
    }

    @Override
    public void start(DownloadProgressListener listener) {
        delegate.start(listener);
    }

    @Override
    public int getFlags() {
        return delegate.getFlags() | statusFlags;
    }

    @Override
    public Map<String, Object> getStats() {
        Map<String, Object> stats = new HashMap<String, Object>();
        // The policy's counters sit at the top level, and the delegate's own stats map is nested
        // whole under a single key rather than merged in.
        stats.put(decrypt_string.decrypt(new int[]{63354, 8, 31, 14, 8, 3, 57, 21, 15, 20, 14}), retryPolicy.getRetryCount());
        stats.put(decrypt_string.decrypt(new int[]{6190, 92, 75, 90, 92, 87, 103, 64, 90, 75, 92, 88, 79, 66}), retryPolicy.getRetryInterval());
        stats.put(decrypt_string.decrypt(new int[]{54086, 37, 41, 52, 35}), delegate.getStats());
        return stats;
    }

    @Override
    public void cancel() {
        delegate.cancel();
    }

    @Override
    public long getTotalSize() {
        return delegate.getTotalSize();
    }

    @Override
    public Map<String, Object> getExtras() {
        return delegate.getExtras();
    }

    @Override
    public long getElapsedTime() {
        return elapsedTime;
    }

    @Override
    public boolean executeWithRetry() {
        long startTime = System.currentTimeMillis();

        boolean executionResult = false;
        try {
            do {
                // Each pass runs one full attempt of the wrapped downloader.
                executionResult = this.delegate.executeWithRetry();

                // The policy judges the combined flags, so a bit set by this wrapper also counts.
                // When it declines, the current result is returned as is, and the finally block
                // still records the elapsed time.
                if (!this.retryPolicy.shouldRetry(getFlags())) {
                    return executionResult;
                }

                try {
                    Thread.sleep(this.retryPolicy.getRetryInterval());
                } catch (InterruptedException ignored) {
                }

                // Checked after the wait, so a stop reported here overrides a successful last
                // attempt and forces a false result.
                if (this.retryPolicy.shouldStop()) {
                    // The policy ended retrying
                    this.statusFlags = 67108864;
                    executionResult = false;
                    this.statusMessage  = decrypt_string.decrypt(new int[]{63043, 13, 38, 55, 52, 44, 49, 40, 0, 43, 34, 45, 36, 38, 39, 2, 45, 39, 19, 34, 54, 48, 38, 7, 44, 52, 45, 47, 44, 34, 39, 23, 34, 48, 40});
                    break;
                }
            } while (!executionResult);
        } catch (Throwable ignored) {
            // Failures end the attempt with the last result
        } finally {
            // Runs on every exit path, including the early return inside the loop and a caught
            // Throwable, so elapsedTime is set by every call.
            long duration = System.currentTimeMillis() - startTime;
            this.elapsedTime = duration;
        }

        return executionResult;
    }

    @Override
    public String getContentType() {
        return delegate.getContentType();
    }

    @Override
    public int getStatusCode() {
        return delegate.getStatusCode();
    }

    @Override
    public long getPosition() {
        return delegate.getPosition();
    }

    @Override
    public void pause() {
        delegate.pause();
    }
}
