package com.ralnevan.insight;

import android.content.Context;
import android.os.Process;

import com.ralnevan.insight.handler.CrashHandler;
import com.ralnevan.insight.handler.JavaCrashReporter;
import com.ralnevan.insight.report.CrashUploader;
import com.ralnevan.insight.runtime.CallbackRegistry;
import com.ralnevan.insight.runtime.RuntimeStore;
import com.ralnevan.insight.runtime.TaskExecutor;
import com.ralnevan.insight.runtime.strategy.ConfigLoader;
import com.ralnevan.insight.session.LaunchCrashReporter;

/**
 * Start of the insight crash SDK. init installs the Java crash handler with its launch-crash and
 * Java-crash reporters, records the start, and uploads what earlier runs left a little later.
 */
public final class Npth {
    private static volatile boolean initialized;
    private static volatile boolean stopUpload;

    public static synchronized void init(Context context, String appId, String uploadUrl) {
        if (initialized) {
            return;
        }
        ApmConfig.init(context, appId, uploadUrl, false);
        ConfigLoader.markLaunch();
        Context app = ApmConfig.getContext();
        CrashHandler handler = CrashHandler.getInstance();
        handler.setCrashCallback(new LaunchCrashReporter(app));
        handler.setJavaCallback(new JavaCrashReporter(app));
        InsightCore.getInstance();
        CallbackRegistry.setReady(true);
        initialized = true;
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                RuntimeStore.getInstance().recordStart(System.currentTimeMillis(), Process.myPid());
                CrashUploader.inst().checkAndUpload(true);
            }
        });
    }

    public static boolean isInit() {
        return initialized;
    }

    /** Whether this process already had a crash. */
    public static boolean hasCrash() {
        return CrashHandler.isHandlingCrash();
    }

    /** Whether a crash was already being handled when the current Java crash came. */
    public static boolean hasCrashWhenJavaCrash() {
        return CrashHandler.isInCrash();
    }

    public static void stopUpload() {
        stopUpload = true;
    }

    public static boolean isStopUpload() {
        return stopUpload;
    }
}
