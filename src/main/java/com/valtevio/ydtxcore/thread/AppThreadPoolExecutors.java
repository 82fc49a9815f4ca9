/*
 * Extends ThreadPoolExecutor with a flag that can make shutdown() and shutdownNow() do nothing, so
 * shared pools outlive callers that try to close them, while forceShutdown() still closes such a
 * pool. A nested ThreadFactory gives every thread a numbered name and maximum priority. Static
 * factories build a disk pool that passes rejected tasks to a lazily made backup pool, and a fixed
 * four-thread network pool with a bounded queue. The disk pool's size comes from
 * computeThreadSize(), which clamps the processor count.
 */
package com.valtevio.ydtxcore.thread;

import android.text.TextUtils;
import android.util.Log;

import com.common.decrypt_string;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class AppThreadPoolExecutors extends ThreadPoolExecutor {
	/**
	 * When true, shutdown() and shutdownNow() are ignored; it is set only in the constructor.
	 */
	private boolean forbidQuit;
	
	/**
	 * 任务队列深度
	 */
	public final static int maxTaskSize=128;
	
	public final static String  TAG="AppThreadPoolExecutors";

	/**
	 * Creates non-daemon threads at maximum priority whose names end in a per-factory counter
	 * starting at 0, so threads from one factory can be told apart.
	 */
	public static class ThreadFactoryImpl implements ThreadFactory {
		private final AtomicInteger total = new AtomicInteger();
		private String threadName;
		public static final String prex="MC";
		public ThreadFactoryImpl(String name) {
			// A null or empty name keeps this default; any other name replaces it.
			threadName = decrypt_string.decrypt(new int[]{50213,65,64,67,68,80,73,81});
			if (!TextUtils.isEmpty(name)) {
				threadName = name;
			}
		}

		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, createThreadName());
			// A new Thread inherits daemon status from the thread that creates it, so clearing it
			// keeps pool workers as ordinary threads.
			if (t.isDaemon()) {
				t.setDaemon(false);
			}
			t.setPriority(Thread.MAX_PRIORITY);// 设置线程优先级为最大值
			return t;
		}

		private String createThreadName() {
			// getAndIncrement gives the first thread 0, the next 1, and so on, and stays correct
			// when the pool calls newThread from several threads.
			return new StringBuffer().append(decrypt_string.decrypt(new int[]{11259,182,184})).append(decrypt_string.decrypt(new int[]{48558,241})).append(threadName)
			.append(decrypt_string.decrypt(new int[]{48558,241})).append(total.getAndIncrement()).toString();
		}
	}

	public AppThreadPoolExecutors(int corePoolSize, int maximumPoolSize,
								  long keepAliveTime, TimeUnit unit,
								  BlockingQueue<Runnable> workQueue, String threadName, boolean forbidQuit) {
		this(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue,
				new ThreadFactoryImpl(threadName), forbidQuit);
	}

	public AppThreadPoolExecutors(int corePoolSize, int maximumPoolSize,
								  long keepAliveTime, TimeUnit unit,
								  BlockingQueue<Runnable> workQueue,
								  ThreadFactory threadFactory, boolean forbidQuit) {
		super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue,
				threadFactory);
		this.forbidQuit = forbidQuit;
	}

	/**
	 * 默认情况下，线程池允许关闭
	 */
	public AppThreadPoolExecutors(int corePoolSize, int maximumPoolSize,
								  long keepAliveTime, TimeUnit unit,
								  BlockingQueue<Runnable> workQueue, String threadName) {
		this(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadName, false);
	}

	public void shutdown(){
		// Pools built with forbidQuit ignore this, so a shared pool keeps accepting tasks.
		if(!forbidQuit){
			super.shutdown();
		}
	}

	public List<Runnable> shutdownNow(){
		if(!forbidQuit){
			return super.shutdownNow();
		}
		// A forbidden shutdownNow returns null rather than the list of pending tasks, so callers
		// must check for null.
		return null;
	}

	public void forceShutdown(){
		// Skips the forbidQuit check; queued tasks still run, but new ones are rejected.
		super.shutdown();
	}
	/**
	 * 创建磁盘读写的线程池
	 * 核心线程数为4，最大线程数为computeThreadSize()的2倍，禁止普通关闭。
	 * SynchronousQueue 作用就是不存储元素，每个 put 必须等一个 take，
	 * 线程都忙时任务被拒绝，交给备用的线程池（LinkedBlockingQueue，先进先服务）执行。
	 * @return
	 */
	public static AppThreadPoolExecutors createAppDiskThread() {
		// SynchronousQueue holds nothing, so each task starts a new thread until
		// computeThreadSize()*2 threads are busy (8 to 16); a task beyond that is rejected and
		// goes to the backup pool.
		final AppThreadPoolExecutors threadPoolExecutor = new AppThreadPoolExecutors(
				4,//核心线程数 
				computeThreadSize()*2,//最大线程数
				5L, TimeUnit.MILLISECONDS,//保持时间
				new SynchronousQueue<Runnable>(),//同步队列
				decrypt_string.decrypt(new int[]{28627,183,186,160,184,135,187,161,182,178,183}),true);

		//任务被拒绝时交给备用线程池执行
		threadPoolExecutor.setRejectedExecutionHandler(new RejectedExecutionHandler() {
			AppThreadPoolExecutors multiWorkThread;

			@Override
			public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
				// The class lock ensures that concurrent rejections create only one backup pool,
				// which is made on the first rejection and reused afterwards.
				synchronized (AppThreadPoolExecutors.class) {
					if (multiWorkThread == null) {
						// An unbounded LinkedBlockingQueue means the backup pool never runs out of
						// room and runs tasks in arrival order on at most four threads.
						multiWorkThread = new AppThreadPoolExecutors(4, 4, 1,
								TimeUnit.MILLISECONDS,
								new LinkedBlockingQueue<Runnable>(),
								decrypt_string.decrypt(new int[]{50731,92,68,89,64,127,67,89,78,74,79}));
						//核心线程数设置为4个
						multiWorkThread.allowCoreThreadTimeOut(true);
					}
				}
				multiWorkThread.execute(r);
			}
		});
		// Lets even the four core threads end after the 5 ms keep-alive, so an idle pool holds no
		// threads.
		threadPoolExecutor.allowCoreThreadTimeOut(true);

		return threadPoolExecutor;
	}
	/**
	 * 计算线程池的线程数量：cpu核心数，最少为4，最多为8
	 * @return
	 */
	public static int computeThreadSize(){
		//核心数目（一般而言 与cpu数量一致）
		int cpuCores = getCPUSupportThreadSize();
        //根据当前可用核心数/最大核心数
		int maxCoreSize=8;
		// Clamps to the range 4 to 8: 2 cores give 4, 6 give 6, 12 give 8.
		int threadSize = cpuCores>maxCoreSize?maxCoreSize:Math.max(cpuCores, 4);
		String message = decrypt_string.decrypt(new int[]{8860,235,243,238,247,200,244,238,249,253,248,188,
				207,245,230,249,166}) + threadSize;
		Log.e(decrypt_string.decrypt(new int[]{1161,200,249,249,221,225,251,236,232,237,217,230,230,229,
				204,241,236,234,252,253,230,251,250}), message);
		return threadSize;
	}
	/**
	 * network thread
	 * =====================================================
	 * 创建网络请求的线程池
	 * 线程数量固定为4个，禁止普通关闭
	 * @return
	 */
	public static AppThreadPoolExecutors createAppNetThread() {
		int count=4;
		// Four fixed threads; a fifth concurrent task waits in a queue of 128, and once that queue
		// is full the default abort policy makes execute throw RejectedExecutionException.
		final AppThreadPoolExecutors threadPoolExecutor = new AppThreadPoolExecutors(
					count,// 核心线程数(必须>0)
					count,// 最大线程数(必须>0)
					1,// 保持时间(最小为0)
					TimeUnit.SECONDS,
					new LinkedBlockingQueue<Runnable>(AppThreadPoolExecutors.maxTaskSize),
					decrypt_string.decrypt(new int[]{45168,30,21,4,36,24,2,21,17,20}),true);

		// With a 1 second keep-alive, idle core threads exit and are recreated on the next task.
		threadPoolExecutor.allowCoreThreadTimeOut(true);
		return threadPoolExecutor;
	}
    /**
     * 获取cpu数量
     * @return
     */
	public static int getCPUSupportThreadSize(){
		return Runtime.getRuntime().availableProcessors();
	}
}
