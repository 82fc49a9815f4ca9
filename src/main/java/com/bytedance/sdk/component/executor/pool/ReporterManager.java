package com.bytedance.sdk.component.executor.pool;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;

/**
 * Scheduled pool used for delayed and periodic reports.
 */
public class ReporterManager extends ScheduledThreadPoolExecutor {

    public ReporterManager(int corePoolSize, ThreadFactory threadFactory) {
        super(corePoolSize, threadFactory);
    }
}
