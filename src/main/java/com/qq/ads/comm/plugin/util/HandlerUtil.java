package com.qq.ads.comm.plugin.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * Posting work to the main thread or to the plugin's background thread.
 */
public class HandlerUtil {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static volatile Handler backgroundHandler;

    private static Handler background() {
        if (backgroundHandler == null) {
            synchronized (HandlerUtil.class) {
                if (backgroundHandler == null) {
                    HandlerThread thread = new HandlerThread("gdt_background");
                    thread.start();
                    backgroundHandler = new Handler(thread.getLooper());
                }
            }
        }
        return backgroundHandler;
    }

    public static boolean post(Runnable task) {
        return mainHandler.post(task);
    }

    public static boolean postDelayed(Runnable task, long delayMillis) {
        return mainHandler.postDelayed(task, delayMillis);
    }

    public static boolean postToMain(Runnable task) {
        return mainHandler.post(task);
    }

    public static boolean postBackground(Runnable task) {
        return background().post(task);
    }

    public static void remove(Runnable task) {
        mainHandler.removeCallbacks(task);
    }

    public static void removeCallbacks(Runnable task) {
        mainHandler.removeCallbacks(task);
    }

    /**
     * Runs the task now when called on the main thread, else posts it there.
     */
    public static void runOnMainThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }

    public static void runOnMain(Runnable task) {
        runOnMainThread(task);
    }
}
