/*
 * Reacts to a batch of download records from the downloader and decides, for each record, whether
 * to restart it, post its notification again, or hold it until wifi returns. notifyDownloads moves
 * the work off the main thread. resumeDownloads then reports the batch to the app callback and
 * runs handleNotification on each record. handleNotification branches on the record's real status
 * (-5, -3 or -2), reads its limits from per-download DownloadSettings, and persists its counters
 * with updateSpData. Ids that must wait for wifi go into pendingIds, and a one-shot
 * BroadcastReceiver drains that list once a wifi connection is seen.
 */
package com.ss.android.socialbase.appdownloader.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.common.decrypt_string;
import com.ss.android.socialbase.appdownloader.DownloadController2;
import com.ss.android.socialbase.appdownloader.ApkInstallHelper;
import com.ss.android.socialbase.appdownloader.settings.AppDownloadNotification;
import com.ss.android.socialbase.appdownloader.callback.DownloadStatusCallback;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.ReserveWifiStatusListener;
import com.ss.android.socialbase.downloader.downloader.DownloadStatusNotifier;
import com.ss.android.socialbase.downloader.downloader.DownloaderManager;
import com.ss.android.socialbase.downloader.io.IoUtils;
import com.ss.android.socialbase.downloader.impls.DownloadRetryManager;
import com.ss.android.socialbase.downloader.log.DownloadLogger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.notification.DownloadNotifier;
import com.ss.android.socialbase.downloader.x.DownloadSettings;

import java.util.ArrayList;
import java.util.List;

public class DownloadNotificationHandler implements DownloadStatusNotifier {
    /**
     * Download ids waiting for wifi. The list is created lazily, and it is added to and drained
     * under this object's monitor.
     */
    private List<Integer> pendingIds;

    /**
     * At most one wifi receiver is registered at a time. The field is set on registration and
     * reset to null after the receiver unregisters itself or when registration throws.
     */
    private BroadcastReceiver receiver;

    @Override
    public List<String> getRequiredPermissions() {
        // The permission list is ApkInstallHelper's preset values, returned unchanged.
        return ApkInstallHelper.getPresetValues();
    }

    @Override
    public void notifyDownloads(final List<DownloadInfo> list, final int jobId) {
        // On the main thread the work is posted to the main executor and any exception is only
        // printed. Off the main thread, resumeDownloads runs on the caller's thread, so exceptions
        // reach the caller.
        if (IoUtils.isMainThread()) {
            DownloaderManager.getMainExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        resumeDownloads(list, jobId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            resumeDownloads(list, jobId);
        }
    }

    private void resumeDownloads(final List<DownloadInfo> list, final int jobId) {
        // A null or empty batch reports nothing and registers no receiver.
        if (list == null || list.isEmpty())
            return;
        // The app callback sees the whole batch before any single record is handled.
        final DownloadStatusCallback callback = DownloadController2.getInstance().getAppCallback();
        if (callback != null) {
            callback.onDownloadsChanged(list);
        }

        Context context = DownloaderManager.getAppContext();
        // Without an application context no record is handled, although the callback has already
        // been told about the batch.
        if (context == null)
            return;
        // Wifi state is read once and shared by every record in this batch.
        boolean isWifi = IoUtils.isWifiConnected(context);
        for (DownloadInfo info : list) {
            handleNotification(context, info, isWifi, jobId);
        }
        // Downloads held back for wifi are retried once wifi is connected
        if (pendingIds != null && !pendingIds.isEmpty() && receiver == null) {
            // This runs only when handleNotification queued at least one id and no receiver exists
            // yet, so repeated batches do not stack receivers.
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    final Context appContext = context.getApplicationContext();
                    // A broadcast that arrives without wifi is ignored, and the receiver stays
                    // registered for the next one.
                    if (!IoUtils.isWifiConnected(appContext)) {
                        return;
                    }
                    DownloadLogger.i(decrypt_string.decrypt(new int[]{2295, 187, 150, 130, 153, 148, 159, 165, 146, 132, 130, 154, 146}), decrypt_string.decrypt(new int[]{57794, 173, 172, 144, 167, 161, 167, 171, 180, 167, 226, 248, 226, 181, 171, 164, 171, 226, 161, 173, 172, 172, 167, 161, 182, 167, 166, 226, 227, 227, 227}));
                    // The drain runs on the main executor, while the unregister below runs at once
                    // on the broadcast thread.
                    DownloaderManager.getMainExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (pendingIds != null && !pendingIds.isEmpty()) {
                                    int length;
                                    Integer[] ids;
                                    // Copy and clear happen under the same lock that addPendingId
                                    // takes. Ids added while the loop runs therefore stay in the
                                    // list for a later wifi broadcast.
                                    synchronized (DownloadNotificationHandler.this) {
                                        length = pendingIds.size();
                                        ids = new Integer[length];
                                        pendingIds.toArray(ids);
                                        pendingIds.clear();
                                    }
                                    for (int i = 0; i < length; i++) {
                                        Integer id = ids[i];
                                        // Each id is looked up again because the stored record may
                                        // have changed while it waited.
                                        DownloadInfo info = Downloader
                                                .getInstance(appContext)
                                                .getDownloadInfo(id);
                                        // && binds tighter than ||. A record qualifies if its
                                        // status is -5, or if its status is -2 with
                                        // pause-reserve-on-wifi set.
                                        if (info != null && (info.getRealStatus() == -5 ||
                                                info.getRealStatus() == -2 && info.isPauseReserveOnWifi())) {
                                            // The record is handled again with isWifi forced true
                                            // and jobId 2, so the wifi branches in
                                            // handleNotification are taken.
                                            handleNotification(appContext, info, true, 2);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    try {
                        // The receiver unregisters after its first wifi broadcast. The field is
                        // cleared even if unregistering throws, so a later batch can register a
                        // new receiver.
                        appContext.unregisterReceiver(receiver);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    receiver = null;
                }
            };
            try {
                // The filter holds a single action. If registration throws, receiver is reset to
                // null so the next batch tries to register again.
                IntentFilter filter = new IntentFilter();
                filter.addAction(decrypt_string.decrypt(new int[]{63202, 131, 140, 134, 144, 141, 139, 134, 204, 140, 135, 150, 204, 129, 141, 140, 140, 204, 161, 173, 172, 172, 167, 161, 182, 171, 180, 171, 182, 187, 189, 161, 170, 163, 172, 165, 167}));
                context.registerReceiver(receiver, filter);
            } catch (Throwable e) {
                e.printStackTrace();
                receiver = null;
            }
        }
    }

    private void handleNotification(Context context, DownloadInfo info, boolean isWifi, int jobId) {
        if (info == null) {
            return;
        }
        // Records with notifications turned off are skipped entirely, including all resume logic.
        if (!info.isShowNotification()) {
            return;
        }
        int status = info.getRealStatus();
        String logSep = decrypt_string.decrypt(new int[]{14120, 4, 8, 75, 73, 70, 123, 64, 71, 95, 102, 71, 92, 65, 78, 65, 75, 73, 92, 65, 71, 70, 8, 21, 8});
        String tag = decrypt_string.decrypt(new int[]{37073, 157, 176, 164, 191, 178, 185, 131, 180, 162, 164, 188, 180});
        // In the status -5 branch, every path that gets past the MIME check ends by calling the
        // app callback and returning early.
        if (status == -5) {
            String mime = info.getMimeType();
            String retryMimeType = decrypt_string.decrypt(new int[]{17101, 172, 189, 189, 161, 164, 174, 172, 185, 164, 162, 163, 226, 185, 185, 189, 172, 185, 174, 165});
            // A downloaded record is left alone unless its MIME type equals the configured string,
            // compared ignoring case.
            if (!retryMimeType.equalsIgnoreCase(mime) && info.isDownloaded()) {
                return;
            }
            DownloadSettings settings = DownloadSettings.getSettingsById(info.getId());
            // The defaults are a retry count of 0, a 72-hour window and 12-hour spacing. With a
            // count limit of 0 the first test below is false, so only the wifi override can resume
            // the record.
            int maxFailedResumeCount = settings.getIntOr(decrypt_string.decrypt(new int[]{7958, 112, 119, 127, 122, 115, 114, 73, 100, 115, 101, 99, 123, 115, 73, 123, 119, 110, 73, 117, 121, 99, 120, 98}), 0);
            double maxIntervalHours = settings.getDoubleOr(decrypt_string.decrypt(new int[]{24595, 117, 114, 122, 127, 118, 119, 76, 97, 118, 96, 102, 126, 118, 76, 126, 114, 107, 76, 123, 124, 102, 97, 96}), 72d);
            double resumeInterval = settings.getDoubleOr(decrypt_string.decrypt(new int[]{37702, 32, 39, 47, 42, 35, 34, 25, 52, 35, 53, 51, 43, 35, 25, 43, 47, 40, 25, 46, 41, 51, 52, 53}), 12d);
            long now = System.currentTimeMillis();
            // Multiplying by 3600000 turns hours into milliseconds. Example: count 1 of 3, last
            // download 10 h ago, last retry 13 h ago gives 10 < 72 and 13 > 12, so shouldResume is
            // true.
            boolean shouldResume = info.getFailedResumeCount() < maxFailedResumeCount && (now - info.getLastDownloadTime()) < maxIntervalHours * 3600000d && (now - info.getLastFailedResumeTime()) > resumeInterval * 3600000d;
            // Pause-reserve-on-wifi with wifi present overrides every limit above.
            if (info.isPauseReserveOnWifi() && isWifi)
                shouldResume = true;
            boolean enqueued = false;
            if (shouldResume) {
                int interceptInt = settings.getIntOr(decrypt_string.decrypt(new int[]{37342, 184, 191, 183, 178, 187, 186, 129, 172, 187, 173, 171, 179, 187, 129, 176, 187, 187, 186, 129, 169, 183, 184, 183}), 1);
                boolean interceptFlag = interceptInt == 1;
                boolean isWifiIntercept = settings.getIntOr(decrypt_string.decrypt(new int[]{53584, 54, 49, 57, 60, 53, 52, 15, 34, 53, 35, 37, 61, 53, 15, 62, 53, 53, 52, 15, 39, 49, 57, 36, 15, 39, 57, 54, 57}), 0) == 1;
                // The record is held back only when it is off wifi and both flags equal 1. The
                // first flag defaults to 1 and the second to 0, so by default the record is
                // enqueued.
                if (isWifi || !interceptFlag || !isWifiIntercept) {
                    enqueued = true;
                    ApkInstallHelper.enqueueDownload(info, true, interceptFlag);
                    // The time and count are persisted after enqueueing, so the limits above apply
                    // to them on the next call.
                    info.setLastFailedResumeTime(now);
                    info.setFailedResumeCount(info.getFailedResumeCount() + 1);
                    info.updateSpData();
                    if (info.isPauseReserveOnWifi() && isWifi) {
                        info.setDownloadFromReserveWifi(true);
                        final ReserveWifiStatusListener listener = DownloadController2.getInstance().getWifiStatusListener();
                        if (listener != null) {
                            listener.onStatusChanged(info, 5, jobId);
                        }
                    }
                } else {
                    // The id is queued for the wifi receiver, the record is marked wifi-only, and
                    // it is passed to the retry manager. No retry counter moves on this path.
                    addPendingId(info.getId());
                    info.setOnlyWifi(true);
                    DownloadRetryManager.getInstance().onTaskFailed(info);
                }
            }
            DownloadLogger.d(tag, decrypt_string.decrypt(new int[]{18430, 146, 159, 139, 144, 157, 150, 172, 155, 141, 139, 147, 155, 210, 222, 144, 159, 147, 155, 222, 195, 222}) + info.getTitle() + logSep + shouldResume + decrypt_string.decrypt(new int[]{63240, 36, 40, 108, 103, 127, 102, 100, 103, 105, 108, 90, 109, 123, 125, 101, 109, 108, 40, 53, 40}) + enqueued);
            final DownloadStatusCallback callback = DownloadController2.getInstance().getAppCallback();
            if (callback != null) {
                // enqueued tells the callback whether a restart was actually issued, not just
                // whether one was allowed.
                callback.onInfoChanged(info, enqueued);
            }
            return;
        }
        // The -3 branch runs only when shouldResume confirms the file, and it stops early if
        // ApkInstallHelper.isUpToDate holds.
        if (status == -3 && shouldResume(info)) {
            DownloadSettings settings = DownloadSettings.getSettingsById(info.getId());
            if (ApkInstallHelper.isUpToDate(context, info)) {
                return;
            }
            int maxResumeCount = settings.getIntOr(decrypt_string.decrypt(new int[]{59047, 210, 201, 206, 201, 212, 211, 198, 203, 203, 248, 213, 194, 212, 210, 202, 194, 248, 202, 198, 223, 248, 196, 200, 210, 201, 211}), 0);
            double maxInterval = settings.getDoubleOr(decrypt_string.decrypt(new int[]{31816, 61, 38, 33, 38, 59, 60, 41, 36, 36, 23, 58, 45, 59, 61, 37, 45, 23, 37, 41, 48, 23, 32, 39, 61, 58, 59}), 72d);
            double minInterval = settings.getDoubleOr(decrypt_string.decrypt(new int[]{5890, 119, 108, 107, 108, 113, 118, 99, 110, 110, 93, 112, 103, 113, 119, 111, 103, 93, 111, 107, 108, 93, 106, 109, 119, 112, 113}), 12d);
            int resumeCount = info.getUninstallResumeCount();
            long now = System.currentTimeMillis();
            // This is the same three-part test as the -5 branch, but on the uninstall counters.
            // The default count limit of 0 makes it false.
            boolean download = resumeCount < maxResumeCount && (now - info.getLastDownloadTime()) < maxInterval * 3600000d && ((now - info.getLastUninstallResumeTime()) > minInterval * 3600000d);
            DownloadLogger.d(tag, decrypt_string.decrypt(new int[]{2952, 253, 230, 225, 230, 251, 252, 233, 228, 228, 218, 237, 251, 253, 229, 237, 164, 168, 230, 233, 229, 237, 168, 181, 168}) + info.getTitle() + logSep + download);
            if (download) {
                com.ss.android.socialbase.downloader.notification.DownloadNotification notification = DownloadNotifier.getInstance().getNotification(info.getId());
                if (notification == null) {
                    // An existing notification for this id is rebound to the record; otherwise a
                    // new AppDownloadNotification is built and registered.
                    notification = new AppDownloadNotification(context, info.getId(), info.getTitle(), info.getSavePath(), info.getName(), info.getExtra());
                    DownloadNotifier.getInstance().addNotification(notification);
                } else {
                    notification.bindInfo(info);
                }
                notification.setTotalBytes(info.getTotalBytes());
                // Current bytes are set to total bytes, so the notification shows a full bar.
                notification.setCurBytes(info.getTotalBytes());
                notification.updateStatus(info.getStatus(), null, false, false);
                // The time and count change only when a notification was posted.
                info.setLastUninstallResumeTime(now);
                info.setUninstallResumeCount(resumeCount + 1);
                info.updateSpData();
            }
        } else if (status == -2) {
            // With pause-reserve-on-wifi and wifi present, the record is enqueued and both
            // listeners are told. Without wifi, the id is queued for the receiver, handed to the
            // retry manager, and the paused notification is shown.
            if (info.isPauseReserveOnWifi()) {
                if (isWifi) {
                    ApkInstallHelper.enqueueDownload(info, true, true);
                    info.updateSpData();
                    info.setDownloadFromReserveWifi(true);
                    final DownloadStatusCallback callback = DownloadController2.getInstance().getAppCallback();
                    if (callback != null) {
                        callback.onInfoChanged(info, true);
                    }
                    final ReserveWifiStatusListener listener = DownloadController2.getInstance().getWifiStatusListener();
                    if (listener != null) {
                        listener.onStatusChanged(info, 5, jobId);
                    }
                } else {
                    addPendingId(info.getId());
                    DownloadRetryManager.getInstance().onTaskFailed(info);
                    showPausedNotification(info, context);
                }
            } else
                showPausedNotification(info, context);
        }
    }

    /** Queues a download id for the wifi receiver once; the receiver empties the list under the same lock. */
    private synchronized void addPendingId(int id) {
        if (pendingIds == null)
            pendingIds = new ArrayList<>();
        if (!pendingIds.contains(id))
            pendingIds.add(id);
    }

    /**
     * Posts or refreshes a -2 record's notification while its paused-resume count is below the
     * setting (default 0) and its last download is within the hour window (default 72). Example:
     * count 0 of 2 with the last download 5 h ago posts it and raises the count to 1.
     */
    private void showPausedNotification(DownloadInfo info, Context context) {
        DownloadSettings settings = DownloadSettings.getSettingsById(info.getId());
        int maxFailedResumeCount = settings.getIntOr(decrypt_string.decrypt(new int[]{65413, 245, 228, 240, 246, 224, 225, 218, 247, 224, 246, 240, 232, 224, 218, 232, 228, 253, 218, 230, 234, 240, 235, 241}), 0);
        double maxIntervalHours = settings.getDoubleOr(decrypt_string.decrypt(new int[]{29619, 195, 210, 198, 192, 214, 215, 236, 193, 214, 192, 198, 222, 214, 236, 222, 210, 203, 236, 219, 220, 198, 193, 192}), 72d);
        int resumeCount = info.getPausedResumeCount();
        long lastDownloadTime = info.getLastDownloadTime();
        long now = System.currentTimeMillis();
        boolean shouldKeepNotification = resumeCount < maxFailedResumeCount && ((now - lastDownloadTime) < maxIntervalHours * 3600000);
        if (shouldKeepNotification) {
            com.ss.android.socialbase.downloader.notification.DownloadNotification notification = DownloadNotifier.getInstance().getNotification(info.getId());
            if (notification == null) {
                notification = new AppDownloadNotification(context, info.getId(), info.getTitle(), info.getSavePath(), info.getName(), info.getExtra());
                DownloadNotifier.getInstance().addNotification(notification);
            } else {
                notification.bindInfo(info);
            }
            notification.setTotalBytes(info.getTotalBytes());
            // Unlike the -3 path, current bytes come from the record, so partial progress is
            // shown.
            notification.setCurBytes(info.getCurBytes());
            notification.updateStatus(info.getStatus(), null, false, false);
            info.setPausedResumeCount(resumeCount + 1);
            info.updateSpData();
        }
    }

    /**
     * With this setting on, the file is checked by IoUtils.isValidFile against the record's MD5.
     * With it off, the record's own downloaded flag decides.
     */
    private boolean shouldResume(DownloadInfo info) {
        DownloadSettings settings = DownloadSettings.getSettingsById(info.getId());
        if (settings.getBooleanOr(decrypt_string.decrypt(new int[]{52165, 176, 171, 172, 171, 182, 177, 164, 169, 169, 154, 166, 164, 171, 154, 171, 170, 177, 154, 183, 160, 182, 176, 168, 160, 154, 163, 170, 183, 154, 163, 170, 183, 166, 160, 154, 177, 164, 182, 174}), false)) {
            return IoUtils.isValidFile(info, false, info.getMd5());
        }
        return info.isDownloaded();
    }

}
