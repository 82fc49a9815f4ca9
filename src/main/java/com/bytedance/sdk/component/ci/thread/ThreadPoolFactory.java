/*
 * Builds the worker pool: a ManagedThreadPool with core size 1, maximum size 2, a 30-second
 * keep-alive, an unbounded LinkedBlockingQueue, and threads from NamedThreadFactory.
 */
package com.bytedance.sdk.component.ci.thread;

import com.bytedance.sdk.component.thread.pool.ManagedThreadPool;
import com.common.decrypt_string;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 创建线程池
 */
public class ThreadPoolFactory {

    private static final TimeUnit KEEP_ALIVE_UNIT = TimeUnit.SECONDS;

    public static ExecutorService create() {
        ThreadPoolExecutor threadPoolExecutor = new ManagedThreadPool(
                1, 2, 30L, KEEP_ALIVE_UNIT,
                new LinkedBlockingQueue<Runnable>(),
                new NamedThreadFactory(decrypt_string.decrypt(new int[]{10571, 47, 46, 45, 42, 62, 39, 63})));
        // Lets the core thread also end after 30 idle seconds, so an idle pool holds no threads
        // until the next task arrives.
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        return threadPoolExecutor;
    }

}
