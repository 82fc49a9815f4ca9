package com.bytedance.sdk.openadsdk.core.settings;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.core.AppContextHolder;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Follows the host app's activities once started: how many are resumed, so the SDK knows whether
 * the app is in the foreground. start registers the callbacks once.
 */
public class ActivityTracker {
    private static final AtomicBoolean STARTED = new AtomicBoolean(false);
    private static final AtomicInteger RESUMED = new AtomicInteger(0);

    public static void start() {
        Context context = AppContextHolder.getContext();
        if (!(context instanceof Application) || !STARTED.compareAndSet(false, true)) {
            return;
        }
        ((Application) context).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                RESUMED.incrementAndGet();
            }

            @Override
            public void onActivityPaused(Activity activity) {
                RESUMED.decrementAndGet();
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static boolean isForeground() {
        return RESUMED.get() > 0;
    }
}
