/*
 * Turns the outcome of a delayed check on a download model into event reports and task-manager
 * actions. dispatchAfterCheck asks ActionDelayer to wait for the configured timeout, then passes
 * the callback's flag to handleDownloadEvent as isSuccess. handleDownloadEvent branches on
 * subStatus 4, 5 or 7 and reports each outcome through notifyResult. The shared pendingTasks map
 * holds one Runnable per model id; case 7 consumes that entry.
 */
package com.ss.android.downloadlib.addownload;

import com.common.decrypt_string;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadlib.DownloadTaskDispatcher;
import com.ss.android.downloadlib.database.DownloadEventReporter;
import com.ss.android.downloadlib.open.ActionDelayer;
import com.ss.android.downloadlib.open.DelayCallback;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.concurrent.ConcurrentHashMap;

public class DownloadEventHandler {

    /**
     * volatile so that a thread taking the unsynchronized fast path in getInstance sees a fully
     * constructed instance.
     */
    private static volatile DownloadEventHandler instance;
    private static String TAG = "z";
    /**
     * Keyed by model id; a ConcurrentHashMap because entries may be removed from whichever thread
     * delivers the delayed callback.
     */
    private ConcurrentHashMap<Long, Runnable> pendingTasks = null;

    /**
     * Double-checked locking: the lock is taken only while instance is still null, and the inner
     * check stops two racing threads from each creating one.
     */
    public static DownloadEventHandler getInstance() {
        if (instance == null) {
            synchronized (DownloadEventHandler.class) {
                if (instance == null) {
                    instance = new DownloadEventHandler();
                }
            }
        }
        return instance;
    }

    public DownloadEventHandler() {
        pendingTasks = new ConcurrentHashMap<>();
    }

    /**
     * An AdDownloadModel is first marked with funnel type 3. Any subStatus other than 4, 5 or 7
     * does nothing further. Example: subStatus 5 with isSuccess false reports (id, false, 1), then
     * calls stopWithNotify(false).
     */
    public void handleDownloadEvent(DownloadTaskManager taskManager, boolean isSuccess, int subStatus, DownloadModel modelObject) {
        if (modelObject instanceof AdDownloadModel) {
            ((AdDownloadModel) modelObject).setFunnelType(3);
        }
        long modelId = modelObject.getId();
        switch (subStatus) {
            case 4:
                if (isSuccess) {
                    notifyResult(modelId, true, 2);
                } else {
                    notifyResult(modelId, false, 2);
                    taskManager.onCompleteAction(false);
                }
                break;
            case 5:
                if (isSuccess) {
                    notifyResult(modelId, true, 1);
                } else {
                    notifyResult(modelId, false, 1);
                    taskManager.stopWithNotify(false);
                }
                break;
            case 7:
                // The entry is removed whatever the outcome, so a stored Runnable can run at most
                // once; only a failure reposts it to the dispatcher's handler.
                Runnable pollingRunnable = pendingTasks.remove(modelId);
                if (isSuccess) {
                    DownloadEventReporter.getInstance().sendClickEvent(modelId, 1);
                    notifyResult(modelId, true, 1);
                } else {
                    if (pollingRunnable != null) {
                        DownloadTaskDispatcher.getInstance().getHandler().post(pollingRunnable);
                    }
                    notifyResult(modelId, false, 1);
                }
                break;
        }
    }

    /**
     * The quick-app event is sent for every outcome, but the toast-sender event with type 3 is
     * sent only on success.
     */
    private void notifyResult(long modelId, boolean isSuccess, int subStatus) {
        DownloadEventReporter.getInstance().sendQuickAppEvent(modelId, isSuccess, subStatus);
        if (isSuccess) {
            AdGlobals.getToastSender().sendEvent(null, null, null, null, null, 3);
        }
    }

    public void dispatchAfterCheck(final DownloadTaskManager taskManager, final int subStatus, final DownloadModel modelObject) {
        ActionDelayer.getInstance().checkAfterDelay(new DelayCallback() {
            @Override
            public void onResult(boolean isTimeout) {
                handleDownloadEvent(taskManager, isTimeout, subStatus, modelObject);
            }
        }, getWaitTimeout());
    }

    /**
     * Reads a long from the global extra JSON and falls back to 1200 when the key is absent or not
     * numeric.
     */
    public long getWaitTimeout() {
        return AdGlobals.getExtraJson().optLong(decrypt_string.decrypt(new int[]{36091, 138, 142, 146, 152, 144, 164, 154, 139, 139, 164, 152, 147, 158, 152, 144, 164, 146, 149, 143, 158, 137, 149, 154, 151}), 1200L);
    }

    /**
     * A null info counts as idle, as do statuses 0 and -4.
     */
    public static boolean isStatusIdle(DownloadInfo downloadInfo) {
        return downloadInfo == null || downloadInfo.getStatus() == 0 || downloadInfo.getStatus() == -4;
    }
}
