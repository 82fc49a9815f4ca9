/*
 * Exposes a process-wide ThreadService singleton that forwards every call to a replaceable
 * delegate, by default RealThreadService. The default lazily creates one main-thread Handler, one
 * disk pool and one network pool, guarded by the AppThreadService class lock. unInit closes both
 * pools and clears them, so the next request builds fresh ones. Scheduled executors,
 * HandlerThreads and core pools are made new on each call and belong to the caller.
 */
package com.valtevio.ydtxcore.thread;

import android.os.Handler;
import android.os.HandlerThread;

import com.common.decrypt_string;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

// 线程池的引用 + mainthread,work thread处理
class AppThreadService implements ThreadService{
	
	/**
	 * Created when the class loads, so getService returns the same instance every time.
	 */
	private static final AppThreadService service=new AppThreadService();
	
	public static AppThreadService getService(){
		return service;
	}

	private AppThreadService() {
	}
	
	private  static class  RealThreadService implements ThreadService{
		
		//主线程载体
		private volatile AppMainThread  mainThread=null;
		
		//网络请求线程池
		private AppThreadPoolExecutors netWorkThread=null;
		
		//磁盘写线程
		private AppThreadPoolExecutors diskWorkThread=null;
		
        /**
         * 是否属于主线程
         */
		@Override
		public boolean isMainThread() {
			//调用主线程的校验方法
			return AppMainThread.isMainThread();
		}
		
		@Override
		public Handler mainThread() {
			// The unlocked check skips the lock once the Handler exists; the second check inside
			// the lock stops two threads from both creating one.
			if(mainThread==null){
				synchronized (AppThreadService.class) {
					if(mainThread==null){
						mainThread=new AppMainThread();
					}
				}
			}
			//单例，如果有，直接用，如果没有，new
			return mainThread;
		}

		@Override
		public java.util.concurrent.ExecutorService workThreads() {
			// The whole check-and-create runs under the lock, so concurrent callers share one
			// pool; after unInit the field is null and a new pool is made.
			synchronized (AppThreadService.class) {
				if(diskWorkThread==null){
					diskWorkThread=AppThreadPoolExecutors.createAppDiskThread();
				}
				return diskWorkThread;
			}
		}

		@Override
		public java.util.concurrent.ExecutorService netThreads() {
			synchronized (AppThreadService.class) {
				if(netWorkThread==null){
					netWorkThread=AppThreadPoolExecutors.createAppNetThread();
				}
				return netWorkThread;
			}
		}
		
		@Override
		public ScheduledExecutorService newScheduleThread(int corePoolSize,String name) {
			// Each call makes a new scheduled pool whose threads are named from the prefixed name
			// plus a counter.
			return Executors.newScheduledThreadPool(corePoolSize, new AppThreadPoolExecutors.ThreadFactoryImpl(decrypt_string.decrypt(new int[]{42995,190,176})+name));
		}

		@Override
		public HandlerThread newHandlerThread(String name) {
			// Returned unstarted; the caller must call start() before using its Looper.
			return new HandlerThread(decrypt_string.decrypt(new int[]{7282,63,49})+name);
		}

		@Override
		public ExecutorService newCoreThread(int coreCount, String threadName) {
			// Unlike the shared pools, this one has forbidQuit false, so the caller's shutdown()
			// works.
			AppThreadPoolExecutors avgNetWorkThread=new AppThreadPoolExecutors(coreCount,coreCount,
					1,//存活时间
					TimeUnit.SECONDS,//时间单位
					new LinkedBlockingQueue<Runnable>(AppThreadPoolExecutors.maxTaskSize),threadName);
			
			// Once all coreCount threads are busy and 128 tasks are queued, further tasks are
			// dropped silently instead of throwing.
			avgNetWorkThread.setRejectedExecutionHandler(new ThreadPoolExecutor.DiscardPolicy());

			avgNetWorkThread.allowCoreThreadTimeOut(true);

			return avgNetWorkThread;
		}

		@Override
		public void unInit() {
			// Each pool is closed in its own try, so a failure on one still lets the other close;
			// forceShutdown is needed because both pools forbid normal shutdown.
			synchronized (AppThreadService.class) {
				//外发网络请求线程池池
				try {
					if(netWorkThread!=null){
						netWorkThread.forceShutdown();					
					}
					netWorkThread=null;
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				//磁盘写线程池池
				try {
					if(diskWorkThread!=null){
						diskWorkThread.forceShutdown();					
					}
					diskWorkThread=null;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}	
	}

	// 实际执行各项调用的服务
	private ThreadService proxy=new RealThreadService();

	/**
	 * Replaces the delegate for every later call made through this singleton.
	 */
	public void setProxy(ThreadService proxy) {
		this.proxy = proxy;
	}

	@Override
	public boolean isMainThread() {
		return proxy.isMainThread();
	}

	@Override
	public Handler mainThread() { 
		return proxy.mainThread();
	}

	@Override
	public ExecutorService workThreads() {
		return proxy.workThreads();
	}

	@Override
	public ExecutorService netThreads() {
		return proxy.netThreads();
	}

	@Override
	public ScheduledExecutorService newScheduleThread(int corePoolSize,String name) {
		return proxy.newScheduleThread(corePoolSize,name);
	}

	@Override
	public HandlerThread newHandlerThread(String name) {
		return proxy.newHandlerThread(name);
	}

	@Override
	public ExecutorService newCoreThread(int coreCount,String taskName) {
		return proxy.newCoreThread(coreCount, taskName);
	}

	@Override
	public void unInit() {
		proxy.unInit();
	}
}
