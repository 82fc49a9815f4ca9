package com.bytedance.sdk.component.adexpress.utils;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Delayed tasks of the template views (such as resuming a paused animation), on one daemon thread.
 */
public class BatteryMonitor {
    private static volatile ScheduledExecutorService scheduler;

    private static ScheduledExecutorService getScheduler() {
        if (scheduler == null) {
            synchronized (BatteryMonitor.class) {
                if (scheduler == null) {
                    ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1, r -> {
                        Thread t = new Thread(r, "adexpress-schedule");
                        t.setDaemon(true);
                        return t;
                    });
                    executor.setRemoveOnCancelPolicy(true);
                    scheduler = executor;
                }
            }
        }
        return scheduler;
    }

    public static ScheduledFuture<?> schedule(Runnable task, long delay, TimeUnit unit) {
        return getScheduler().schedule(task, delay, unit);
    }
}
