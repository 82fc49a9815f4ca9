package com.qq.e.comm.plugin.download.retry;

/**
 * Retry policy of a RetryingTask, chosen by the task type: how many further runs a failed download
 * gets and the pause between them. A run that failed for a pause or a cancel (0x80 / 0x40) is not
 * retried; shouldStop turns true once the retries are used up.
 */
public class ResponseHolder {
    private final int retryCount;
    private final long retryInterval;
    private int attempts;

    public ResponseHolder(int taskType) {
        // Task types above 0 are user-started downloads and get more tries.
        this.retryCount = taskType > 0 ? 3 : 1;
        this.retryInterval = 1000L;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public long getRetryInterval() {
        return retryInterval;
    }

    public boolean shouldRetry(int flags) {
        return flags != 0 && (flags & (0x80 | 0x40)) == 0;
    }

    public synchronized boolean shouldStop() {
        attempts++;
        return attempts > retryCount;
    }
}
