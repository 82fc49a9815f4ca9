/*
 * Parses a delimited string of numbers into a fixed array once, at construction, and then answers
 * each retry by looking up that array, returning zero when nothing could be parsed.
 */
package com.ss.android.socialbase.downloader.impls;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.downloader.RetryDelayPolicy;

public class ArrayRetryDelayPolicy implements RetryDelayPolicy {

    private final long[] delays;

    public ArrayRetryDelayPolicy(String delaysStr) {
        delays = parseDelays(delaysStr);
    }

    @Override
    public long getDelay(int retryCount, int httpStatusCode) {
        if (delays != null && delays.length > 0) {
            // Retry counts are 1-based. With delays {1000, 2000, 5000}, retry 1 gives 1000, retry
            // 0 is clamped to index 0, and retry 7 is clamped to the last entry, 5000.
            int delayIndex = retryCount - 1;
            if (delayIndex < 0) {
                delayIndex = 0;
            }
            if (delayIndex > delays.length - 1) {
                delayIndex = delays.length - 1;
            }
            return delays[delayIndex];
        }
        return 0;
    }

    private long[] parseDelays(String delaysStr) {
        if (TextUtils.isEmpty(delaysStr)) {
            return null;
        }
        String delimiter = decrypt_string.decrypt(new int[]{7818, 166});
        try {
            String[] delayArray = delaysStr.split(delimiter);
            if (delayArray.length == 0) {
                return null;
            }
            long[] delays = new long[delayArray.length];
            for (int i = 0; i < delayArray.length; i++) {
                // Any piece that is not a valid long throws here, and the catch below then yields
                // null for the whole string rather than keeping a partial array.
                delays[i] = Long.parseLong(delayArray[i]);
            }
            return delays;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }
}
