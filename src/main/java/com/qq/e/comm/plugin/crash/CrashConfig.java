package com.qq.e.comm.plugin.crash;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.core.json.SettingsStore;

import java.io.File;

/**
 * What the crash handler and crash report need to know about the host app, read from the
 * plugin's context and settings. The start time is taken when the crash code is first used.
 */
public final class CrashConfig {

    /**
     * Settings keys of the crash upload address and of the watchdog timeline (time,delay,...,delay).
     */
    static final String KEY_REPORT_URL = "crash_report_url";
    static final String KEY_TIMELINE = "crash_timeline";

    private static final long START_TIME = System.currentTimeMillis();

    private CrashConfig() {
    }

    public static Context getContext() {
        return PluginManager.getInstance().getAppContext();
    }

    public static long getStartTime() {
        return START_TIME;
    }

    private static PackageInfo packageInfo() {
        Context context = getContext();
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Throwable t) {
            return null;
        }
    }

    public static String getName() {
        Context context = getContext();
        return context == null ? null : context.getPackageName();
    }

    public static String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null ? null : info.versionName;
    }

    public static int getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    public static boolean isDebug() {
        Context context = getContext();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * The folder crash reports are written to, made on first use.
     */
    public static File getCrashDir() {
        Context context = getContext();
        File dir = new File(context.getFilesDir(), "gdt_crash");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private static SettingsStore store() {
        return PluginManager.getInstance().getStore();
    }

    /**
     * The upload address from the settings, or null when none is configured.
     */
    public static String getReportUrl() {
        SettingsStore store = store();
        return store == null ? null : store.getStringOrNull(KEY_REPORT_URL);
    }

    /**
     * The watchdog's (time, delay) pairs and final delay from the settings; empty when none are
     * configured or the list does not parse.
     */
    public static long[] getTimeline() {
        SettingsStore store = store();
        String text = store == null ? null : store.getStringOrNull(KEY_TIMELINE);
        if (TextUtils.isEmpty(text)) {
            return new long[0];
        }
        String[] parts = text.split(",");
        long[] timeline = new long[parts.length];
        try {
            for (int i = 0; i < parts.length; i++) {
                timeline[i] = Long.parseLong(parts[i].trim());
            }
        } catch (NumberFormatException e) {
            return new long[0];
        }
        return timeline;
    }
}
