/*
 * Builds thread pools whose ordinary shutdown calls can be switched off, plus factories for a disk
 * pool and a network pool and a thread factory that names its threads. Both factory pools set the
 * forbid flag, so only forceShutdown stops them. The disk pool queues nothing: a task arrives
 * while every thread up to the maximum is busy, and the rejection handler passes it to a second
 * pool. That pool is made on first need and has four threads and an unbounded queue. The network
 * pool runs four threads over a queue bounded by maxTaskSize.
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

/**
 * 线程池框架自带的类，对其进行个性化定制
 */


public class AppThreadPoolExecutors extends ThreadPoolExecutor {

	/**
	 * Capacity of the network pool's queue. That pool sets no rejection handler, so the executor's
	 * default abort policy applies: once 4 tasks are running and 128 are waiting, the next execute
	 * throws RejectedExecutionException.
	 */
	public static final int maxTaskSize = 128; //最大任务数量
	public static final String TAG = "AppThreadPoolExecutors";
	/**
	 * When true, shutdown and shutdownNow do nothing, and only forceShutdown can stop the pool.
	 */
	private boolean forbidQuit;

	public AppThreadPoolExecutors(int corePoolSize, int maximumPoolSize,
                                  long keepAliveTime, TimeUnit unit,
                                  BlockingQueue<Runnable> workQueue, String name, boolean shutDownForbid) {
		this(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, new ThreadFactoryImpl(name),shutDownForbid);
	}

	public AppThreadPoolExecutors(int corePoolSize, int maximumPoolSize,
                                  long keepAliveTime, TimeUnit unit,
                                  BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory, boolean shutDownForbid) {
		super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
		this.forbidQuit = shutDownForbid;
	}

	/**
	 * Defaults to a pool that can be shut down normally, as used by the overflow pool and by pools
	 * from newCoreThread.
	 */
	public AppThreadPoolExecutors(int corePoolSize, int maximumPoolSize,
			long keepAliveTime, TimeUnit unit,
			BlockingQueue<Runnable> workQueue, String name){
		this(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, name, false);
	}

	@Override
	public void shutdown() {
		if (!forbidQuit) {
			super.shutdown();
		}
	}

	@Override
	public List<Runnable> shutdownNow() {
		if (!forbidQuit) {
			return super.shutdownNow();
		} else {
			// A blocked shutdownNow returns null rather than an empty list, so callers must check
			// for null before using the result.
			return null;
		}
	}

	/**
	 * 这是彻底关闭线程池的方法
	 */
	public void forceShutdown() {
		// Calls the parent shutdown directly, which skips the forbid check above; tasks already
		// queued still run to completion.
		super.shutdown();
	}


	public static AppThreadPoolExecutors createAppDiskThread(){
		int coreThreadSize = computeThreadSize();
		//前五个参数分别代表 核心线程数 最大线程数 存活时间 存活时间的单位 任务队列
		AppThreadPoolExecutors threadPool = new AppThreadPoolExecutors(4,
				coreThreadSize * 2,
				5, TimeUnit.MILLISECONDS,
				new SynchronousQueue<Runnable>(),
				decrypt_string.decrypt(new int[]{20667,223,210,200,208,239,211,201,222,218,223}), true);

		threadPool.setRejectedExecutionHandler(new RejectedExecutionHandler() {
			// One overflow pool per disk pool. It stays null until the first rejection.
			AppThreadPoolExecutors multiWorkThread = null;

			@Override
			public void rejectedExecution(Runnable r,
					ThreadPoolExecutor executor) {
				//当最大线程数不够时，走这里
				synchronized (AppThreadPoolExecutors.class) {
					// Creation happens under the class lock, so two rejections at the same moment
					// build the pool only once.
					if (multiWorkThread == null) {
						multiWorkThread = new AppThreadPoolExecutors(4, 4,
								1, TimeUnit.MILLISECONDS,
								new LinkedBlockingQueue<Runnable>(),
								decrypt_string.decrypt(new int[]{32106,29,5,24,1,62,2,24,15,11,14}));
						// With a 1 ms keep-alive this lets idle overflow threads exit almost at
						// once.
						multiWorkThread.allowCoreThreadTimeOut(true);
					}
				}
				multiWorkThread.execute(r);
			}
		});
		// Core threads also time out after 5 ms idle, so the disk pool can drop to zero threads.
		threadPool.allowCoreThreadTimeOut(true);

		return threadPool;
	}

    public static int computeThreadSize() {
        int processors = getCPUSupportThreadSize();
         // Clamps the result to the range 4 to 8. With 2 processors, max(2,4) gives 4; with 16
         // processors, 16 is cut to 8.
         int recommendSize = Math.max(processors, 4);
         if (recommendSize > 8) {
             recommendSize = 8;
         }
        Log.e(decrypt_string.decrypt(new int[]{9326,47,30,30,58,6,28,11,15,10,62,1,1,2,43,22,11,13,27,26,1,28,29}), decrypt_string.decrypt(new int[]{27887,152,128,157,132,187,135,157,138,142,139,207,188,134,149,138,213}) + recommendSize);
         return recommendSize;
     }

	public static AppThreadPoolExecutors createAppNetThread(){

		AppThreadPoolExecutors threadPool = new AppThreadPoolExecutors(4, 4,
				1, TimeUnit.SECONDS,
				new LinkedBlockingQueue<Runnable>(maxTaskSize), decrypt_string.decrypt(new int[]{55347,93,86,71,103,91,65,86,82,87}), true);
		threadPool.allowCoreThreadTimeOut(true);
		return threadPool;
	}

    public static int getCPUSupportThreadSize() {
        Runtime runtime = Runtime.getRuntime();
        return runtime.availableProcessors();
    }

	public static class ThreadFactoryImpl implements ThreadFactory {//继承了接口之后，必须要实现接口中的方法

		/**
		 * Starts at 0 and rises by one per thread, so each thread from one factory gets a distinct
		 * suffix.
		 */
		private final AtomicInteger total = new AtomicInteger();
		private String threadName = decrypt_string.decrypt(new int[]{18050,230,231,228,227,247,238,246});
		public final static String prex = "MC";

		/**
		 * An empty or null name keeps the default threadName.
		 */
		public ThreadFactoryImpl(String name){
			if(!TextUtils.isEmpty(name)){
				threadName = name;
			}
		}

		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r,createThreadName());
			// A new thread inherits daemon status from the thread that creates it, so the flag is
			// cleared here.
			if (thread.isDaemon()) {
				thread.setDaemon(false);
			}
			thread.setPriority(Thread.MAX_PRIORITY);
			return thread;
		}

		private String createThreadName(){
			// The name is a fixed prefix, a separator, threadName, the separator again, then the
			// counter value.
			return new StringBuffer().append(decrypt_string.decrypt(new int[]{25811,158,144})).append(decrypt_string.decrypt(new int[]{62245,122})).append(threadName).append(decrypt_string.decrypt(new int[]{62245,122})).append(total.getAndIncrement()).toString();
		}
	}
}
