/*
 * Creates the process-wide executors once, at class load, and exposes each under several field
 * names that all point at the same object. Background work shares one cached pool. Two
 * single-thread executors each run their tasks one at a time, in the order submitted. One
 * single-thread scheduler handles delayed and periodic work, and each thread factory only sets the
 * thread's name.
 */
package com.qq.ads.comm.plugin.util;

import com.common.decrypt_string;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

public class ThreadPools {
  /**
   * A cached pool reuses idle threads and starts a new one when none is free, so many tasks
   * submitted at once can each get their own thread.
   */
  private static final ExecutorService cachedPool = Executors.newCachedThreadPool(new ThreadFactory() {
    @Override
    public Thread newThread(Runnable r) {
      return new Thread(r, decrypt_string.decrypt(new int[]{58274, 229, 230, 246, 253, 235, 237, 253, 246, 234, 240, 231, 227, 230}));
    }
  });
  public static final ExecutorService cachedExecutor = cachedPool;
  /**
   * Two separate single-thread executors mean a slow task on one never holds up the other's queue.
   */
  public static final ExecutorService singleThreadPool = Executors.newSingleThreadExecutor(new ThreadFactory() {
    @Override
    public Thread newThread(Runnable r) {
      return new Thread(r, decrypt_string.decrypt(new int[]{16512, 199, 196, 212, 223, 211, 201, 206, 199, 204, 197, 223, 212, 200, 210, 197, 193, 196}));
    }
  });
  public static final ExecutorService singleThreadPool2 = Executors.newSingleThreadExecutor(new ThreadFactory() {
    @Override
    public Thread newThread(Runnable r) {
      return new Thread(r, decrypt_string.decrypt(new int[]{13073, 86, 85, 69, 78, 93, 94, 80, 85, 78, 80, 85, 78, 69, 89, 67, 84, 80, 85}));
    }
  });
  /**
   * One thread serves every scheduled task, so a long task pushes back the ones due after it.
   */
  public static final ScheduledExecutorService scheduledPool = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
    @Override
    public Thread newThread(Runnable r) {
      return new Thread(r, decrypt_string.decrypt(new int[]{11998, 153, 154, 138, 129, 141, 157, 150, 155, 154, 139, 146, 155, 140, 129, 138, 150, 140, 155, 159, 154}));
    }
  });
  /**
   * Alias of scheduledPool; shutting down any alias shuts down the shared pool for every caller.
   */
  public static final ScheduledExecutorService scheduledExecutor = scheduledPool;
  /** The names that callers use for the two shared pools: background work and delayed work. */
  public static final ExecutorService executor = cachedPool, EXECUTOR = cachedPool, BACKGROUND = cachedPool,
      BACKGROUND_EXECUTOR = cachedPool, backgroundExecutor = cachedPool, defaultExecutor = cachedPool,
      ioExecutor = cachedPool, sharedExecutor = cachedPool, taskExecutor = cachedPool, workExecutor = cachedPool;
  public static final ScheduledExecutorService scheduler = scheduledPool, SCHEDULER = scheduledPool;
}
