package com.vivo.mobilead.util;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The pool the ad loaders and caches run their background work on.
 */
public class AdLoaderHelper {
    private static final ExecutorService POOL = Executors.newFixedThreadPool(4);

    public static void execute(Runnable runnable) {
        if (runnable != null) {
            POOL.execute(runnable);
        }
    }

    public static <T> Future<T> submit(Callable<T> callable) {
        return POOL.submit(callable);
    }

    /** Runs the work on the pool, off the calling thread. */
    public static void runInBackground(Runnable runnable) {
        execute(runnable);
    }

    /** Runs an ad's material request on the pool. */
    public static void loadMaterials(com.vivo.mobilead.unified.base.MaterialLoadRequest request) {
        if (request != null) {
            submit(request);
        }
    }
}
