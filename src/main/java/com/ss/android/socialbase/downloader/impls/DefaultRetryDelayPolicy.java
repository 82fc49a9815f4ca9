package com.ss.android.socialbase.downloader.impls;

import com.ss.android.socialbase.downloader.downloader.RetryDelayPolicy;

/**
 * Waits longer after each failed try: 1 s, 2 s, 4 s ... up to 60 s. A server error (5xx)
 * doubles the wait once more.
 */
public class DefaultRetryDelayPolicy implements RetryDelayPolicy {

    private static final long BASE_DELAY_MS = 1000L;
    private static final long MAX_DELAY_MS = 60_000L;

    @Override
    public long getDelay(int retryCount, int httpStatusCode) {
        int n = Math.max(retryCount - 1, 0);
        long delay = n >= 16 ? MAX_DELAY_MS : BASE_DELAY_MS << n;
        if (httpStatusCode >= 500 && httpStatusCode < 600) {
            delay *= 2;
        }
        return Math.min(delay, MAX_DELAY_MS);
    }
}
