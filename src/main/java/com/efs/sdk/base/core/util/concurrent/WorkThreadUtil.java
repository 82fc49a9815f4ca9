package com.efs.sdk.base.core.util.concurrent;

import com.efs.sdk.base.core.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class WorkThreadUtil {
    private static final ExecutorService executor = Executors.newFixedThreadPool(2);

    /** Null when the task could not be queued. */
    public static Future<?> submit(Runnable runnable) {
        try {
            return executor.submit(runnable);
        } catch (Throwable e) {
            Log.e("efs.base", "submit failed", e);
            return null;
        }
    }
}
