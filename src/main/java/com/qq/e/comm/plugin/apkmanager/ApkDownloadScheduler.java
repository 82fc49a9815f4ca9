/*
 * Gates one trip at a time to a settings activity for this app before an install goes ahead, then
 * waits for the outcome and reports it through a SchedulerCallback. requestCheck applies limits
 * read from the plugin settings, launches the activity, and starts two watchers: a one-second
 * polling task and a DownloadCheckTask registered with ActivityTracker2. Whichever path first
 * flips idle back to true through tryStart delivers the one callback for that request, and later
 * arrivals do nothing.
 */
package com.qq.e.comm.plugin.apkmanager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.ActivityTracker2;
import com.qq.ads.comm.plugin.util.ActivityUtil;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.ThreadPools;
import com.qq.e.comm.plugin.apkmanager.helper.ApkConfig;
import com.qq.e.comm.plugin.apkmanager.helper.ApkReporter;
import com.qq.e.comm.plugin.apkmanager.helper.InstallChecker;
import com.qq.e.comm.plugin.cache3.ReportManager;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.core.json.SettingsStore;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class ApkDownloadScheduler {
    /**
     * True when no request is pending; requestCheck clears it, and only a successful
     * compare-and-set in tryStart restores it, so each request gets exactly one callback from
     * tryStart.
     */
    private AtomicBoolean idle;
    /**
     * Only this class changes this private counter and nothing lowers it, so once it reaches
     * maxFailures every later request is refused for the life of the singleton.
     */
    private int failCount;
    /**
     * Volatile because it is set on the requesting thread but cancelled inside tryStart, which
     * runs on the pool thread or from the activity-tracker path.
     */
    private volatile ScheduledFuture scheduledTask;
    private final Context appContext;
    private final long checkInterval;
    private final int maxFailures;
    private final long minInterval;
    /**
     * Starts at zero, so the first request always passes the minInterval test; after that it holds
     * the start time of the latest polling task.
     */
    private long lastCheckTime;
    private final int mode;

    /**
     * The instance, and with it the settings reads in the constructor, is created on the first
     * getInstance call; JVM class initialization makes that happen once.
     */
    public static class SchedulerHolder {
        private static final ApkDownloadScheduler instance;


        static {
            instance = new ApkDownloadScheduler();
        }
    }

    interface SchedulerCallback {
        void onResult(boolean result);
    }

    private ApkDownloadScheduler() {
        this.idle = new AtomicBoolean(true);
        this.failCount = 0;
        this.appContext = PluginManager.getInstance().getAppContext();
        this.maxFailures = ApkConfig.getLimit();

        SettingsStore store = PluginManager.getInstance().getStore();
        // Settings hold seconds and are turned into milliseconds here; the defaults give 1,200,000
        // ms between launches and a 20,000 ms wait limit.
        this.minInterval = store.getInt(decrypt_string.decrypt(new int[]{43130, 16, 15, 9, 23, 19}), 1200) * 1000L;
        this.checkInterval = store.getInt(decrypt_string.decrypt(new int[]{50975, 117, 106, 108, 110, 107}), 20) * 1000L;
        this.mode = store.getInt(decrypt_string.decrypt(new int[]{41362, 248, 231, 225, 224, 247, 225}), 0);
    }

    public static ApkDownloadScheduler getInstance() {
        return SchedulerHolder.instance;
    }

    void reportStatus(int i) {
        ReportManager.report(9120018, null, i);
    }

    private void scheduleCheck(SchedulerCallback callback) {
        ActivityTracker2.getInstance().addListener(new DownloadCheckTask(this, callback));
    }

    /**
     * Stopping the polling task and bringing the app forward happen for every caller. Only the
     * caller that swaps idle from false to true passes i to the callback and gets true.
     */
    final boolean tryStart(SchedulerCallback callback, boolean i) {
        if (this.scheduledTask != null) {
            this.scheduledTask.cancel(true);
            this.scheduledTask = null;
        }

        if (!ActivityTracker2.getInstance().isForeground())
            ActivityUtil.bringAppToFront();

        if (this.idle.compareAndSet(false, true)) {
            callback.onResult(i);
            return true;
        }
        return false;
    }

    private void launchSettings() {
        Uri packageUri = Uri.parse(decrypt_string.decrypt(new int[]{58388, 100, 117, 119, 127, 117, 115, 113, 46}) + this.appContext.getPackageName());
        String actionStr = decrypt_string.decrypt(new int[]{31511, 118, 121, 115, 101, 120, 126, 115, 57, 100, 114, 99, 99, 126, 121, 112, 100, 57, 90, 86, 89, 86, 80, 82, 72, 66, 89, 92, 89, 88, 64, 89, 72, 86, 71, 71, 72, 68, 88, 66, 69, 84, 82, 68});
        Intent intent = new Intent(actionStr, packageUri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.appContext.startActivity(intent);
    }

    /**
     * Example with the default 20 s: ticks run at 1 s, 2 s and so on. A tick where installs are
     * allowed ends the wait with status 3; otherwise the first tick at or after 20 s ends it with
     * status 2. Both deliver true.
     */
    private void startPeriodicCheck(final SchedulerCallback callback) {
        this.lastCheckTime = System.currentTimeMillis();
        this.scheduledTask = ThreadPools.scheduledPoolRef.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                String str;
                if (System.currentTimeMillis() - lastCheckTime >= checkInterval) {
                    if (!tryStart(callback, true)) {
                        return;
                    }
                    reportStatus(2);
                    str = decrypt_string.decrypt(new int[]{24105, 119111, 120267, 81313, 80234, 76959, 81448, 66523, 119724, 80863, 5, 119724, 80863, 80863, 117725, 69651}) + checkInterval / 1000 + decrypt_string.decrypt(new int[]{51501, 110847});
                } else if (!InstallChecker.isInstallAllowed() || !tryStart(callback, true)) {
                    return;
                } else {
                    reportStatus(3);
                    str = decrypt_string.decrypt(new int[]{40595, 70141, 71025, 130331, 129488, 125989, 130706, 191, 125883, 130212, 115553, 130331, 129488});
                }
                Logger2.warn(decrypt_string.decrypt(new int[]{2360, 114, 77, 85, 72, 109, 86, 83, 86, 87, 79, 86, 107, 87, 77, 74, 91, 93, 117, 89, 86, 89, 95, 93, 74}), str);
            }
        }, 1000, 1000, TimeUnit.MILLISECONDS);
    }

    public void requestCheck(SchedulerCallback callback) {
        if (callback == null) {
            return;
        }
        // Any of these answers false at once and changes nothing: too many launches, a request
        // already pending, less than minInterval since the last launch, the app in the background,
        // InstallChecker already usable, or the mode 1 or mode 2 condition unmet.
        if (this.failCount >= this.maxFailures || !this.idle.get() || System.currentTimeMillis() - this.lastCheckTime < this.minInterval || !ActivityTracker2.getInstance().isForeground() || InstallChecker.isInstallUsable() || ((this.mode == 1 && !ApkReporter.wasRecentlyReported()) || (this.mode == 2 && !ApkReporter.isFlagEnabled()))) {
            callback.onResult(false);
            return;
        }
        this.idle.set(false);
        try {
            reportStatus(0);
            launchSettings();
            this.failCount++;
        } catch (Exception e) {
            this.failCount = this.maxFailures;
            tryStart(callback, false);
            reportStatus(1);
            return;
        }
        startPeriodicCheck(callback);
        scheduleCheck(callback);
    }
}
