/*
 * Installs a process-wide default uncaught-exception handler that saves the throwing stack trace
 * to a file under the app cache directory and then passes the exception on to the handler it
 * replaced, or kills the process if there was none. Each install first reports and deletes any
 * trace file left by an earlier run, together with collected device info. scheduleReinstall stamps
 * scheduleTimeMillis and, if a stored flag is nonzero, runs install again about two seconds later.
 * Crashes within 3 seconds of that stamp increment a counter in SharedPreferences. reportException
 * reports a caught throwable's message and stack trace at once, with no file.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache3.ReportManager;
import com.qq.e.comm.plugin.cache3.ReportParams;
import com.qq.e.comm.plugin.cache3.ReportParams2;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.device.info.DeviceInfoCollector;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class ConfigReporter {

    /**
     * Set only by scheduleReinstall, so it starts at 0 and a crash with no schedule is far more
     * than 3000 ms past it and is not counted.
     */
    private static long scheduleTimeMillis;

    static void reinstall() {
        install();
    }

    private static File getCrashDir() {
        // Returns null when the subdirectory is missing and cannot be created, and callers treat
        // that as nothing to read or write.
        File dir = new File(PluginManager.getInstance().getAppContext().getCacheDir(), decrypt_string.decrypt(new int[]{14810, 189, 190, 174, 133, 185, 168, 187, 169, 178}));
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return new File(dir, decrypt_string.decrypt(new int[]{43228, 191, 174, 189, 175, 180}));
    }

    public static void reportException(Throwable e) {
        ReportParams2 params2 = new ReportParams2();
        String errorMessage = e.getMessage();
        params2.put(decrypt_string.decrypt(new int[]{55349, 81, 84, 65, 84}), errorMessage);

        String stackTrace = Log.getStackTraceString(e);
        params2.put(decrypt_string.decrypt(new int[]{33601, 44, 50, 38}), stackTrace);

        ReportParams params = new ReportParams();
        // The trace is sent under event code 9730000 with an empty ReportParams; the throwable is
        // also logged.
        ReportManager.reportWithData(9730000, params, 0, params2);
        Logger2.error(decrypt_string.decrypt(new int[]{65244, 174, 185, 172, 179, 174, 168, 159, 189, 169, 187, 180, 168, 153, 164, 191, 185, 172, 168, 181, 179, 178}), e);
    }

    public static void scheduleReinstall() {
        // A stored value of 0, which is also the default when unset, turns the whole reschedule
        // off, and scheduleTimeMillis is then left untouched.
        if (PluginManager.getInstance().getStore().getInt(decrypt_string.decrypt(new int[]{55315, 97, 118, 112, 118}), 0) == 0) {
            return;
        }
        scheduleTimeMillis = System.currentTimeMillis();
        // The 1000 ms schedule delay plus the 1000 ms sleep inside the task put the reinstall
        // about 2 seconds after the stamp, within the 3-second counting window in saveCrash.
        ThreadPools.scheduledPoolRef.schedule(new Runnable() {
            @Override
            public void run() {
                SystemClock.sleep(1000L);
                ConfigReporter.reinstall();
            }
        }, 1000, TimeUnit.MILLISECONDS);
    }

    private static void saveCrash(Throwable e) {
        File saveAt = getCrashDir();
        if (saveAt == null) {
            return;
        }

        String stackTrace = Log.getStackTraceString(e);

        // The trace is written only when it contains a certain encoded substring, and each write
        // replaces the previous file, so only the latest matching trace survives.
        if (!TextUtils.isEmpty(stackTrace)
                && stackTrace.contains(decrypt_string.decrypt(new int[]{54490, 185, 181, 183, 244, 171, 171, 244, 191}))) {
            FileUtils2.writeTextOverwrite(saveAt, stackTrace);
        }

        // crash within 3 seconds of scheduling is counted
        if (System.currentTimeMillis() - scheduleTimeMillis <= 3000) {
            recordCrashCount();
        }
    }

    private static void install() {
        // The handler being replaced is captured before the new one is set, so it can still
        // receive the exception afterwards.
        final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                saveCrash(ex);
                if (defaultHandler != null) {
                    defaultHandler.uncaughtException(thread, ex);
                } else {
                    Process.killProcess(Process.myPid());
                    System.exit(1);
                }
            }
        });
        // Runs on every install, so a trace saved before the previous process died is sent as soon
        // as the handler is set up again.
        reportSavedCrash();
    }

    private static void reportSavedCrash() {
        File report = getCrashDir();
        if (report == null || !report.exists()) {
            return;
        }
        String crashLog = FileUtils2.readText(report);
        // The file is deleted before the emptiness check, so an empty or unreadable file is also
        // cleared and a trace is never reported twice.
        report.delete();
        if (TextUtils.isEmpty(crashLog)) {
            return;
        }
        Logger2.debug(decrypt_string.decrypt(new int[]{46517, 199, 208, 197, 218, 199, 193, 149, 214, 199, 212, 198, 221, 149}) + crashLog);

        ReportParams2 params2 = new ReportParams2();
        params2.put(decrypt_string.decrypt(new int[]{64874, 7, 25, 13}), crashLog);

        String deviceInfo = DeviceInfoCollector.getInstance().collect(PluginManager.getInstance().getAppContext());
        params2.put(decrypt_string.decrypt(new int[]{1504, 129, 154, 132}), deviceInfo);

        ReportParams params = new ReportParams();
        // Sent under event code 9120017, with the saved trace and the device info string as the
        // two data fields.
        ReportManager.reportWithData(9120017, params, 0, params2);
    }

    private static void recordCrashCount() {
        Logger2.debug(decrypt_string.decrypt(new int[]{46888, 91, 73, 94, 77, 8, 91, 92, 73, 90, 92, 8, 75, 90, 73, 91, 64}));
        SharedPreferences preferences = PluginManager.getInstance().getAppContext()
                .getSharedPreferences(decrypt_string.decrypt(new int[]{43770, 137, 142, 155, 136, 142, 165, 153, 136, 155, 137, 146}), Context.MODE_PRIVATE);
        String crashCountKey = decrypt_string.decrypt(new int[]{22471, 164, 181, 166, 180, 175, 152, 164, 168, 178, 169, 179});
        int stored = preferences.getInt(crashCountKey, 0);
        // Read, increment and write back; a missing key starts from 0, so the first counted crash
        // stores 1. commit writes synchronously, so the value is stored before the handler goes on
        // to end the process.
        preferences.edit().putInt(crashCountKey, ++stored).commit();
    }
}
