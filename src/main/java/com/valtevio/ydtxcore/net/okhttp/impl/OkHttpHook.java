/*
 * Replaces an executor held in a static field of a class loaded by name with one shared
 * single-thread executor. hookConnectionPool tries a first class name and falls back to a second
 * only if loading the first throws. setProxyConnectionPool then assigns the first declared field
 * whose type is an Executor. getProxyExecutor creates that executor lazily, so every hooked field
 * receives the same instance.
 */
package com.valtevio.ydtxcore.net.okhttp.impl;

import android.util.Log;

import com.common.decrypt_string;

import java.lang.reflect.Field;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.internal.Util;

/**
 * Replaces the executor of the connection pool class with a single-thread executor.
 */
public class OkHttpHook {
    private final static String TAG = "OkHttpHook";
    private volatile static ExecutorService connection_pool_proxy = null;

    public static void hook() {
        hookConnectionPool();
    }

    private static synchronized void hookAndroidFrameworkOkhttp() {
    }

    public static synchronized void hookConnectionPool() {
        Class clazz = null;
        try {
            clazz = Class.forName(decrypt_string.decrypt(new int[]{40211, 124, 120, 123, 103, 103, 99, 32, 61,
                    122, 125, 103, 118, 97, 125, 114, 127, 61, 112, 124, 125, 125, 118, 112, 103, 122, 124,
                    125, 61, 65, 118, 114, 127, 80, 124, 125, 125, 118, 112, 103, 122, 124, 125, 67, 124,
                    124, 127}));
            // If the first class loads but the assignment fails inside setProxyConnectionPool,
            // clazz is already set and the fallback name is not tried.
            setProxyConnectionPool(clazz);
        } catch (Exception e) {
        }
        if (clazz == null) {
            try {
                setProxyConnectionPool(Class.forName(decrypt_string.decrypt(new int[]{40449,
                        110, 106, 105, 117, 117, 113, 50, 47, 66, 110, 111, 111, 100, 98, 117,
                        104, 110, 111, 81, 110, 110, 109})));
            } catch (Exception e) {
            }
        }
    }

    private static void setProxyConnectionPool(Class clazz) {
        if (clazz == null) {
            return;
        }
        try {
            // Only the first Executor-typed field is replaced. set(null, ...) needs a static
            // field, and any exception ends the whole loop with a printed stack trace.
            for (Field field : clazz.getDeclaredFields()) {
                if (Executor.class.isAssignableFrom(field.getType())) {
                    field.setAccessible(true);
                    field.set(null, getProxyExecutor());
                    Log.i(decrypt_string.decrypt(new int[]{36879, 64, 100, 71, 123, 123, 127, 71, 96, 96, 100})
                            , decrypt_string.decrypt(new int[]{24821, 133, 135, 154, 141, 140, 213, 154, 158, 157,
                                    129, 129, 133, 170, 150, 129, 170, 133, 154, 154, 153}));
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Uses double-checked locking on a volatile field. One core and maximum thread with an
     * unbounded queue means tasks run one at a time in submission order, and extra tasks wait in
     * the queue instead of being rejected. The thread factory marks its threads as daemon, so they
     * do not keep the process alive.
     */
    private static ExecutorService getProxyExecutor() {
        if (connection_pool_proxy == null) {
            synchronized (OkHttpHook.class) {
                if (connection_pool_proxy == null) {
                    TimeUnit units = TimeUnit.SECONDS;
                    LinkedBlockingQueue queue = new LinkedBlockingQueue();
                    ThreadFactory threadFactory = Util.threadFactory(
                            decrypt_string.decrypt(
                                    new int[]{21939, 254, 240, 236, 252, 216, 251, 199, 199, 195, 236,
                                            240, 220, 221, 221, 214, 208, 199, 218, 220, 221, 227, 220, 220, 223})
                            , true);
                    connection_pool_proxy = new ThreadPoolExecutor
                            (1, 1, 0, units, queue, threadFactory);
                }
            }
        }
        return connection_pool_proxy;
    }
}
