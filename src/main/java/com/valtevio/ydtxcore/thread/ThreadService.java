package com.valtevio.ydtxcore.thread;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

/**
 * The threads the SDK runs its work on: the main-thread handler, the shared disk and network
 * pools, and new pools or handler threads for a caller.
 */
public interface ThreadService {
	boolean isMainThread();

	void unInit();

	Handler mainThread();

	ExecutorService workThreads();

	ExecutorService netThreads();

	ScheduledExecutorService newScheduleThread(int threadCount, String threadName);

	HandlerThread newHandlerThread(String threadName);

	ExecutorService newCoreThread(int poolSize, String threadName);
}
