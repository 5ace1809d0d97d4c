/*
 * A single shared instance passes every ThreadService call to a replaceable delegate, which is
 * RealThreadService by default. The real service creates the shared disk pool and network pool on
 * first request, under the AppThreadService class lock, and returns the same pool until unInit.
 * unInit force-shuts both pools and clears them, so the next request builds new ones. Scheduled
 * pools, handler threads and core pools are created fresh on each call and belong to the caller.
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

class AppThreadService implements ThreadService {

	private static final AppThreadService service = new AppThreadService();
	//通过代理的方式，隐藏实际的类，里面的实际类负责实现线程逻辑
	private ThreadService proxy = new RealThreadService();

	public static AppThreadService getService() {
		return service;
	}

	private AppThreadService() {

	}

	/**
	 * Later calls go to the new delegate. The pools held by the previous delegate are not shut
	 * down by this call.
	 */
	public void setProxy(ThreadService proxy) {
		this.proxy = proxy;
	}

	public boolean isMainThread() {
		return proxy.isMainThread();
	}

	public void unInit() {
		proxy.unInit();
	}

	public android.os.Handler mainThread() {
		return proxy.mainThread();
	}

	public java.util.concurrent.ExecutorService workThreads() {
		return proxy.workThreads();
	}

	public java.util.concurrent.ExecutorService netThreads() {
		return proxy.netThreads();
	}

	public ScheduledExecutorService newScheduleThread(int threadCount,
                                                      String threadName) {
		return proxy.newScheduleThread(threadCount, threadName);
	}

	public HandlerThread newHandlerThread(String threadName) {
		return proxy.newHandlerThread(threadName);
	}

	public ExecutorService newCoreThread(int poolSize, String threadName) {
		return proxy.newCoreThread(poolSize, threadName);
	}

	private static class RealThreadService implements ThreadService {
		private AppMainThread mainThread = null;
		private AppThreadPoolExecutors netWorkThread = null;
		private AppThreadPoolExecutors diskWorkThread = null;//实际的工人，也就是真正执行任务的类

		public boolean isMainThread() {
			return AppMainThread.isMainThread();
		}

		//主线程的handler
		public Handler mainThread() {
			// The handler is created on the first call and reused afterwards.
			if (mainThread == null) {
				synchronized (AppThreadService.class) {
					mainThread = new AppMainThread();
				}
			}
			return mainThread;
		}

		public ExecutorService workThreads() {
			// The lock covers both the null check and the creation, so concurrent first callers
			// get the same pool.
			synchronized (AppThreadService.class) {
				if (diskWorkThread == null) {
					diskWorkThread = AppThreadPoolExecutors.createAppDiskThread();
				}
				return diskWorkThread;
			}
		}

		public ExecutorService netThreads() {
			synchronized (AppThreadService.class) {
				if (netWorkThread == null) {
					netWorkThread = AppThreadPoolExecutors.createAppNetThread();
				}
				return netWorkThread;
			}
		}


		public ScheduledExecutorService newScheduleThread(int threadCount,
				String threadName) {
			// Each call creates a new scheduled pool that the caller must shut down; the fixed
			// prefix plus threadName becomes the factory's thread name.
			return Executors.newScheduledThreadPool(
					threadCount,
					new AppThreadPoolExecutors.ThreadFactoryImpl(decrypt_string.decrypt(new int[]{58973,16,30}) + threadName));
		}

		public HandlerThread newHandlerThread(String threadName) {
			// The HandlerThread is returned unstarted, so the caller must call start() before
			// using its looper.
			return new HandlerThread(decrypt_string.decrypt(new int[]{57885,80,94}) + threadName);
		}

		public ExecutorService newCoreThread(int poolSize, String threadName) {
			// Fixed size with a queue of 128. For example, with poolSize 2, two tasks run and 128
			// wait; DiscardPolicy then silently drops the 131st. Built with the forbid flag off,
			// so ordinary shutdown works.
			AppThreadPoolExecutors threadPool = new AppThreadPoolExecutors(
					poolSize, poolSize, 1, TimeUnit.SECONDS,
					new LinkedBlockingQueue<Runnable>(128), threadName);
			threadPool
					.setRejectedExecutionHandler(new ThreadPoolExecutor.DiscardPolicy());
			threadPool.allowCoreThreadTimeOut(true);
			return threadPool;
		}

		public void unInit() {
			synchronized (AppThreadService.class) {
				// Separate try blocks let a failure on the network pool still allow the disk pool
				// to shut down. Nulling each field makes the next workThreads or netThreads call
				// create a fresh pool.
				try {
					if (netWorkThread != null) {
						netWorkThread.forceShutdown();
					}
					netWorkThread = null;
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					if (diskWorkThread != null) {
						diskWorkThread.forceShutdown();
					}
					diskWorkThread = null;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
