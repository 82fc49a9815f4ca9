/*
 * Tracks whether the app is in the foreground by registering activity lifecycle callbacks on the
 * Application passed to init, and tells registered listeners when that state flips. The hash of
 * the last started or resumed activity marks the foreground. A change from 0 to an activity fires
 * onForeground, and stopping that same activity resets the hash to 0 and fires onBackground.
 * foregroundState caches the answer, with -1 meaning not yet known; in that case isForeground
 * compares the current process name with the package name.
 */
package com.ss.android.socialbase.downloader.u;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.io.IoUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 应用前后台监控工具
 * 通过 Application.ActivityLifecycleCallbacks 跟踪前后台变化
 */
public class ForegroundMonitor {

    /**
     * 单例持有类，确保线程安全的延迟初始化
     */
    private static class InstanceHolder {
        private static final ForegroundMonitor INSTANCE = new ForegroundMonitor();
    }

    private Application application;

    private WeakReference<Activity> currentActivityRef;

    /**
     * 0 means no activity is recorded. Trace: A starts (0 → A, foreground fires), then A resumes
     * (no event). A opens B: A pauses, B starts and resumes (A → B, no event), and A stops (hash
     * differs, no event). When B stops, the value drops to 0 and background fires.
     */
    private int currentActivityHash;

    private Callback2 callback;

    private final List<ForegroundListener> listeners = new ArrayList<ForegroundMonitor.ForegroundListener>();

    /**
     * -1 unknown, 1 foreground, 0 background; volatile so readers on other threads see the latest
     * write.
     */
    private volatile int foregroundState = -1;

    /**
     * True from an activity's pause until its next start, resume or stop; isAppForeground treats
     * that window as not foreground.
     */
    private volatile boolean paused = false;

    /**
     * 获取单例实例
     */
    public static ForegroundMonitor getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            currentActivityRef = new WeakReference<Activity>(activity);
            int currentHash = currentActivityHash;
            currentActivityHash = activity != null ? activity.hashCode() : currentHash;
            paused = false;
            if (currentHash == 0) {
                notifyForeground();
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            int currentHash = currentActivityHash;
            paused = false;
            currentActivityHash = activity != null ? activity.hashCode() : currentHash;
            if (currentHash == 0) {
                notifyForeground();
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            paused = true;
            // Handles a pause that arrives before any start or resume was seen, so the later stop
            // of this activity still fires the background event.
            if (currentActivityHash == 0 && activity != null) {
                currentActivityHash = activity.hashCode();
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (activity != null && activity.hashCode() == currentActivityHash) {
                currentActivityHash = 0;
                notifyBackground();
            }
            paused = false;
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    private ForegroundMonitor() {
    }

    public void init(Context context) {
        // Only an Application instance is accepted and any other Context is ignored; the second
        // check under the lock keeps the callbacks from being registered twice.
        if (application == null && context instanceof Application) {
            synchronized (this) {
                if (application == null) {
                    application = (Application) context;
                    application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
                }
            }
        }
    }

    public void setCallback(Callback2 callback) {
        this.callback = callback;
    }

    public boolean isForeground() {
        int state = foregroundState;

        // Before init the application is null, so the fallback yields false and 0 stays cached
        // until a foreground transition overwrites it.
        if (state == -1) {
            state = checkMainProcess() ? 1 : 0;
            foregroundState = state;
        }

        return state == 1;
    }

    public boolean isAppForeground() {
        return isForeground() && !paused;
    }

    public void addListener(ForegroundListener listener) {
        if (listener == null) {
            return;
        }

        synchronized (listeners) {
            // A listener that is already present (by equals) is not added again, so each one gets
            // a single call per event.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void removeListener(ForegroundListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /**
     * The snapshot lets listeners add or remove themselves during dispatch without touching the
     * list being iterated, and the callbacks run outside the lock.
     */
    private Object[] copyListeners() {
        synchronized (listeners) {
            return listeners.size() > 0 ? listeners.toArray() : null;
        }
    }

    private void notifyForeground() {
        foregroundState = 1;

        Object[] listeners = copyListeners();

        if (listeners != null) {
            for (Object listener : listeners) {
                ((ForegroundListener) listener).onForeground();
            }
        }
    }

    private void notifyBackground() {
        foregroundState = 0;

        Object[] listeners = copyListeners();

        if (listeners != null) {
            int i = 0;

            for (int size = listeners.length; i < size; i++) {
                ((ForegroundListener) listeners[i]).onBackground();
            }
        }
    }

    /**
     * True only when the current process name equals the package name; a missing application or
     * any thrown error gives false.
     */
    private boolean checkMainProcess() {
        try {
            Context context = application;

            if (context != null) {
                ActivityManager activityManager = (ActivityManager) context.getSystemService(decrypt_string.decrypt(new int[]{51324, 29, 31, 8, 21, 10, 21, 8, 5}));

                String mainProcess = context.getPackageName();

                String currentProcess = IoUtils.getCurrentProcessName(context);

                return TextUtils.equals(mainProcess, currentProcess);
            }

            return false;
        } catch (Throwable e) {

            e.printStackTrace();
        }

        return false;
    }

    public interface Callback2 {

    }

    public interface ForegroundListener {

        void onForeground();

        void onBackground();
    }
}
