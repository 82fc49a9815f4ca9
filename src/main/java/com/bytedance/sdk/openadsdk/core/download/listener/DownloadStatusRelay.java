/*
 * Receives download status callbacks for one ad and records the latest state as an integer code: 1
 * idle, 2 start, 3 active, 4 paused, 5 failed, 6 finished, 7 installed. When MultiProcessChecker
 * reports multiprocess mode, each event is sent asynchronously as a DownloadEventTask on the
 * shared executor. Otherwise it goes straight to the local DownloadListenerGroup. In multiprocess
 * mode the local group gets nothing, so sinks added through attachSink are reached only in
 * single-process mode.
 */
package com.bytedance.sdk.openadsdk.core.download.listener;

import android.text.TextUtils;

import com.bytedance.sdk.component.thread.ThreadPoolHelper;
import com.bytedance.sdk.openadsdk.core.event.listener.DownloadListenerGroup;
import com.bytedance.sdk.openadsdk.core.event.listener.DownloadStatusSink;
import com.bytedance.sdk.openadsdk.core.multipro.MultiProcessChecker;
import com.common.decrypt_string;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.model.DownloadShortInfo;

import java.util.concurrent.atomic.AtomicInteger;

public class DownloadStatusRelay implements DownloadStatusChangeListener {

    /**
     * Starts at the idle code. The AtomicInteger lets getStatus, called from any thread, see the
     * value last written by a callback.
     */
    final protected AtomicInteger curStatus = new AtomicInteger(1); // 当前的状态

    private final String adId;
    /**
     * Passed along with every event on both paths, together with adId in the cross-process case.
     */
    private String extraParameter;

    private DownloadListenerGroup listener;

    public DownloadStatusRelay(String adId, String extraParameter) {
        this.adId = adId;
        this.extraParameter = extraParameter;
        listener = new DownloadListenerGroup();
    }

    @Override
    public void onIdle() {
        curStatus.set(1);
        if (MultiProcessChecker.isEnabled()) {
            // Events without a DownloadShortInfo are dispatched with zero byte counts and a null
            // file name.
            dispatchEvent(decrypt_string.decrypt(new int[]{56435, 28, 29, 58, 23, 31, 22}), 0, 0, null);
        } else if (listener != null) {
            listener.notifyIdle();
        }

    }

    @Override
    public void onDownloadStart(DownloadModel model, DownloadController controller) {
        // The status code is set before dispatch, so getStatus reflects the callback even if
        // dispatching fails.
        curStatus.set(2);
        if (MultiProcessChecker.isEnabled()) {
            dispatchEvent(decrypt_string.decrypt(new int[]{59837, 210, 211, 244, 217, 209, 216}), 0, 0, null);
        } else if (listener != null) {
            listener.notifyIdle();
        }
    }

    @Override
    public void onDownloadActive(DownloadShortInfo info, int percent) {
        curStatus.set(3);
        if (MultiProcessChecker.isEnabled()) {
            // The percent argument is not forwarded; receivers get raw totalBytes and currentBytes
            // and must derive progress themselves.
            dispatchEvent(decrypt_string.decrypt(new int[]{27166, 113, 112, 90, 113, 105, 112, 114, 113, 127, 122, 95, 125, 106, 119, 104, 123}), info.totalBytes, info.currentBytes, info.fileName);
        } else {
            if (listener == null) {
                return;
            }
            listener.notifyActive(info.totalBytes, info.currentBytes, info.fileName, extraParameter);
        }
    }

    @Override
    public void onDownloadPaused(DownloadShortInfo info, int percent) {
        curStatus.set(4);
        if (MultiProcessChecker.isEnabled()) {
            dispatchEvent(decrypt_string.decrypt(new int[]{50013, 50, 51, 25, 50, 42, 51, 49, 50, 60, 57, 13, 60, 40, 46, 56, 57}), info.totalBytes, info.currentBytes, info.fileName);
        } else {
            if (listener == null) {
                return;
            }
            listener.notifyPaused(info.totalBytes, info.currentBytes, info.fileName, extraParameter);
        }
    }

    @Override
    public void onDownloadFailed(DownloadShortInfo info) {
        curStatus.set(5);
        if (MultiProcessChecker.isEnabled()) {
            dispatchEvent(decrypt_string.decrypt(new int[]{48368, 159, 158, 180, 159, 135, 158, 156, 159, 145, 148, 182, 145, 153, 156, 149, 148}), info.totalBytes, info.currentBytes, info.fileName);
        } else {
            if (listener == null) {
                return;
            }
            listener.notifyFailed(info.totalBytes, info.currentBytes, info.fileName, extraParameter);
        }
    }

    @Override
    public void onInstalled(DownloadShortInfo info) {
        curStatus.set(7);
        // A fixed fallback name replaces a null or empty file name before either path uses it.
        String fileName = !TextUtils.isEmpty(info.fileName) ? info.fileName : decrypt_string.decrypt(new int[]{56119});
        if (MultiProcessChecker.isEnabled()) {
            dispatchEvent(decrypt_string.decrypt(new int[]{19415, 184, 185, 158, 185, 164, 163, 182, 187, 187, 178, 179}), info.totalBytes, info.currentBytes, fileName);
        } else {
            if (listener == null) {
                return;
            }
            // The local installed notification carries only the file name and extra, while the
            // cross-process event also carries both byte counts.
            listener.notifyInstalled(fileName, extraParameter);
        }
    }

    @Override
    public void onDownloadFinished(DownloadShortInfo info) {
        // Finished is code 6 and installed is 7, so a later onInstalled moves the status past
        // finished.
        curStatus.set(6);
        if (MultiProcessChecker.isEnabled()) {
            dispatchEvent(decrypt_string.decrypt(new int[]{43693, 194, 195, 233, 194, 218, 195, 193, 194, 204, 201, 235, 196, 195, 196, 222, 197, 200, 201}), info.totalBytes, info.currentBytes, info.fileName);
        } else {
            if (listener == null) {
                return;
            }
            // The local finished notification omits currentBytes; only the cross-process event
            // sends it.
            listener.notifyFinished(info.totalBytes, info.fileName, extraParameter);
        }
    }

    /**
     * Each event gets its own task instance, so pending submissions keep the fields they were
     * created with.
     */
    private void dispatchEvent(String eventTag, long totalBytes, long currentBytes, String fileName) {
        // execute() moves the remote call off the callback thread. Errors inside the task are
        // swallowed there, not reported back here.
        ThreadPoolHelper.getExecutor().execute(new DownloadEventTask(eventTag, totalBytes, currentBytes, fileName, extraParameter, adId));
    }


    public int getStatus() {
        return curStatus.get();
    }

    /**
     * Does nothing when there is no group. Otherwise the sink joins the group and receives only
     * locally delivered events.
     */
    public void attachSink(DownloadStatusSink listener) {
        if (this.listener == null) return;
        this.listener.attachSink(listener);
    }

    /**
     * Cancels the listener group only and leaves curStatus at its last value.
     */
    public void cancel() {
        if (listener == null) {
            return;
        }
        listener.cancel();
    }
}
