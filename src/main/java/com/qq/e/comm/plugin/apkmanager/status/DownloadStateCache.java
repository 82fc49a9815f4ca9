/*
 * Process-wide cache of per-package download state (status, progress, extra) plus the first known
 * total size. Entries are keyed by ApkFiles.passThrough of the package name. Most state changes
 * notify the listeners inherited from ListenerRegistry and, in multi-process mode, also broadcast
 * through DownloadProgressReceiver. loadState fills in missing entries by checking an APK file on
 * disk, so getStatus and getProgress always read an entry.
 */
package com.qq.e.comm.plugin.apkmanager.status;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.comm.plugin.apkmanager.DownloadProgressReceiver;
import com.qq.e.comm.plugin.apkmanager.helper.ApkFiles;
import com.qq.ads.comm.plugin.util.FileUtils2;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadStateCache extends ListenerRegistry {
    /**
     * ConcurrentHashMap allows concurrent get and put, but the entries are mutable objects whose
     * fields are changed without locking.
     */
    private final Map<String, StateEntry> statusMap = new ConcurrentHashMap();
    /**
     * Holds the first total seen for a key. updateProgress and resetProgress store a value only
     * when none is present, so later totals are ignored.
     */
    private final Map<String, Long> totalBytes = new ConcurrentHashMap();

    private int checkInstalled(Context context, String packageName) {
        // Maps the installed check to 1 or 0, the form ApkStatus.isInstalled takes.
        return ApkFiles.isPackageInstalled(context, packageName) ? 1 : 0;
    }

    public static DownloadStateCache getInstance() {
        // The holder class creates the instance when it is first requested.
        return InstanceHolder.instance;
    }

    private void reportState(String packageName, StateEntry stateEntry, long total) {
        // Broadcasts go out only in multi-process mode; otherwise listeners are the only
        // receivers.
        if (!MultiProcessFlag.isMultiProcess()) {
            return;
        }
        DownloadProgressReceiver.sendProgressBroadcast(packageName, stateEntry.status, stateEntry.progress, total);
    }

    /**
     * An empty name gives 0. With installedFirst set, an installed package returns 1 before the cache is
     * consulted.
     */
    public int getStatus(Context context, String packageName, boolean installedFirst) {
        if (TextUtils.isEmpty(packageName)) {
            return 0;
        }
        if (installedFirst && ApkStatus.isInstalled(checkInstalled(context, packageName))) {
            return 1;
        }
        return loadState(context, packageName).status;
    }

    public void markInstalled(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        // Listeners hear status 1 at 100% with size 0, but statusMap is not changed, so a later
        // loadState still returns the cached entry.
        notifyListeners(packageName, 1, 100, 0L);
        StateEntry stateEntry = new StateEntry();
        stateEntry.status = 1;
        stateEntry.progress = 100;
        reportState(packageName, stateEntry, 0L);
    }

    public void setStatus(String packageName, int status) {
        updateState(packageName, status, 0);
    }

    public void updateState(String packageName, int status, int extra) {
        String passThrough = ApkFiles.passThrough(packageName);
        // An existing entry gets a new status and extra and keeps its progress. A new entry gets
        // only the status, so progress and extra start at 0.
        StateEntry stateEntry = this.statusMap.get(passThrough);
        if (stateEntry != null) {
            stateEntry.status = status;
            stateEntry.extra = extra;
        } else {
            stateEntry = new StateEntry();
            stateEntry.status = status;
            this.statusMap.put(passThrough, stateEntry);
        }
        // For statuses that ApkStatus.resetsProgress accepts, progress drops to 0 before listeners
        // hear of the change.
        if (ApkStatus.resetsProgress(status)) {
            stateEntry.progress = 0;
        }
        // With no recorded total, listeners and the broadcast receive 0.
        Long total = this.totalBytes.get(passThrough);
        if (total == null) {
            total = 0L;
        }
        notifyListeners(packageName, stateEntry.status, stateEntry.progress, total.longValue());
        reportState(packageName, stateEntry, total.longValue());
    }

    public void updateProgress(String packageName, int progress, long total) {
        boolean changed = false;
        String passThrough = ApkFiles.passThrough(packageName);
        StateEntry stateEntry = this.statusMap.get(passThrough);
        if (this.totalBytes.get(passThrough) == null) {
            this.totalBytes.put(passThrough, Long.valueOf(total));
        }
        if (stateEntry != null) {
            if (stateEntry.progress != progress) {
                stateEntry.progress = progress;
                changed = true;
            }
        } else {
            stateEntry = new StateEntry();
            stateEntry.progress = progress;
            this.statusMap.put(passThrough, stateEntry);
            changed = true;
        }
        // A repeated progress value triggers no notification.
        if (!changed) {
            return;
        }
        notifyListeners(packageName, stateEntry.status, stateEntry.progress, total);
        // Broadcasts only on multiples of 5: progress 37 reaches listeners only, while 40 reaches
        // listeners and the broadcast.
        if (stateEntry.progress % 5 == 0) {
            reportState(packageName, stateEntry, total);
        }
    }

    public StateEntry loadState(Context context, String packageName) {
        String passThrough = ApkFiles.passThrough(packageName);
        StateEntry stateEntry = this.statusMap.get(passThrough);
        // The disk is checked only for missing entries or status 8; other cached statuses are
        // returned as they are.
        if (stateEntry == null || stateEntry.status == 8) {
            // The file path is the passThrough key plus a decoded suffix.
            File touchFile = FileUtils2.touchFile(passThrough + decrypt_string.decrypt(new int[]{24987, 181, 250, 235, 240}));
            if (stateEntry == null) {
                stateEntry = new StateEntry();
            }
            int progress;
            // A cached status 8 whose file exists keeps status 8 with progress 100, without
            // validation. Otherwise ApkFiles.isApkValid decides: valid gives status 8 at 100,
            // invalid gives status 0 at 0.
            if (stateEntry.status != 8 || touchFile == null || !touchFile.exists()) {
                if (!ApkFiles.isApkValid(touchFile, packageName, context)) {
                    stateEntry.status = 0;
                    progress = 0;
                } else {
                    stateEntry.status = 8;
                    progress = 100;
                }
            } else {
                progress = 100;
            }
            stateEntry.progress = progress;
            // Stored, so later reads skip the disk unless the status is 8.
            this.statusMap.put(passThrough, stateEntry);
        }
        return stateEntry;
    }

    /**
     * Clears progress without notifying listeners or broadcasting. Status is kept, or left at 0
     * for a new entry, and the total is seeded with 0 only when absent.
     */
    public void resetProgress(String packageName) {
        String passThrough = ApkFiles.passThrough(packageName);
        StateEntry stateEntry = this.statusMap.get(passThrough);
        if (this.totalBytes.get(passThrough) == null) {
            this.totalBytes.put(passThrough, 0L);
        }
        if (stateEntry != null) {
            stateEntry.progress = 0;
            return;
        }
        StateEntry stateEntry2 = new StateEntry();
        stateEntry2.progress = 0;
        this.statusMap.put(passThrough, stateEntry2);
    }

    public int getProgress(Context context, String packageName) {
        int progress = 0;
        if (TextUtils.isEmpty(packageName)) {
            return 0;
        }
        StateEntry loadState = loadState(context, packageName);
        // Progress is reported only for status 4; any other status yields 0.
        if (loadState.status == 4) {
            progress = loadState.progress;
        }
        return progress;
    }

    public int getStatusChecked(Context context, String packageName) {
        // Equivalent to getStatus with installedFirst set to true.
        return getStatus(context, packageName, true);
    }

    private static final class InstanceHolder {
        static DownloadStateCache instance = new DownloadStateCache();
    }

    public static final class StateEntry {
        /**
         * Defaults to 0; only updateState on an existing entry writes it.
         */
        public int extra;
        public int progress;
        public int status;
    }
}
