/*
 * Spaces out the installs of finished downloads and, on Android Q and later, lets them run only
 * while the app is in the foreground. enqueue either installs at once through installNow or parks
 * the download id in pendingIds. processNext takes one id per call, installs it on the main thread
 * and re-posts queueRunner to take the next one later. The foreground listener registered in the
 * constructor restarts that draining after a configurable wait. pendingIds, hasPendingInstall and
 * the two timestamps are shared by all these paths, and the single instance comes from
 * getInstance.
 */
package com.ss.android.socialbase.appdownloader;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.socialbase.appdownloader.view.JumpUnknownSourceActivity;
import com.ss.android.socialbase.downloader.downloader.DownloaderManager;
import com.ss.android.socialbase.downloader.log.DownloadLogger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.u.ForegroundMonitor;
import com.ss.android.socialbase.downloader.x.DownloadSettings;

import java.lang.ref.SoftReference;
import java.util.ArrayDeque;
import java.util.Queue;

public class DownloadInstallQueue {
    /**
     * One-shot handoff: setActivity stores it and takeActivity returns and clears it. Being soft,
     * it may already be cleared by the collector, and takeActivity then yields null.
     */
    private SoftReference<JumpUnknownSourceActivity> activityRef;
    private long lastInstallTime;
    /**
     * Written only when the foreground listener drains the queue at once. It starts at 0, so the
     * first foreground event with a non-empty queue always drains immediately.
     */
    private long lastRunTime;
    /**
     * FIFO of download ids waiting to be installed; every poll, trim and offer locks on this queue
     * itself.
     */
    private final Queue<Integer> pendingIds = new ArrayDeque<>();
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set when installNow gets state 1 and cleared only when processNext finds the queue empty.
     * While it is set, a background pre-Q enqueue queues the id instead of installing.
     */
    private boolean hasPendingInstall = false;
    /**
     * One shared instance, so removeCallbacks can cancel whatever drain is already scheduled
     * before a new one is posted.
     */
    private Runnable queueRunner = new Runnable() {
        @Override
        public void run() {
            DownloadInstallQueue.this.processNext();
        }
    };

    private void processNext() {
        // On Q and later a background call does nothing and leaves the queue intact.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || ForegroundMonitor.getInstance().isForeground()) {
            Integer id;
            synchronized (this.pendingIds) {
                id = this.pendingIds.poll();
            }
            this.handler.removeCallbacks(this.queueRunner);
            if (id == null) {
                this.hasPendingInstall = false;
                return;
            }
            final Context ctx = DownloaderManager.getAppContext();
            final Integer downloadId = id;
            // The install always runs on the main looper: a caller on another thread posts it
            // instead of running it inline.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        installNow(ctx, downloadId.intValue(), false);
                    }
                });
            } else {
                installNow(ctx, downloadId.intValue(), false);
            }
            // The next id is taken 20000 ms later, so a queue of three finishes about 40 s after
            // the first install.
            this.handler.postDelayed(this.queueRunner, 20000);
        }
    }

    void onDownloadInfo(DownloadInfo downloadInfo, String packageName) {
        if (downloadInfo != null && !TextUtils.isEmpty(packageName)) {
            processNext();
        }
    }

    private DownloadInstallQueue() {
        ForegroundMonitor.getInstance().addListener(new ForegroundMonitor.ForegroundListener() {
            @Override
            public void onBackground() {
            }

            @Override
            public void onForeground() {
                if (!DownloadInstallQueue.this.pendingIds.isEmpty()) {
                    // Wait between drains, read from settings with a 120000 ms default.
                    long interval = DownloadSettings.getDefault().getLongOr(decrypt_string.decrypt(new int[]{26504, 225, 230, 251, 252, 233, 228, 228, 215, 231, 230, 215, 250, 237, 251, 253, 229, 237, 215, 225, 230, 251, 252, 233, 228, 228, 215, 225, 230, 252, 237, 250, 254, 233, 228}), 120000L);
                    long sinceLast = System.currentTimeMillis() - DownloadInstallQueue.this.lastRunTime;
                    if (sinceLast >= interval) {
                        DownloadInstallQueue.this.lastRunTime = System.currentTimeMillis();
                        DownloadInstallQueue.this.processNext();
                    } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || !DownloadInstallQueue.this.handler.hasCallbacks(DownloadInstallQueue.this.queueRunner)) {
                        DownloadInstallQueue.this.handler.postDelayed(DownloadInstallQueue.this.queueRunner, interval - sinceLast);
                    }
                }
            }
        });
    }

    public static DownloadInstallQueue getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public int enqueue(final Context ctx, final int downloadId, final boolean force) {
        // A forced request skips the throttle, the foreground check and the queue.
        if (force) {
            return installNow(ctx, downloadId, force);
        }
        // Within 1000 ms of the last install, the same call is retried a second later, and the
        // retry's return value is dropped.
        if (isThrottled()) {
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    DownloadInstallQueue.this.enqueue(ctx, downloadId, force);
                }
            }, 1000);
            return 1;
        } else if (ForegroundMonitor.getInstance().isForeground()) {
            DownloadLogger.debug(decrypt_string.decrypt(new int[]{36336, 156, 149, 145, 134, 149, 131}), decrypt_string.decrypt(new int[]{24845, 98, 99, 45, 75, 98, 127, 104, 106, 127, 98, 120, 99, 105}));
            return installNow(ctx, downloadId, force);
        } else if (InstallHelper.isInstallEnabled()) {
            return 1;
        } else {
            boolean fast28 = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
            if (this.pendingIds.isEmpty() && !this.hasPendingInstall && fast28) {
                return installNow(ctx, downloadId, force);
            }
            // The trim runs before the new id is added and drops the oldest ids first. With the
            // default of 3, a queue of 5 shrinks to 3 and then grows to 4.
            int maxQueue = DownloadSettings.getDefault().getIntOr(decrypt_string.decrypt(new int[]{41488, 121, 126, 99, 100, 113, 124, 124, 79, 97, 101, 117, 101, 117, 79, 99, 121, 106, 117}), 3);
            synchronized (this.pendingIds) {
                while (this.pendingIds.size() > maxQueue) {
                    this.pendingIds.poll();
                }
            }
            // Before Q the drain timer restarts with a per-download delay (default 20000 ms). On Q
            // and later the queue waits for the foreground listener instead.
            if (fast28) {
                this.handler.removeCallbacks(this.queueRunner);
                long idleWait = DownloadSettings.getSettingsById(downloadId).getLongOr(decrypt_string.decrypt(new int[]{49225, 32, 39, 58, 61, 40, 37, 37, 22, 56, 60, 44, 60, 44, 22, 61, 32, 36, 44, 38, 60, 61}), 20000L);
                this.handler.postDelayed(this.queueRunner, idleWait);
            }
            synchronized (this.pendingIds) {
                if (!this.pendingIds.contains(downloadId)) {
                    this.pendingIds.offer(downloadId);
                }
            }
            return 1;
        }
    }

    private boolean isThrottled() {
        return System.currentTimeMillis() - this.lastInstallTime < 1000;
    }

    private int installNow(Context ctx, int downloadId, boolean force) {
        int state = ApkInstallHelper.installExistingFile(ctx, downloadId, force);
        if (state == 1) {
            this.hasPendingInstall = true;
        }
        this.lastInstallTime = System.currentTimeMillis();
        return state;
    }

    public void setActivity(JumpUnknownSourceActivity activity) {
        this.activityRef = new SoftReference<>(activity);
    }

    public JumpUnknownSourceActivity takeActivity() {
        JumpUnknownSourceActivity act = null;
        SoftReference<JumpUnknownSourceActivity> ref = this.activityRef;
        if (ref != null) {
            act = ref.get();
        }
        this.activityRef = null;
        return act;
    }

    /**
     * Holder idiom: the JVM creates INSTANCE, and so registers the foreground listener, once, on
     * the first getInstance call.
     */
    private static class InstanceHolder {
        private static final DownloadInstallQueue INSTANCE = new DownloadInstallQueue();

        private InstanceHolder() {
        }
    }
}
