package com.ralnevan.insight;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Process;

import com.ralnevan.insight.anr.AnrReporter;
import com.ralnevan.insight.anr.BlockDetector;
import com.ralnevan.insight.anr.EventCollector;
import com.ralnevan.insight.handler.CrashHandler;
import com.ralnevan.insight.handler.JavaCrashReporter;
import com.ralnevan.insight.nativecrash.NativeImpl;
import com.ralnevan.insight.report.CrashUploader;
import com.ralnevan.insight.runtime.CallbackRegistry;
import com.ralnevan.insight.runtime.RuntimeStore;
import com.ralnevan.insight.runtime.TaskExecutor;
import com.ralnevan.insight.runtime.strategy.ConfigLoader;
import com.ralnevan.insight.session.LaunchCrashReporter;

/**
 * Start of the insight crash SDK. init installs the Java crash handler with its launch-crash and
 * Java-crash reporters, starts the ANR watchdog and the main-looper block detector, records the
 * start, and uploads what earlier runs left on the worker thread.
 */
public final class Npth {
    private static volatile boolean initialized;
    private static volatile boolean stopUpload;
    private static AnrReporter anrReporter;
    private static BlockDetector blockDetector;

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
        NativeImpl.init();
        anrReporter = new AnrReporter(app);
        anrReporter.start();
        blockDetector = new BlockDetector();
        blockDetector.start();
        if (app instanceof Application) {
            ((Application) app).registerActivityLifecycleCallbacks(new ActivityTracker());
        }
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

    /** Feeds activity changes to the app state and the event history. */
    static final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            EventCollector.getInstance().add("create " + activity.getClass().getName());
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            ConfigLoader.getInstance().onStateChanged(1, activity.getClass().getName());
            EventCollector.getInstance().add("resume " + activity.getClass().getName());
        }

        @Override
        public void onActivityPaused(Activity activity) {
            ConfigLoader.getInstance().onStateChanged(0, activity.getClass().getName());
            EventCollector.getInstance().add("pause " + activity.getClass().getName());
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            EventCollector.getInstance().add("destroy " + activity.getClass().getName());
        }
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
