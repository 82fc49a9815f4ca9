/*
 * Installs one process-wide uncaught-exception handler. For crashes outside a 20-second window, it
 * asks the filter from AppContext's callback center whether to report, passes the stack trace to
 * every registered CrashCallback, and lets an optional ActivityTracker handle the throwable. It
 * then forwards the crash to the handlers that were in place before it. getInstance creates and
 * installs the handler on first use, and setCallback attaches the tracker.
 */
package com.bytedance.crash.handler;

import android.os.SystemClock;
import android.util.Log;

import com.bytedance.init.AppContext;
import com.bytedance.init.CrashCallback;
import com.bytedance.init.CrashConfig;
import com.bytedance.init.CrashFilter;
import com.bytedance.crash.util.CrashHelper;
import com.bytedance.crash.util.ErrorLogger;
import com.common.decrypt_string;

import java.util.HashSet;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static CrashHandler instance;

    /**
     * The handler that was the default when this one was installed; it gets each forwarded crash
     * last.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;
    private HashSet<Thread.UncaughtExceptionHandler> handlers = new HashSet<>();
    private ActivityTracker callback;
    /**
     * Uptime in milliseconds of the last crash taken in, which drives the 20-second window and is
     * unaffected by wall-clock changes.
     */
    private long lastCrashTime = -1;

    private CrashHandler() {
        install();
    }

    /**
     * The first call has a side effect: the constructor installs the new instance as the default
     * handler.
     */
    public static CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    public void setCallback(ActivityTracker callback) {
        this.callback = callback;
    }

    private void install() {
        final Thread.UncaughtExceptionHandler curHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Skipping when this object is already the default keeps it from forwarding crashes to
        // itself.
        if (curHandler != this) {
            Thread.setDefaultUncaughtExceptionHandler(this);
            if (defaultHandler == null) {
                defaultHandler = curHandler;
            } else {
                handlers.add(curHandler);
            }
        }
    }

    @Override
    public void uncaughtException(final Thread t, final Throwable e) {
//        判断是同一个 Crash
        long now = SystemClock.uptimeMillis();
        // Example: with the last crash at 100000 and now at 115000, the gap of 15000 is below
        // 20000. The method returns here, before the try, so the earlier handlers are not called
        // either.
        if (now - lastCrashTime < 20000) {
            return;
        }

        // Wall-clock time is what the tracker receives; uptime only drives the window.
        long crashTime = System.currentTimeMillis();
        try {
            // Set before the filter runs, so even a filtered-out crash starts a new window.
            lastCrashTime = SystemClock.uptimeMillis();
            if (!passesFilter(t, e)) {
                // This return is inside the try, so the finally block still forwards the crash.
                return;
            }

            notifyListeners(t, e);

            if (callback != null && callback.canHandle(e)) {
                callback.handle(crashTime, t, e);
                Log.i(decrypt_string.decrypt(new int[]{8614, 197, 212, 199, 213, 206, 249, 194, 207, 213, 214, 199, 210, 197, 206, 195, 212}), (decrypt_string.decrypt(new int[]{53430, 211, 216, 210, 150, 210, 223, 197, 198, 217, 197, 211, 150}) + e));
            }
        } catch (Throwable tr) {
            ErrorLogger.report(tr);
        } finally {
            // Runs after success, filtering or a reported failure alike.
            chainToPrevious(t, e);
        }
    }

    /**
     * Defaults to true, which is also the result when no filter is set or the filter throws.
     */
    private boolean passesFilter(Thread t, Throwable e) {
        boolean allow = true;
        CrashFilter filter = AppContext.getCallbackCenter().getCrashFilter();
        if (filter != null) {
            try {
                allow = filter.filter(e, t);
            } catch (Throwable ignored) {
            }
        }
        return allow;
    }

    /**
     * A callback that throws is logged, and the loop goes on to the next one.
     */
    private void notifyListeners(Thread t, Throwable e) {
        for (CrashCallback l : AppContext.getCallbackCenter().getCrashCallbacks()) {
            try {
                l.onCrash(CrashConfig.JAVA, CrashHelper.getStackTrace(e), t);
            } catch (Throwable tr) {
                ErrorLogger.log(tr);
            }
        }
    }

    /**
     * The extra handlers go first, each guarded on its own. If defaultHandler is null, the
     * resulting exception is swallowed by the outer catch.
     */
    private void chainToPrevious(Thread t, Throwable e) {
        try {
            for (Thread.UncaughtExceptionHandler others : handlers) {
                try {
                    others.uncaughtException(t, e);
                } catch (Throwable ignored) {
                }
            }
            defaultHandler.uncaughtException(t, e);
        } catch (Throwable ignored) {
        }
    }
}
