/*
 * Hands out one looper thread per name, plus a shared executor for work with no named thread. Each
 * thread is created on first use and kept in a map until its handler quits after sitting idle. The
 * posting methods look up or create the named handler. When a send is refused, they look the
 * handler up again and send to that one. The map and handler creation share the instance lock, so
 * two callers with one name share one thread.
 */
package com.vivo.ic.dm.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.common.decrypt_string;
import com.vivo.ic.VLog;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class HandlerManager {

	private static final String TAG = "VThread";

	private final ExecutorService executor;
	private final ConcurrentHashMap<String, AutoFinishHandler> handlers = new ConcurrentHashMap<String, AutoFinishHandler>();

	private static HandlerManager instance;

	/**
	 * The SynchronousQueue hands each task straight to a thread, so a task that finds no idle
	 * thread starts a new one with no upper limit; with core timeout on, every thread ends after
	 * ten idle seconds.
	 */
	private HandlerManager() {
		SynchronousQueue<Runnable> queue = new SynchronousQueue<Runnable>();
		// THREAD_FACTORY is declared lower down but is already set by now, because instances are
		// only built through getInstance after the class has initialised.
		ThreadPoolExecutor e = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE,
				KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, queue, THREAD_FACTORY);
		e.allowCoreThreadTimeOut(true);

		executor = e;
	}

	public static synchronized HandlerManager getInstance() {
		if (instance == null) {
			instance = new HandlerManager();
		}
		return instance;
	}

	public ExecutorService getExecutor() {
		return executor;
	}

	private synchronized Handler getHandler(String threadName) {
		Handler h = handlers.get(threadName);
		if (h == null) {
			VLog.d(decrypt_string.decrypt(new int[]{43732, 130, 128, 188, 166, 177, 181, 176}),
					decrypt_string.decrypt(new int[]{26874, 153, 136, 159, 155, 142, 159, 218, 146, 155, 148,
							158, 150, 159, 136, 218, 149, 156, 218}) + threadName);
			HandlerThread t = new NamedHandlerThread(threadName);
			t.start();
			h = new AutoFinishHandler(threadName, t.getLooper());
			handlers
					.put(threadName, (AutoFinishHandler) h);
		}
		return h;
	}

	void releaseHandler(String threadName) {
		synchronized (this) {
			VLog.d(decrypt_string.decrypt(new int[]{18513, 7, 5, 57, 35, 52, 48, 53}),
					decrypt_string.decrypt(new int[]{35231, 254, 234, 235, 240, 191, 237, 250, 242, 240, 233, 250,
							191, 247, 254, 241, 251, 243, 250, 237, 191, 235, 230, 239, 250, 191}) + threadName);
			// The entry is removed before the looper stops and under the same lock as getHandler,
			// so a later lookup for this name never returns the stopping handler.
			Handler h = handlers.remove(threadName);
			if (h != null && h.getLooper() != null) {
				h.getLooper().quit();
			}
		}
	}

	public void post2(Runnable r, String threadName) {
		Handler h = getHandler(threadName);
		// A post is refused when the looper is quitting; by then releaseHandler has dropped the
		// entry, so the retry goes to a newly created thread.
		if (!h.post(r)) {
			getHandler(threadName).post(r);
		}
	}

	public void postDelayed2(Runnable r, String threadName, long delayMillis) {
		Handler h = getHandler(threadName);
		if (!h.postDelayed(r, delayMillis)) {
			getHandler(threadName).postDelayed(r, delayMillis);
		}
	}

	public void postUnique(Runnable r, String threadName, int what) {
		Handler h = getHandler(threadName);
		// Drops pending messages with the same what on this thread, so the new task replaces an
		// earlier one.
		h.removeMessages(what);

		Message m = Message.obtain(h, r);
		m.what = what;
		if (!h.sendMessage(m)) {
			// Retries by recursion until a send is accepted; each try looks the handler up again.
			postUnique(r, threadName, what);
		}
	}

	public void postUniqueDelayed(Runnable r, String threadName, int what, long delayMillis) {
		Handler h = getHandler(threadName);
		h.removeMessages(what);

		Message m = Message.obtain(h, r);
		m.what = what;
		if (!h.sendMessageDelayed(m, delayMillis)) {
			postUniqueDelayed(r, threadName, what, delayMillis);
		}
	}

	public void execute(Runnable r) {
		executor.execute(r);
	}

	private static final int CORE_POOL_SIZE = 4;
	private static final int MAX_POOL_SIZE = Integer.MAX_VALUE;
	private static final int KEEP_ALIVE_SECONDS = 10;

	private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
		private final AtomicInteger threadNumber = new AtomicInteger(1);

		@Override
		public Thread newThread(Runnable r) {
			return new PriorityThread(r,
					decrypt_string.decrypt(new int[]{19767, 83, 88, 64, 89, 91, 88, 86, 83, 104, 67, 86, 68, 92, 23, 20})
					+ threadNumber.getAndIncrement());
		}
	};

	public static final int MODE_SINGLE = 0x1;
	public static final int MODE_MULTI = 0x2;

}
