/*
 * Keeps a process-wide registry of DownloadNotification items keyed by download id and asks
 * DownloadNotificationService, through intents, to show or cancel the matching system
 * notifications. showNotification puts the status, id and Notification into an intent, and drops a
 * status-4 update that arrives within one second of the last one sent for the same id.
 * hideDownloadNotification reads the DownloadInfo and marks a finished download with visibility 3
 * in the database. It then goes through removeAndCancel to drop the registry entry and send the
 * cancel intent. The registry and the throttle map are each guarded by their own monitor.
 */
package com.ss.android.socialbase.downloader.notification;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.util.SparseArray;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.downloader.DownloadDatabase;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.DownloaderManager;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 下载通知管理器，通过通知服务显示和取消下载通知
 */
public class DownloadNotifier {

    private static volatile DownloadNotifier instance = null;
    private static final Object LOCK = new Object();
    private final long notifyIntervalMillis = 1000L;
    /**
     * Time of the last forwarded status-4 update for each download id; this class never removes
     * entries.
     */
    private final Map<Integer, Long> lastNotifyTimes = new HashMap();
    private final Set<String> pendingTags = new HashSet();
    /**
     * Registry of notification items keyed by download id; each method here locks on this array.
     */
    private final SparseArray<DownloadNotification> notificationItems = new SparseArray();

    private DownloadNotifier() {
    }

    public static DownloadNotifier getInstance() {
        if (instance == null) {
            synchronized (DownloadNotifier.class) {
                if (instance == null) {
                    instance = new DownloadNotifier();
                }
            }
        }
        return instance;
    }

    /**
     * Does nothing for an unknown download. The order matters: persistVisibility may change the
     * visibility to 3, which isOverAndVisible accepts, so a finished download that had visibility
     * 0 is cancelled only after it has been marked.
     */
    public void hideDownloadNotification(int downloadId) {
        DownloadInfo info = Downloader.getInstance(DownloaderManager.getAppContext()).getDownloadInfo(downloadId);
        if (info == null) {
            return;
        }
        persistVisibility(info);
        cancelWhenHidden(info);
    }

    /**
     * Only finished downloads are touched. If no database engine is available, nothing changes,
     * and a visibility of 0 stays 0, so cancelWhenHidden then skips that download. A failed update
     * is only logged, and the in-memory DownloadInfo keeps visibility 3.
     */
    void persistVisibility(DownloadInfo info) {
        DownloadDatabase database = DownloaderManager.getDownloadEngine();
        if (database == null) {
            return;
        }
        if (info.isDownloadOverStatus()) {
            info.setNotificationVisibility(3);
            try {
                database.updateDownloadInfo(info);
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
        }
    }

    void cancelWhenHidden(DownloadInfo info) {
        if (isOverAndVisible(info)) {
            removeAndCancel(info.getId());
        }
    }

    /**
     * True for a finished download whose visibility is 1 or 3; 0, 2 and any other value are
     * rejected.
     */
    static boolean isOverAndVisible(DownloadInfo info) {
        return info.isDownloadOverStatus() && isVisibleStatus(info.getNotificationVisibility());
    }

    static boolean isVisibleStatus(int status) {
        return status == 1 || status == 3;
    }

    public void showNotification(int downloadId, int status, Notification notification) {
        Context context = DownloaderManager.getAppContext();
        if (context == null || downloadId == 0 || notification == null) {
            return;
        }
        // Status-4 updates are throttled per id. With a previous send at 1000 ms, an update at
        // 1500 is dropped (gap 500 < 1000), and one at 2000 is sent and recorded. Dropped updates
        // are not queued. Math.abs lets updates through after the wall clock jumps backwards,
        // where a negative gap would otherwise always count as too soon.
        if (status == 4) {
            synchronized (lastNotifyTimes) {
                Long lastTime = lastNotifyTimes.get(downloadId);
                long now = System.currentTimeMillis();
                if (lastTime != null && Math.abs(now - lastTime) < notifyIntervalMillis) {
                    return;
                }
                lastNotifyTimes.put(downloadId, now);
            }
        }
        try {
            // The service does the actual posting; if starting it throws, for example because a
            // background start is refused, the error is only logged.
            Intent intent = new Intent(context, DownloadNotificationService.class);
            intent.setAction(decrypt_string.decrypt(new int[]{16920, 121, 118, 124, 106, 119, 113, 124, 54, 107, 107, 54, 113, 118, 108, 125, 118, 108, 54, 121, 123, 108, 113, 119, 118, 54, 92, 87, 79, 86, 84, 87, 89, 92, 71, 86, 87, 76, 81, 94, 81, 91, 89, 76, 81, 87, 86, 71, 86, 87, 76, 81, 94, 65}));
            intent.putExtra(decrypt_string.decrypt(new int[]{43849, 13, 6, 30, 7, 5, 6, 8, 13, 22, 7, 6, 29, 0, 15, 0, 10, 8, 29, 0, 6, 7, 22, 12, 17, 29, 27, 8, 22, 26, 29, 8, 29, 28, 26}), status);
            intent.putExtra(decrypt_string.decrypt(new int[]{20500, 80, 91, 67, 90, 88, 91, 85, 80, 75, 90, 91, 64, 93, 82, 93, 87, 85, 64, 93, 91, 90, 75, 86, 65, 90, 80, 88, 81, 75, 81, 76, 64, 70, 85, 75, 93, 80}), downloadId);
            intent.putExtra(decrypt_string.decrypt(new int[]{13302, 178, 185, 161, 184, 186, 185, 183, 178, 169, 184, 185, 162, 191, 176, 191, 181, 183, 162, 191, 185, 184, 169, 180, 163, 184, 178, 186, 179, 169, 179, 174, 162, 164, 183}), notification);
            context.startService(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void cancelNotification(int id) {
        Context context = DownloaderManager.getAppContext();
        if (context == null || id == 0) {
            return;
        }
        try {
            // Only the id travels with the cancel action; the registry entry is left in place,
            // which is why removeAndCancel removes it first.
            Intent intent = new Intent(context, DownloadNotificationService.class);
            intent.setAction(decrypt_string.decrypt(new int[]{32230, 135, 136, 130, 148, 137, 143, 130, 200, 149, 149, 200, 143, 136, 146, 131, 136, 146, 200, 135, 133, 146, 143, 137, 136, 200, 162, 169, 177, 168, 170, 169, 167, 162, 185, 168, 169, 178, 175, 160, 175, 165, 167, 178, 175, 169, 168, 185, 165, 167, 168, 165, 163, 170}));
            intent.putExtra(decrypt_string.decrypt(new int[]{62860, 200, 195, 219, 194, 192, 195, 205, 200, 211, 194, 195, 216, 197, 202, 197, 207, 205, 216, 197, 195, 194, 211, 206, 217, 194, 200, 192, 201, 211, 201, 212, 216, 222, 205, 211, 197, 200}), id);
            context.startService(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void addNotification(DownloadNotification item) {
        if (item == null) {
            return;
        }
        synchronized (notificationItems) {
            notificationItems.put(item.getId(), item);
        }
    }

    /**
     * Returns the removed item, or null when the id is 0 or nothing was registered; only an actual
     * removal is logged.
     */
    public DownloadNotification removeNotification(int id) {
        if (id == 0) {
            return null;
        }
        synchronized (notificationItems) {
            DownloadNotification item = notificationItems.get(id);
            if (item != null) {
                notificationItems.remove(id);
                com.ss.android.socialbase.downloader.log.DownloadLogger.log(decrypt_string.decrypt(new int[]{53967, 189, 170, 162, 160, 185, 170, 129, 160, 187, 166, 169, 166, 172, 174, 187, 166, 160, 161, 134, 171, 239}) + id);
            }
            return item;
        }
    }

    public DownloadNotification getNotification(int id) {
        if (id == 0) {
            return null;
        }
        synchronized (notificationItems) {
            return notificationItems.get(id);
        }
    }

    /**
     * Returns the live array, not a copy; the lock covers only the return, so a caller iterating
     * it has to synchronize on it itself.
     */
    SparseArray<DownloadNotification> getNotificationItems() {
        synchronized (notificationItems) {
            return notificationItems;
        }
    }

    /**
     * Also works for ids with no registry entry: the cancel intent is still sent for any non-zero
     * id.
     */
    public void removeAndCancel(int downloadId) {
        removeNotification(downloadId);
        if (downloadId != 0) {
            getInstance().cancelNotification(downloadId);
        }
    }
}
