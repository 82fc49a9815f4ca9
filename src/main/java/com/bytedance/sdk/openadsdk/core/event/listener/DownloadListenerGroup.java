package com.bytedance.sdk.openadsdk.core.event.listener;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The sinks attached to one ad's download, each told every status change in attach order.
 * cancel detaches them all, so later changes reach nobody.
 */
public class DownloadListenerGroup {
    private final CopyOnWriteArrayList<DownloadStatusSink> sinks = new CopyOnWriteArrayList<>();

    public void attachSink(DownloadStatusSink sink) {
        if (sink != null && !sinks.contains(sink)) {
            sinks.add(sink);
        }
    }

    public void cancel() {
        sinks.clear();
    }

    public void notifyIdle() {
        for (DownloadStatusSink sink : sinks) {
            sink.onIdle();
        }
    }

    public void notifyActive(long totalBytes, long currentBytes, String fileName, String extra) {
        for (DownloadStatusSink sink : sinks) {
            sink.onDownloadActive(totalBytes, currentBytes, fileName, extra);
        }
    }

    public void notifyPaused(long totalBytes, long currentBytes, String fileName, String extra) {
        for (DownloadStatusSink sink : sinks) {
            sink.onDownloadPaused(totalBytes, currentBytes, fileName, extra);
        }
    }

    public void notifyFailed(long totalBytes, long currentBytes, String fileName, String extra) {
        for (DownloadStatusSink sink : sinks) {
            sink.onDownloadFailed(totalBytes, currentBytes, fileName, extra);
        }
    }

    public void notifyFinished(long totalBytes, String fileName, String extra) {
        for (DownloadStatusSink sink : sinks) {
            sink.onDownloadFinished(totalBytes, fileName, extra);
        }
    }

    public void notifyInstalled(String fileName, String extra) {
        for (DownloadStatusSink sink : sinks) {
            sink.onInstalled(fileName, extra);
        }
    }
}
