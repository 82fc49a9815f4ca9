package com.uc.crashsdk;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Process;

import com.uc.crashsdk.file.Collector;
import com.uc.crashsdk.file.DelayedTask;
import com.uc.crashsdk.file.FileUtil2;
import com.uc.crashsdk.file.SdkStateManager;
import com.uc.crashsdk.file.TaskDispatcher;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Process-wide runtime of the crash SDK: process identity, the Java crash handler that turns an
 * uncaught exception into a log file, foreground hooks and the tasks 401-416 / 451-452.
 */
public class CrashConfig {
    private static volatile boolean crashing;
    private static String processName;
    private static String uploadUrl;
    private static String extraConfig;
    private static long level;
    private static int batteryLevel = -1;
    private static BroadcastReceiver batteryReceiver;
    private static Thread.UncaughtExceptionHandler previousHandler;
    private static final Object crashLock = new Object();

    /** Installs the Java crash handler in front of the current default one. */
    public static void installJavaHandler() {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current instanceof JavaCrashHandler) {
            return;
        }
        previousHandler = current;
        Thread.setDefaultUncaughtExceptionHandler(new JavaCrashHandler());
    }

    /** Writes a Java crash log and tells the host; then chains to the previous handler. */
    static final class JavaCrashHandler implements Thread.UncaughtExceptionHandler {
        @Override
        public void uncaughtException(Thread thread, Throwable throwable) {
            crashing = true;
            try {
                if (!CrashConfig2.isOmitJavaCrash()) {
                    String path = writeJavaCrashLog(thread, throwable);
                    if (path != null) {
                        CrashDispatcher.dispatchLogGenerated(path, getProcessName(), "java");
                    }
                }
            } catch (Throwable th) {
                FileUtil2.logErrorAlways(th);
            } finally {
                crashing = false;
            }
            if (CrashConfig2.isCallJavaDefaultHandler() && previousHandler != null) {
                previousHandler.uncaughtException(thread, throwable);
            } else if (CrashConfig2.isEnableKillProcessAfterCrash()) {
                CrashGuard.markExit();
                Process.killProcess(Process.myPid());
            }
        }
    }

    static String writeJavaCrashLog(Thread thread, Throwable throwable) {
        String dir = CrashConfig2.getCrashLogsPath();
        new File(dir).mkdirs();
        String time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
        String name = CrashGuard.buildProcessKey() + "_" + time + "_" + CrashConfig2.getJavaCrashLogFileName() + ".log";
        String path = dir + name;

        StringWriter text = new StringWriter();
        PrintWriter out = new PrintWriter(text);
        out.println("Basic Information: 'pid: " + Process.myPid() + "/tid: " + Process.myTid() + "'");
        out.println("Process Name: '" + getProcessName() + "'");
        out.println("Thread Name: '" + (thread == null ? "" : thread.getName()) + "'");
        out.println("Version: '" + CrashConfig2.getVersion() + "' Build: '" + CrashConfig2.getBuildId() + "'");
        out.println("Session: '" + getSessionId() + "'");
        if (batteryLevel >= 0) {
            out.println("Battery: " + batteryLevel);
        }
        if (extraConfig != null) {
            out.println("Policy: " + extraConfig);
        }
        out.println("Back traces starts.");
        throwable.printStackTrace(out);
        out.println("Back traces ends.");
        out.flush();

        boolean written;
        synchronized (crashLock) {
            written = new DelayedTask(451, new Object[]{path, text.toString()}).execute();
        }
        return written ? path : null;
    }

    public static boolean isCrashing() {
        return crashing;
    }

    public static String getProcessName() {
        if (processName == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                processName = Application.getProcessName();
            }
            Context context = FileUtil2.getContext();
            if (FileUtil2.isEmpty(processName) && context != null) {
                processName = context.getPackageName();
            }
        }
        return processName == null ? "" : processName;
    }

    public static String getSessionId() {
        prepare();
        return LogState.sessionId;
    }

    /** Session id plus pid: unique for this process run. */
    public static String getSessionKey() {
        return getSessionId() + '_' + Process.myPid();
    }

    public static String getVersionCode() {
        Context context = FileUtil2.getContext();
        if (context != null) {
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                return String.valueOf(info.versionCode);
            } catch (Throwable th) {
                FileUtil2.logError(th);
            }
        }
        return "0";
    }

    public static String getFlavor() {
        return Build.TYPE;
    }

    /** Debug level (0 to 3) of this build; 0 for release. */
    public static long getLevel() {
        return level;
    }

    /** Set when this process was started by a crash restart. */
    public static boolean isFlagEnabled() {
        return CrashGuard.hasFlag(1);
    }

    /** A process whose name cannot be read is not tracked. */
    public static boolean isSkippedProcess() {
        return FileUtil2.isEmpty(getProcessName());
    }

    /** The top debug level keeps the remote switch out of the way. */
    public static boolean isStateCheckSkipped() {
        return level >= 3;
    }

    public static boolean shouldSkipLifecycleUpdate() {
        return crashing;
    }

    public static void prepare() {
        if (LogState.sessionId == null) {
            LogState.load();
        }
    }

    public static void notifyForegroundChanged(boolean foreground) {
        if (foreground) {
            LogState.scheduleInfoUpdate(false);
        }
        if (CrashConfig2.isMonitorBattery()) {
            updateBatteryMonitor(foreground);
        }
    }

    /** First time this process shows UI: count the launch and check the remote switch. */
    public static void onFirstForeground() {
        CrashRecordStore.scheduleDelayedTask();
        SdkStateManager.scheduleCheck();
    }

    public static void onReturnAfterLongBackground() {
        SdkStateManager.scheduleCheck();
    }

    public static void onInternationalChanged() {
        uploadUrl = null;
    }

    public static void startStatReport() {
        if (CrashConfig2.isStatReportEnabled()) {
            TaskDispatcher.post(0, new DelayedTask(401));
        }
    }

    /** Pushes the log upload address to native. */
    public static void syncNative() {
        if (CrashGuard.useNative) {
            JNIBridge.set(37, getUploadUrl());
        }
    }

    /** Log upload address handed down by the remote switch check. */
    public static void applyConfigValue(String value) {
        uploadUrl = value;
        syncNative();
    }

    /** Extra policy text handed down by the remote switch check; written into crash logs. */
    public static void applyExtraConfigValue(String value) {
        extraConfig = value;
    }

    static String getUploadUrl() {
        return uploadUrl != null ? uploadUrl : CrashConfig2.getCrashLogUploadUrl();
    }

    /** Watches the battery level while in the foreground. */
    public static void updateBatteryMonitor(boolean foreground) {
        Context context = FileUtil2.getContext();
        if (context == null) {
            return;
        }
        synchronized (crashLock) {
            if (foreground && CrashConfig2.isMonitorBattery()) {
                if (batteryReceiver == null) {
                    batteryReceiver = new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context c, Intent intent) {
                            batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                        }
                    };
                    context.registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
                }
            } else if (batteryReceiver != null) {
                try {
                    context.unregisterReceiver(batteryReceiver);
                } catch (Throwable th) {
                    FileUtil2.logError(th);
                }
                batteryReceiver = null;
            }
        }
    }

    /** 401: the stat report pass. */
    public static void handleTask(int taskCode, Object[] args) {
        if (taskCode == 401) {
            CrashRecordStore.checkAndReport(false);
            Collector.processPending(false);
        }
    }

    /** 451 writes a crash log (args: path, text). */
    public static boolean executeTask(int taskCode, Object[] args) {
        if (taskCode == 451) {
            return FileUtil2.writeString(new File((String) args[0]), (String) args[1]);
        }
        return false;
    }
}
