/*
 * Decides, some time after an APK is on disk, whether to fire a callback while the package is
 * still not installed. check can arm two paths. One is a single delayed task on a scheduled pool
 * that fires only in the foreground. The other is a one-shot tracker listener that runs the check
 * when the app next comes to the foreground. Both paths share lastRunTime as a throttle, tag the
 * package's report info with their own trigger type (6 or 7), and then call onDone.
 */
package com.qq.e.comm.plugin.apkmanager;

import android.content.Context;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.ActivityTracker2;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.ThreadPools;
import com.qq.e.comm.plugin.apkmanager.helper.ApkConfig;
import com.qq.e.comm.plugin.apkmanager.helper.ApkFiles;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.report.event.ReportHelper;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * @description: apk安装结果检测调度
 */
public class ApkCheckScheduler {
    /**
     * Invoked by either check path once it finds the file still present and the package absent;
     * each armed path calls it at most once.
     */
    interface Callback2 {
        void onDone();
    }

    private final Context context;
    private final long delayMillis;
    /**
     * Time of the last callback, shared by both paths. It starts at 0, so the first check always
     * passes the throttle. It is written from pool threads.
     */
    private long lastRunTime;
    private ApkCheckScheduler() {
        this.context = PluginManager.getInstance().getAppContext();
        // The store value is in seconds, defaulting to 60. Multiplying by 1000L widens it to long,
        // so the default becomes 60000 ms without int overflow.
        this.delayMillis = PluginManager.getInstance().getStore().getInt(decrypt_string.decrypt(new int[]{ 37873 , 131 , 133 , 152 , 144 , 149 }), 60) * 1000L;
    }

    static ApkCheckScheduler getInstance() {
        return ApkCheckScheduler.SingletonHolder.INSTANCE;
    }

    /**
     * Holder idiom: the instance, and so its store read, is created lazily on the first
     * getInstance call, with class-initialization thread safety.
     */
    private static class SingletonHolder {
        private static final ApkCheckScheduler INSTANCE = new ApkCheckScheduler();
    }

    /**
     * Gated by the primary config switch. When enabled, the task runs once, delayMillis after this
     * call.
     */
    private void scheduleCheck(final File file, final String packageName, final Callback2 callback) {
        if (!ApkConfig.isPrimaryEnabled()) {
            Logger2.debugMessage(decrypt_string.decrypt(new int[]{ 49694 , 95 , 110 , 117 , 76 , 123 , 119 , 112 , 109 , 106 , 127 , 114 , 114 , 83 , 127 , 112 , 127 , 121 , 123 , 108 }), decrypt_string.decrypt(new int[]{ 11449 , 94799 , 107366 , 114036 , 108396 , 95161 , 97738 , 84883 , 85738 , 95161 }));
            return;
        }
        ThreadPools.scheduledPoolRef.schedule(new Runnable() {
            public void run() {
                // Throttle: with the default 60000 ms delay the threshold is 12000 ms, so a firing
                // within 12 s of the last one from either path is skipped. The logged delayMillis
                // / 5000 is that same threshold in seconds, 12.
                long elapsed = System.currentTimeMillis() - lastRunTime;
                long threshold = delayMillis / 5;
                String tag = decrypt_string.decrypt(new int[]{ 54939 , 218 , 235 , 240 , 201 , 254 , 242 , 245 , 232 , 239 , 250 , 247 , 247 , 214 , 250 , 245 , 250 , 252 , 254 , 233 });
                if (elapsed < threshold) {
                    Logger2.debugMessage(tag, decrypt_string.decrypt(new int[]{ 4202 , 85660 , 106421 , 98727 , 105407 , 126822 , 105911 , 92625 , 89696 , 97099 , 98727 , 105407 , 84963 , 104623 , 95644 , 99742 , 85093 , 89828 }) + (delayMillis / 5000L) + decrypt_string.decrypt(new int[]{ 36124 , 128206 , 94736 , 115473 , 72913 , 67273 }));
                } else if (file.exists() && ActivityTracker2.getInstance().isForeground() && !ApkFiles.isPackageInstalled(context, packageName)) {
                    // Reached only when the file exists, the app is in the foreground and the
                    // package is not installed. lastRunTime is stamped before calling back so the
                    // other path sees the throttle.
                    lastRunTime = System.currentTimeMillis();
                    // Trigger type 6 marks the delayed path in the report info for this package.
                    ReportHelper.getInfo(packageName).triggerType = 6;
                    Logger2.debugMessage(tag, decrypt_string.decrypt(new int[]{ 35502 , 120238 , 119653 , 119896 , 66929 , 72547 , 65915 }));
                    callback.onDone();
                } else {
                    Logger2.debugMessage(tag, decrypt_string.decrypt(new int[]{ 24345 , 66031 , 118982 , 118484 , 120012 , 106517 , 65933 , 76337 , 69908 , 67633 , 68948 , 68841 , 81167 , 66283 , 66704 , 120796 , 106517 , 69908 , 118484 , 120012 }));
                }
            }
        }, delayMillis, TimeUnit.MILLISECONDS);
    }

    /**
     * Gated by the secondary config switch. When enabled, it registers a listener whose check runs
     * on the next foreground transition rather than after a delay.
     */
    private void submitCheck(final File file, final String packageName, final Callback2 callback) {
        if (!ApkConfig.isSecondaryEnabled()) {
            Logger2.debugMessage(decrypt_string.decrypt(new int[]{ 41655 , 246 , 199 , 220 , 229 , 210 , 222 , 217 , 196 , 195 , 214 , 219 , 219 , 250 , 214 , 217 , 214 , 208 , 210 , 197 }), decrypt_string.decrypt(new int[]{ 49709 , 102496 , 102877 , 87008 , 84472 , 105773 , 103262 , 107783 , 106622 , 105773 }));
            return;
        }
        ActivityTracker2.getInstance().addListener(new ActivityTracker2.Listener() {
            @Override
            public boolean shouldRemoveOnForeground() {
                // The check runs on the scheduled pool, not inside the tracker's callback.
                ThreadPools.scheduledPoolRef.submit(new Runnable() {
                    public void run() {
                        long elapsed = System.currentTimeMillis() - lastRunTime;
                        String tag = decrypt_string.decrypt(new int[]{ 41053 , 28 , 45 , 54 , 15 , 56 , 52 , 51 , 46 , 41 , 60 , 49 , 49 , 16 , 60 , 51 , 60 , 58 , 56 , 47 });
                        // This path uses a fixed 2000 ms throttle instead of the delay-derived
                        // one.
                        if (elapsed < 2000L) {
                            Logger2.debugMessage(tag, decrypt_string.decrypt(new int[]{ 47444 , 125721 , 125604 , 75929 , 78465 , 83544 , 78985 , 114927 , 128862 , 119413 , 75929 , 78465 , 123613 , 78225 , 122018 , 76960 , 124251 , 128986 , 102 , 39 , 83544 , 128857 , 75929 , 78465 }));
                        } else if (file.exists() && !ApkFiles.isPackageInstalled(context, packageName)) {
                            // Foreground is not rechecked here because the listener fires on
                            // entering the foreground. Trigger type 7 marks this path.
                            lastRunTime = System.currentTimeMillis();
                            ReportHelper.getInfo(packageName).triggerType = 7;
                            Logger2.debugMessage(tag, decrypt_string.decrypt(new int[]{ 48762 , 123258 , 124849 , 126007 , 126346 , 77751 , 79279 , 124403 , 79551 }));
                            callback.onDone();
                        }
                    }
                });
                // Returning true asks the tracker to drop the listener after this foreground
                // event, so each submitCheck arms at most one check.
                return true;
            }

            @Override
            public boolean shouldRemoveOnBackground() {
                // The listener is kept across background transitions so it is still there at the
                // next foreground.
                return false;
            }
        });
    }

    /**
     * A null callback arms nothing. submitOrNot arms the delayed path, and the foreground-return
     * path is armed independently whenever the app is in the background. For example,
     * submitOrNot=true while backgrounded arms both, and the shared throttle separates them.
     */
    void check(final File file, final String packageName, boolean submitOrNot, final Callback2 callback2) {
        if (callback2 == null) {
            return;
        }
        if (submitOrNot) {
            scheduleCheck(file, packageName, callback2);
        }
        if (!ActivityTracker2.getInstance().isForeground()) {
            submitCheck(file, packageName, callback2);
        }
    }
}
