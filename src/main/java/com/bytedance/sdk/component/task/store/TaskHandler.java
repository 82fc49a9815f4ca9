package com.bytedance.sdk.component.task.store;

import java.util.List;
import java.util.Map;

/**
 * Sends URL tasks (tracking pings) with retries. The config provider's and the log's names for
 * these calls answer through them.
 */
public interface TaskHandler {

    void release();

    void dispatch(String uniqueId, List<String> urls, boolean useRetry, Map<String, String> extras);

    void retryPending(String uniqueId);

    default void fetch(String uniqueId, List<String> urls, boolean useRetry, Map<String, String> extras) {
        dispatch(uniqueId, urls, useRetry, extras);
    }

    default void refresh(String uniqueId, List<String> urls, boolean useRetry, Map<String, String> extras) {
        dispatch(uniqueId, urls, useRetry, extras);
    }

    default void handleBatch(String uniqueId, List<String> urls, boolean useRetry, Map<String, String> extras) {
        dispatch(uniqueId, urls, useRetry, extras);
    }

    default void prefetch(String uniqueId) {
        retryPending(uniqueId);
    }

    default void refresh(String uniqueId) {
        retryPending(uniqueId);
    }

    default void handleKey(String uniqueId) {
        retryPending(uniqueId);
    }

    default void flush() {
        release();
    }
}
