/*
 * Reporting helpers for APK downloads and installs, all sending events through AdStats with
 * ReportParams built from the task's ad object. ReportCallback wraps a caller's listener: on a
 * zero result it forwards the result, may record a timestamp and check the package, and then
 * reports success and elapsed seconds. A shared map of ActivityTracker objects, keyed by the
 * task's extra string, supplies the digits that computeVersionCode and getAdjustedCount pack into
 * report values. The PrefsStore timestamps, counter and flag near the end are compared against
 * windowMillis, which is fixed once when the class loads, and are summarized by
 * reportStatusSummary.
 */
package com.qq.e.comm.plugin.apkmanager.helper;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.apkmanager.ApkDownloadTask;
import com.qq.e.comm.plugin.apkmanager.ApkManagerCallback;
import com.qq.e.comm.plugin.report.AdStats;
import com.qq.e.comm.plugin.cache3.IntParamBuilder;
import com.qq.e.comm.plugin.cache3.ReportParams;
import com.qq.e.comm.plugin.report.ReportExtras;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.report.event.ReportHelper;
import com.qq.ads.comm.plugin.util.DeepLinkUtil;
import com.qq.ads.comm.plugin.util.PrefsStore;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ApkReporter extends ReportHelper {

    private static final long windowMillis;

    static {
        int n  = PluginManager.getInstance().getStore().getScopedInt(decrypt_string.decrypt(new int[]{42965, 180, 165, 165, 188, 161, 186}), decrypt_string.decrypt(new int[]{9871}), 15);
        // The stored number is in days: with the fallback 15 this gives 15 × 86,400,000 =
        // 1,296,000,000 ms. The 1000L makes the product long, so it cannot overflow int.
        windowMillis = n * 1000L * 60 * 60 * 24;
    }

    /**
     * Adapts one of two listener kinds: built with a Listener, it forwards onFinished to it; built
     * with an ApkManagerListener, it forwards onResult and isCancelled to it and has no delegate.
     */
    public static class ReportCallback implements ApkManagerCallback.Listener, ApkManagerCallback.ApkManagerListener {
        private final ApkManagerCallback.Listener delegate;
        /** The installer's result listener, when the callback was made for one. */
        private ApkManagerCallback.ApkManagerListener resultListener;
        private final ApkDownloadTask task;
        private final String packageName;
        /**
         * Set at construction and used in onFinished to report the elapsed seconds.
         */
        private final long startTime;

        public ReportCallback(ApkDownloadTask task, ApkManagerCallback.ApkManagerListener listener) {
            // Both constructors take (ApkDownloadTask, something), so a bare null would be
            // ambiguous; the cast picks the Listener constructor. resultListener cannot be final
            // because it is assigned after this call.
            this(task, (ApkManagerCallback.Listener) null);
            this.resultListener = listener;
        }

        /** The installer's result: passed on, then reported as onFinished. */
        @Override
        public void onResult(int status, String message, boolean cancelled) {
            if (resultListener != null) {
                resultListener.onResult(status, message, cancelled);
            }
            onFinished(status, message, cancelled);
        }

        @Override
        public boolean isCancelled() {
            // False whenever no result listener was given.
            return resultListener != null && resultListener.isCancelled();
        }

        public ReportCallback(ApkDownloadTask task, ApkManagerCallback.Listener preview) {
            this.delegate = preview;
            this.task = task;
            // Captured once here; a later change to the task's extra string is not seen by
            // onFinished.
            packageName = task.getExtra();
            startTime = System.currentTimeMillis();
        }

        @Override
        public boolean canHandle() {
            // Returns false for callbacks made with the result-listener constructor, since their
            // delegate is null.
            return delegate != null && delegate.canHandle();
        }

        @Override
        public void onFinished(int ret, String apkPath, boolean cancelled) {
            if (delegate != null) {
                delegate.onFinished(ret, apkPath, cancelled);
            }
            // A non-zero result is only forwarded, not reported.
            if (ret == 0) {
                // The timestamp and package check run only when the task's integer for this key is
                // 0; the success report below is sent either way.
                if (task.getInt(decrypt_string.decrypt(new int[]{13787, 186, 171, 171, 136, 175, 180, 169, 190})) == 0) {
                    markTimestamp();
                    reportPackageResolution(task, packageName);
                }
                reportWithDefault(1100906, task);

                // 耗时以秒为单位
                IntParamBuilder builder = new IntParamBuilder(2030016);
                // Integer division truncates the time, for example 2,999 ms becomes 1 second...
                // more precisely, 2,999 ms / 1000 gives 2 seconds.
                builder.setLongParam((System.currentTimeMillis() - startTime) / 1000L);
                builder.putParams(createReportData(task));
                AdStats.submit(builder);
            }
        }
    }

    static void markTimestamp() {
        saveCurrentTime();
    }

    public static void reportEvent(int eventId, ApkDownloadTask task) {
        if (task == null) {
            // A placeholder task stands in for null, so getExtra and isFlagged below can be
            // called.
            task = new ApkDownloadTask(decrypt_string.decrypt(new int[]{56648}));
        }
        reportEventWithValue(eventId, task.isFlagged() ? 1 : 0, task);
    }

    public static void reportEventWithValue(int eventId, Integer value, ApkDownloadTask task) {
        if (task == null) {
            task = new ApkDownloadTask(decrypt_string.decrypt(new int[]{60119}));
        }
        // The value is the packed digit code from computeVersionCode for the task's extra string.
        int videoCode = computeVersionCode(task.getExtra());
        AdStats.report(eventId, createReportData(task), value, videoCode, null);
    }

    /**
     * One tracker per extra string, shared by all threads; nothing here removes entries.
     */
    private static final Map<String, ActivityTracker> TRACKERS = new ConcurrentHashMap<>();

    /** The report digits kept for a task key, created on first use. */
    static ActivityTracker getTracker(String key) {
        // ConcurrentHashMap rejects null keys, so null and "" share one tracker.
        String k = key == null ? "" : key;
        ActivityTracker tracker = TRACKERS.get(k);
        if (tracker == null) {
            tracker = new ActivityTracker();
            // If another thread inserted first, its tracker is used, so every caller for a key
            // ends up with the same instance.
            ActivityTracker prev = TRACKERS.putIfAbsent(k, tracker);
            if (prev != null) {
                tracker = prev;
            }
        }
        return tracker;
    }

    public static void reportStatus(int error, String apkPath) {
        ReportExtras kv = new ReportExtras();
        kv.put(decrypt_string.decrypt(new int[]{62604, 225, 255, 235}), apkPath);
        AdStats.reportValue(9130009, null, error, kv);
    }

    public static void reportDownloadStatus(int error, String apkPath, ApkDownloadTask task, File file) {
        ReportExtras kv = new ReportExtras();
        Integer groupId = getTracker(task.getExtra()).groupId;
        kv.put(decrypt_string.decrypt(new int[]{32676, 192, 203, 211, 202, 200, 203, 197, 192, 251, 215, 199, 193, 202, 193}), groupId);
        boolean flag = false;
        // The file size is attached only for error codes 0 and 9.
        if (error == 0 || error == 9) {
            flag = true;
        }
        if (flag) {
            // 上报文件大小(KB)
            if (file != null && file.exists()) {
                // Shifting by 10 converts bytes to whole KB: 5,000 bytes gives 4, and a file under
                // 1,024 bytes gives 0 and is left out.
                int fileSize = (int) (file.length() >> 10);
                if (fileSize > 0) {
                    kv.put(decrypt_string.decrypt(new int[]{4650, 75, 89}), fileSize);
                }
            }
        }
        // With no path given, a non-zero error is reported under a prefix plus the error number,
        // while error 0 reports no path at all.
        if (TextUtils.isEmpty(apkPath)) {
            if (error != 0) {
                apkPath = decrypt_string.decrypt(new int[]{48957, 94, 82, 89, 88, 0}) + error;
                kv.put(decrypt_string.decrypt(new int[]{20415, 210, 204, 216}), apkPath);
            }
        } else {
            kv.put(decrypt_string.decrypt(new int[]{20415, 210, 204, 216}), apkPath);
        }
        int isWeChat = task.isFlagged() ? 1 : 0;
        // The event id is chosen by the error code: 0 gives 1100903, 7 gives 1100931, 8 gives
        // 1100932, 9 gives 1100933, and any other code gives 1100904.
        AdStats.report(error == 0 ? 1100903 : error == 7 ? 1100931 : error == 8 ? 1100932 : error == 9 ? 1100933 : 1100904
                , createReportData(task), isWeChat, computeVersionCode(task.getExtra()), kv);
    }

    /** A download event with the address downloaded from; the network type goes as the value. */
    public static void reportWithCode(ApkDownloadTask task, int eventId, String url, int networkType,
                                      com.qq.e.comm.plugin.cache3.ReportParams2 params) {
        AdStats.reportValue(eventId, createReportData(task).setUrl(url), networkType, params);
    }

    public static void reportWithCode(ApkDownloadTask task, int eventId, int appVersionCode, int exceptionCode, ReportExtras kv) {
        AdStats.report(eventId, createReportData(task), appVersionCode, exceptionCode, kv);
    }

    public static void reportProgress(ApkDownloadTask task, int eventId, int appVersionCode, String apkPath, long fileLength) {
        ReportParams _param = createReportData(task);
        ReportExtras kv = new ReportExtras();
        kv.put(decrypt_string.decrypt(new int[]{31264, 77, 83, 71}), apkPath);

        String apkMd5 = task.getApkMd5();
        kv.put(decrypt_string.decrypt(new int[]{981, 160, 167, 185}), apkMd5);

        String extra = task.getExtra();
        kv.put(decrypt_string.decrypt(new int[]{50487, 71, 92, 80, 121, 86, 90, 82}), extra);

        kv.put(decrypt_string.decrypt(new int[]{10497, 101, 96, 117, 96}), fileLength);

        // The event id is fixed at 9120019, and the caller's eventId is passed as the fourth
        // argument.
        AdStats.report(9120019, _param, appVersionCode, eventId, kv);
    }

    public static void reportError(ApkDownloadTask task, int eventId, String apkPath) {
        ReportParams _param = createReportData(task);
        ReportExtras kv = new ReportExtras();
        kv.put(decrypt_string.decrypt(new int[]{37802, 199, 217, 205}), apkPath);

        String apkMd5 = task.getApkMd5();
        kv.put(decrypt_string.decrypt(new int[]{24278, 163, 164, 186}), apkMd5);

        String extra = task.getExtra();
        kv.put(decrypt_string.decrypt(new int[]{64690, 194, 217, 213, 252, 211, 223, 215}), extra);
        // The event id is fixed at 1100938, with 0 as the value and the caller's eventId as the
        // fourth argument.
        AdStats.report(1100938, _param, 0, eventId, kv);
    }

    public static void reportSize(ApkDownloadTask task, long approved, long apkSize) {
        ReportParams _param = createReportData(task);
        ReportExtras kv = new ReportExtras();
        kv.put(decrypt_string.decrypt(new int[]{37084, 177, 175, 187}), approved);

        String apkMd5 = task.getApkMd5();
        kv.put(decrypt_string.decrypt(new int[]{25916, 73, 78, 80}), apkMd5);

        String extra = task.getExtra();
        kv.put(decrypt_string.decrypt(new int[]{20346, 10, 17, 29, 52, 27, 23, 31}), extra);

        kv.put(decrypt_string.decrypt(new int[]{61286, 2, 7, 18, 7}), apkSize);
        AdStats.report(9120022, _param, 0, 0, kv);
    }

    public static void reportInstalled(ApkDownloadTask task, boolean installed) {
        String packageName = task.getExtra();
        // A task without an extra string reports nothing.
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        reportPackageState(packageName, createReportData(task), installed);
    }

    /**
     * The first parameter is the tracker key, and the tracker's hundreds digit is reported as the
     * value.
     */
    public static void reportByPackage(String task, int adapterId, ReportParams param) {
        AdStats.report(adapterId, param
                , getTracker(task).hundredsDigit
                , computeVersionCode(task), null);
    }

    public static void reportPackageState(String task, ReportParams param, boolean installed) {
        if (TextUtils.isEmpty(task)) {
            return;
        }
        AdStats.report(installed ? 1100907 : 1100924, param, getAdjustedCount(task), computeVersionCode(task), null);
    }

    public static int getDailyCount() {
        return PrefsStore.getInt(decrypt_string.decrypt(new int[]{57802, 171, 163, 164, 185, 169}), 0);
    }

    /**
     * Packs the tracker's digits into one number and adds 20000 when primary is set or 10000 when
     * it is not. For example, ones 3, tens 1, hundreds 0, thousands 2 and primary true give 3 + 10
     * + 0 + 2000 + 20000 = 22013. A digit of 10 or more carries into the next place, and an empty
     * key returns 0 without creating a tracker.
     */
    protected static int computeVersionCode(String task) {
        if (TextUtils.isEmpty(task)) {
            return 0;
        } else {
            ActivityTracker tracker = getTracker(task);
            return tracker.onesDigit + tracker.tensDigit * 10 + tracker.hundredsDigit * 100 + tracker.thousandsDigit * 1000
                    + (tracker.primary ? 2 : 1) * 10000;
        }
    }

    public static void reportCount(int adapterId, ApkDownloadTask task, int appVerCode) {
        int param = getAdjustedCount(task.getExtra());
        AdStats.report(adapterId, createReportData(task), param
                , appVerCode, null);
    }

    public static void reportTiming(ApkDownloadTask task, int eventId, int appVerCode, String downloadUrl, long fileSize) {
        ReportParams _param = createReportData(task);
        ReportExtras kv = new ReportExtras();
        kv.put(decrypt_string.decrypt(new int[]{64317, 80, 78, 90}), downloadUrl);
        String apkMd5 = task.getApkMd5();
        kv.put(decrypt_string.decrypt(new int[]{45376, 53, 50, 44}), apkMd5);
        String extra = task.getExtra();
        kv.put(decrypt_string.decrypt(new int[]{35496, 216, 195, 207, 230, 201, 197, 205}), extra);
        kv.put(decrypt_string.decrypt(new int[]{28115, 183, 178, 167, 178}), fileSize);
        // Here the caller's eventId goes third and appVerCode fourth, the reverse of
        // reportWithCode's order.
        AdStats.report(9120021, _param, eventId, appVerCode, kv);
    }

    /**
     * Reports which package the downloaded file resolves to. Nothing is sent when the package name
     * or the config string is empty, or when the resolved package is this host's own. An empty
     * resolution sends values 0 and 1 with no params. Otherwise the value sent is 2 if the package
     * is in DeepLinkUtil's list, or a mode picked after the pattern checks.
     */
    private static void reportPackageResolution(ApkDownloadTask task, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        String regulars = PluginManager.getInstance().getStore().getStringOrDefault(decrypt_string.decrypt(new int[]{58674, 83, 66, 89, 65, 91, 69})
                , decrypt_string.decrypt(new int[]{9619}));
        if (TextUtils.isEmpty(regulars)) {
            return;
        }
        String existingPkg = ApkFiles.resolveWithContext(PluginManager.getInstance().getAppContext(), packageName);
        if (TextUtils.isEmpty(existingPkg)) {
            AdStats.report(9200015, null, 0, 1, new ReportExtras().put(decrypt_string.decrypt(new int[]{7196, 108, 119, 123, 82, 125, 113, 121}), task.getExtra()));
            return;
        }
        if (TextUtils.equals(existingPkg, PluginManager.getInstance().getPluginLoader().getPackageName())) {
            return;
        }
        ReportParams _param = createReportData(task);
        ReportExtras kv = new ReportExtras()
                .put(decrypt_string.decrypt(new int[]{29001, 36, 58, 46}), existingPkg)
                .put(decrypt_string.decrypt(new int[]{63389, 232, 239, 241}), task.getApkMd5())
                .put(decrypt_string.decrypt(new int[]{7196, 108, 119, 123, 82, 125, 113, 121}), task.getExtra());
        String[] stripedPackages = DeepLinkUtil.getPackageNames();
        if (stripedPackages != null && stripedPackages.length > 0) {
            for (String pkg : stripedPackages) {
                if (TextUtils.equals(pkg, existingPkg)) {
                    AdStats.report(9200015, _param, 2, 2, kv);
                    return;
                }
            }
        }

        // The list has already been checked for a match, so mode 3 means the list is present but
        // does not contain the package.
        int mode = 1;
        if (stripedPackages != null && stripedPackages.length > 0) {
            mode = 3;
        }
        // split takes a regular expression and drops trailing empty strings, so a config made only
        // of separators yields an empty array and nothing is reported.
        String[] patterns = regulars.split(decrypt_string.decrypt(new int[]{26564, 254}));
        if (patterns != null && patterns.length > 0) {
            if (!TextUtils.isEmpty(patterns[0])) {
                // Entry 0 is matched as a substring of the package name.
                if (existingPkg.contains(patterns[0])) {
                    return;
                }
            }
            if (patterns.length > 2) {
                // Entry 2 is searched the other way round: the package name must occur inside it;
                // entry 1 is not read.
                if (patterns[2].contains(existingPkg)) {
                    return;
                }
            }
            // Mode 4 overrides 1 or 3 when the resolved package equals the task's extra string.
            AdStats.report(9200015, _param, (mode = TextUtils.equals(existingPkg, task.getExtra()) ? 4 : mode), 2, kv);
        }
    }

    private static ReportParams createReportData(ApkDownloadTask task) {
        return ReportParams.from(task.getAdObject());
    }

    private static int getAdjustedCount(String task) {
        // Adds the tracker's tens and hundreds count digits to the install status: status 1, tens
        // 2 and hundreds 1 give 1 + 20 + 100 = 121. An empty key leaves the install status alone.
        int count = InstallChecker.getInstallStatus();
        if (!TextUtils.isEmpty(task)) {
            ActivityTracker tracker = getTracker(task);
            count += tracker.countTensDigit * 10 + tracker.countHundredsDigit * 100;
        }
        return count;
    }

    public static void reportWithDefault(int eventId, ApkDownloadTask task) {
        // The adjusted count becomes the value and the packed digit code the fourth argument.
        reportCount(eventId, task, computeVersionCode(task.getExtra()));
    }

    /**
     * Returns true while the stored timestamp is non-zero and less than windowMillis old; a
     * timestamp in the future also counts as inside the window.
     */
    private static boolean isCountWindowActive() {
        long timestamp = PrefsStore.getLong(decrypt_string.decrypt(new int[]{29551, 14, 6, 1, 28, 27}), 0L);
        if (timestamp == 0L) {
            return false;
        } else if ((System.currentTimeMillis() - timestamp) < windowMillis) {
            return true;
        }
        // 超出时间窗口，重置计数
        String str = decrypt_string.decrypt(new int[]{11360, 1, 9, 14, 19, 3});
        // Once the window has passed, a positive stored count is reset to 0, so the next count
        // starts fresh.
        int n = PrefsStore.getInt(str, 0);
        if (n > 0) {
            PrefsStore.putInt(str, 0);
        }
        return false;
    }

    public static boolean wasRecentlyReported() {
        long timestamp = PrefsStore.getLong(decrypt_string
                .decrypt(new int[]{23658, 11, 26, 26, 53, 3, 4, 25, 30, 11, 6, 6, 15, 14, 53, 30, 3, 7, 15}), 0L);
        // Unlike isCountWindowActive, this only reads and never resets anything.
        if (timestamp == 0L) {
            return false;
        } else if ((System.currentTimeMillis() - timestamp) < windowMillis) {
            return true;
        }
        return false;
    }

    public static boolean isFlagEnabled() {
        return PrefsStore.getBoolean(decrypt_string.decrypt(new int[]{56631, 95, 86, 94, 89, 80, 88, 80, 83}), false);
    }

    public static void incrementCounter() {
        String str = decrypt_string.decrypt(new int[]{44562, 115, 123, 124, 97, 113});
        // The counter is read and written in two separate steps, and the current time is stored
        // after it.
        PrefsStore.putInt(str, PrefsStore.getInt(str, 0) + 1);
        long n = System.currentTimeMillis();
        PrefsStore.putLong(decrypt_string.decrypt(new int[]{63029, 84, 92, 91, 70, 65}), n);
    }

    public static void markFlagSet() {
        PrefsStore.putBoolean(decrypt_string.decrypt(new int[]{5065, 161, 168, 160, 167, 174, 166, 174, 173}), true);
    }

    private static void saveCurrentTime() {
        long now = System.currentTimeMillis();
        PrefsStore.putLong(decrypt_string
                .decrypt(new int[]{50121, 168, 185, 185, 150, 160, 167, 186, 189, 168, 165, 165, 172, 173, 150, 189, 160, 164, 172}), now);
    }

    public static void reportStatusSummary() {
        // 百位、十位、个位分别对应三个状态(1为是，2为否)
        int flag = wasRecentlyReported() ? 1 : 2;
        int state = isCountWindowActive() ? 1 : 2;

        int dialog = isFlagEnabled() ? 1 : 2;
        // The count sent is capped at 100, so 250 is reported as 100.
        int count = Math.min(getDailyCount(), 100);

        AdStats.report(9200003, null
                , (dialog + state * 10 + flag * 10 * 10)
                , count, null);
    }
}
