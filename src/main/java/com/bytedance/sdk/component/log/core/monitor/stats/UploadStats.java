package com.bytedance.sdk.component.log.core.monitor.stats;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Process-wide counters of the event uploads.
 */
public final class UploadStats {

    private static final AtomicLong SUCCESS_TIME_TOTAL = new AtomicLong();
    private static final AtomicLong SUCCESS_REQUEST_COUNT = new AtomicLong();
    private static final AtomicLong SUCCESS_ITEM_COUNT = new AtomicLong();
    private static final AtomicLong UPLOADED_ITEM_COUNT = new AtomicLong();
    private static final AtomicLong NETWORK_ERROR_ITEM_COUNT = new AtomicLong();
    private static final AtomicLong SERVER_ERROR_ITEM_COUNT = new AtomicLong();
    private static final AtomicLong FAIL_TIME_TOTAL = new AtomicLong();
    private static final AtomicLong FAIL_REQUEST_COUNT = new AtomicLong();
    private static final AtomicLong FLUSH_COUNT = new AtomicLong();
    private static final AtomicLong FLUSH_DELAY_TOTAL = new AtomicLong();
    private static final AtomicLong FLUSH_ITEM_COUNT = new AtomicLong();
    private static final AtomicLong NAMED_ITEM_COUNT = new AtomicLong();
    private static final AtomicLong SEND_DELAY_TOTAL = new AtomicLong();
    private static final AtomicLong SEND_COUNT = new AtomicLong();

    private UploadStats() {
    }

    public static AtomicLong getSuccessTimeTotal() { return SUCCESS_TIME_TOTAL; }

    public static AtomicLong getSuccessRequestCount() { return SUCCESS_REQUEST_COUNT; }

    public static AtomicLong getSuccessItemCount() { return SUCCESS_ITEM_COUNT; }

    public static AtomicLong getUploadedItemCount() { return UPLOADED_ITEM_COUNT; }

    public static AtomicLong getNetworkErrorItemCount() { return NETWORK_ERROR_ITEM_COUNT; }

    public static AtomicLong getServerErrorItemCount() { return SERVER_ERROR_ITEM_COUNT; }

    public static AtomicLong getFailTimeTotal() { return FAIL_TIME_TOTAL; }

    public static AtomicLong getFailRequestCount() { return FAIL_REQUEST_COUNT; }

    public static AtomicLong getFlushCount() { return FLUSH_COUNT; }

    public static AtomicLong getFlushDelayTotal() { return FLUSH_DELAY_TOTAL; }

    public static AtomicLong getFlushItemCount() { return FLUSH_ITEM_COUNT; }

    public static AtomicLong getNamedItemCount() { return NAMED_ITEM_COUNT; }

    /** Adds one item's wait between queueing and sending. */
    public static void addSendDelay(long millis) {
        SEND_DELAY_TOTAL.addAndGet(millis);
        SEND_COUNT.incrementAndGet();
    }
}
