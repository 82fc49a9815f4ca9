package com.valtevio.ydtxcore.thread;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

/**
 * The app's thread pools: the main-thread handler, the disk and network pools and factories for
 * named threads. AppThreadService is the process-wide implementation.
 */
public interface ThreadService {
	boolean isMainThread();

	Handler mainThread();

	ExecutorService workThreads();

	ExecutorService netThreads();

	ScheduledExecutorService newScheduleThread(int corePoolSize, String name);

	HandlerThread newHandlerThread(String name);

	ExecutorService newCoreThread(int coreCount, String threadName);

	void unInit();
}
