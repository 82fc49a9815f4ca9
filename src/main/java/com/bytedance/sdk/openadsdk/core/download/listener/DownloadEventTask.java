/*
 * Carries one download status event across processes. The constructor snapshots the event tag,
 * byte counts, file name, extra string and ad id, and run() forwards them in a single dispatch
 * call to a DownloadManager2 obtained from a binder. The service is looked up lazily on the first
 * run and cached in the instance. Any Throwable from the lookup or the call is swallowed, so the
 * executing thread never sees a failure.
 */
package com.bytedance.sdk.openadsdk.core.download.listener;

import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.DownloadManager2;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.AidlConnector;
import com.common.decrypt_string;

public class DownloadEventTask extends NamedRunnable {
    String eventTag;
    long totalBytes;
    long currentBytes;
    String fileName;
    String extra;
    private final String adId;
    protected DownloadManager2 service;

    DownloadEventTask(String eventTag, long totalBytes, long currentBytes, String fileName, String extra, String adId) {
        super(decrypt_string.decrypt(new int[]{30834, 54, 29, 5, 28, 30, 29, 19, 22, 49, 19, 30, 30, 16, 19, 17, 25, 32, 7, 28, 28, 19, 16, 30, 23}));
        this.eventTag = eventTag;
        this.totalBytes = totalBytes;
        this.currentBytes = currentBytes;
        this.fileName = fileName;
        this.extra = extra;
        this.adId = adId;
    }

    /**
     * Fields stay mutable through these setters, but DownloadStatusRelay builds a fresh task for
     * every event instead of reusing one.
     */
    public void setEventTag(String eventTag) {
        this.eventTag = eventTag;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public void setCurrentBytes(long currentBytes) {
        this.currentBytes = currentBytes;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public void run() {
        // A failed binder lookup or remote call is caught and dropped, so a lost connection costs
        // only this one event.
        try {
            getService().dispatch(adId, eventTag, totalBytes, currentBytes, fileName, extra);
        } catch (Throwable ignore) {

        }
    }

    /**
     * The connector is asked for its download-events binder only while service is null; if that
     * lookup yields null, the next call tries again.
     */
    protected DownloadManager2 getService() {
        if (service == null) {
            service = com.bytedance.sdk.openadsdk.core.multipro.aidl.callback2.RemoteCallbackRegistry.fromBinder(AidlConnector.getInstance(AppContextHolder.getContext()).getBinder(AidlConnector.CODE_DOWNLOAD_EVENTS));
        }
        return service;
    }
}
