package com.bytedance.sdk.openadsdk.downloadnew.core;

/**
 * The download adapter's callback types.
 */
public interface ITTDownloadAdapter {

    /**
     * Sees each event the downloader logs for an ad (type, tag, label, action and its extra
     * object); true means handled.
     */
    interface OnEventLogHandler {
        boolean onEventLog(int type, String tag, String label, String action, Object obj);
    }
}
