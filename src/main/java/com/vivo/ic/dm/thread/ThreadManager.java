/*
 * Gives the app a shared cached thread pool and, by name, dedicated HandlerThreads that quit after
 * idling. Each post method runs under the manager lock, looks up or creates the AutoFinishHandler
 * for the name, and queues the runnable. When that handler idles out, it calls removeHandler on
 * its own thread; that takes the same lock, drops the map entry and quits the looper. A later post
 * finds no entry and starts a new thread of the same name.
 */
package com.vivo.ic.dm.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.common.decrypt_string;
import com.vivo.ic.VLog;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadManager {

    private static final String TAG = "VThread";
    private static final int CORE_POOL_SIZE = 4;
    private static final int MAX_POOL_SIZE = Integer.MAX_VALUE;
    private static final int KEEP_ALIVE_SECONDS = 10;

    public static final int MODE_FOREGROUND = 2;
    public static final int MODE_BACKGROUND = 1;
    private static ThreadManager sInstance;

    /**
     * Pool workers are BackgroundThreads named by a fixed prefix and a counter starting at 1.
     */
    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger counter = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new BackgroundThread(r, decrypt_string.decrypt(new int[]{48195, 39, 44, 52, 45, 47, 44, 34, 39, 28, 55, 34, 48, 40, 99, 96}) + counter.getAndIncrement());
        }
    };

    private final ConcurrentHashMap<String, AutoFinishHandler> handlers = new ConcurrentHashMap<String, AutoFinishHandler>();
    private final ExecutorService executor;

    private ThreadManager() {
        // A SynchronousQueue holds no tasks, so each execute hands off to an idle worker or starts
        // a new one; six tasks submitted with no idle workers make six threads.
        final BlockingQueue<Runnable> workQueue = new SynchronousQueue<Runnable>();
        final ThreadPoolExecutor executorInstance = new ThreadPoolExecutor(
                CORE_POOL_SIZE,
                MAX_POOL_SIZE,
                KEEP_ALIVE_SECONDS,
                TimeUnit.SECONDS,
                workQueue,
                threadFactory);
        // Core threads also die after ten idle seconds, so an unused pool shrinks to zero threads.
        executorInstance.allowCoreThreadTimeOut(true);
        this.executor = executorInstance;
    }

    public static synchronized ThreadManager getInstance() {
        if (sInstance == null) {
            sInstance = new ThreadManager();
        }
        return sInstance;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    private synchronized Handler getOrCreateHandler(String name) {
        AutoFinishHandler handler = handlers.get(name);
        if (handler == null) {
            VLog.d(decrypt_string.decrypt(new int[]{47974, 48, 50, 14, 20, 3, 7, 2}), decrypt_string.decrypt(new int[]{22321, 82, 67, 84, 80, 69, 84, 17, 89, 80, 95, 85, 93, 84, 67, 17, 94, 87, 17}) + name);
            // The key doubles as the thread name; getLooper waits until the new thread has its
            // looper.
            HandlerThread thread = new BackgroundHandlerThread(name);
            thread.start();
            handler = new AutoFinishHandler(name, thread.getLooper());
            handlers.put(name, handler);
        }
        return handler;
    }

    /**
     * Called on the handler's own thread when it finishes after being idle. quitSafely still runs a
     * message posted under the lock just before this call.
     */
    synchronized void removeHandler(String name) {
        VLog.d(decrypt_string.decrypt(new int[]{21058, 20, 22, 42, 48, 39, 35, 38}), decrypt_string.decrypt(new int[]{50464, 65, 85, 84, 79, 0, 82, 69, 77, 79, 86, 69, 0, 72, 65, 78, 68, 76, 69, 82, 0, 84, 89, 80, 69, 0}) + name);
        AutoFinishHandler handler = handlers.remove(name);
        // The entry may already be gone, so a missing handler is skipped.
        if (handler != null && handler.getLooper() != null) {
            handler.getLooper().quitSafely();
        }
    }

    public synchronized void post2(Runnable runnable, String threadName) {
        getOrCreateHandler(threadName).post(runnable);
    }

    public synchronized void postDelayed2(Runnable runnable, String threadName, long delayMillis) {
        getOrCreateHandler(threadName).postDelayed(runnable, delayMillis);
    }

    public synchronized void postReplacing(Runnable runnable, String threadName, int msgId) {
        Handler handler = getOrCreateHandler(threadName);
        // Cancels messages with this id queued for the named thread, then sends the runnable under
        // that id; sending goes through AutoFinishHandler.sendMessageAtTime, which holds off the
        // idle finish.
        handler.removeMessages(msgId);
        Message msg = Message.obtain(handler, runnable);
        msg.what = msgId;
        msg.sendToTarget();
    }

    public synchronized void postReplacingDelayed(Runnable runnable, String threadName, int msgId, long delayMillis) {
        Handler handler = getOrCreateHandler(threadName);
        handler.removeMessages(msgId);
        Message msg = Message.obtain(handler, runnable);
        msg.what = msgId;
        // Same replacement as postReplacing, with the runnable due delayMillis from now; the idle
        // finish waits until it has run.
        handler.sendMessageDelayed(msg, delayMillis);
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
