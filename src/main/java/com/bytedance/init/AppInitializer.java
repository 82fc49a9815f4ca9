package com.bytedance.init;

import android.app.Application;
import android.content.Context;

import com.bytedance.crash.anr.monitor.LogReporter;
import com.bytedance.crash.handler.ActivityTracker;
import com.bytedance.crash.handler.CrashHandler;
import com.bytedance.crash.util.ErrorLogger;
import com.bytedance.params.base.ContextInitializer;
import com.bytedance.sdk.component.thread.AsyncTask2;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.u.f.device.ReportBuilder;
import com.bytedance.u.f.report.Uploader;
import com.bytedance.u.upload.EventData2;
import com.bytedance.u.upload.ReportSender;

import java.util.Map;

/**
 * Front of the crash SDK as a host calls it: init with the host's config, then Java crashes go
 * through CrashHandler and ANRs through LogReporter, each report saved and posted by Uploader.
 */
public class AppInitializer {

    private static volatile boolean initialized;
    private static volatile LogReporter anrReporter;

    /**
     * @param javaCrash install the uncaught-exception handler that writes Java crash reports
     * @param anr       start watching for ANRs
     */
    public static synchronized void init(Context context, AppConfig config, boolean javaCrash, boolean anr) {
        if (initialized || context == null) {
            return;
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        AppContext.init(app, config);
        if (javaCrash) {
            CrashHandler.getInstance().setCallback(new JavaCrashWriter());
        }
        if (anr && app instanceof Application) {
            try {
                anrReporter = new LogReporter(app);
                anrReporter.start();
            } catch (Throwable t) {
                ErrorLogger.report(t);
            }
        }
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void addListener(CrashFilter filter) {
        AppContext.getCallbackCenter().setCrashFilter(filter);
    }

    public static void addCrashCallback(CrashCallback callback) {
        AppContext.getCallbackCenter().addCrashCallback(callback);
    }

    public static void addParams(Map<String, ?> params) {
        AppContext.getCollector().addParams(params);
    }

    /** Sends the host's event header in the background; the result goes to data.onResult. */
    public static void sendEvent(final EventData2 data) {
        TaskExecutor.execute(new AsyncTask2("crash_send_event") {
            @Override
            public void run() {
                ReportSender.send(data);
            }
        });
    }

    /** Writes a Java crash report and hands it to the uploader. */
    static final class JavaCrashWriter implements ActivityTracker {

        @Override
        public boolean canHandle(Throwable throwable) {
            return throwable != null;
        }

        @Override
        public void handle(long crashTime, Thread thread, Throwable throwable) {
            ReportBuilder builder = ReportBuilder.buildCrashReport(crashTime, AppContext.getContext(), thread, throwable);
            ReportBuilder report = ContextInitializer.getInstance().attach(CrashConfig.JAVA, builder);
            Uploader.getInstance().report(report.getJson());
        }
    }
}
