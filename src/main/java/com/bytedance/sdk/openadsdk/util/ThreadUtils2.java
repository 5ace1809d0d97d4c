/*
 * Helpers for picking the thread a Runnable runs on: it runs at once when already on the main
 * looper, and is otherwise posted to MainHandler. The class also passes NamedTask registration
 * through to PoolConfig, and background work through to TaskExecutor.
 */
package com.bytedance.sdk.openadsdk.util;

import android.os.Looper;

import com.bytedance.sdk.component.thread.NamedTask;
import com.bytedance.sdk.component.thread.PoolConfig;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.MainHandler;
import com.common.decrypt_string;

public class ThreadUtils2 {

    public static boolean isMainThread() {
        // A thread without a looper has a null myLooper, so it compares unequal and counts as not
        // main.
        return Looper.getMainLooper() == Looper.myLooper();
    }

    public static void runOnMainThread(Runnable r) {
        if (isMainThread()) {
            r.run();
        } else {
            MainHandler.getHandler().post(r);
        }
    }

    public static void registerCallback(NamedTask task) {
        PoolConfig.register(task);
    }

    public static void unregisterCallback(NamedTask task) {
        PoolConfig.unregister(task);
    }

    public static void runByPolicy(Runnable r) {
        // When this flag is true, r runs at once on whatever thread called, including a background
        // thread.
        boolean async = AdSdkContext.getSettings().isDirectRunEnabled();

        String msg = decrypt_string.decrypt(new int[]{54861, 46, 63, 40, 44, 57, 40, 109, 44, 41, 109, 4, 2, 109, 112, 109}) + async;
        LogUtils.info(decrypt_string.decrypt(new int[]{50493, 73, 85, 79, 88, 92, 89, 16, 77, 69, 79}), msg);
        // When the flag is false and the caller is off the main thread, r is posted and runs later
        // on the main looper.
        if (async || isMainThread()) {
            r.run();
        } else {
            MainHandler.getHandler().post(r);
        }
    }

    /** Runs r on the SDK's background task thread. */
    public static void execute(Runnable r) {
        com.bytedance.sdk.openadsdk.executor.TaskExecutor.execute(r);
    }

    /** Runs r on the main thread after the current work, even when called there. */
    public static void post(Runnable r) {
        MainHandler.getHandler().post(r);
    }

    public static void runOnUiThread(Runnable r) {
        // Behaves exactly like runOnMainThread: inline on the main thread, otherwise posted.
        runOnMainThread(r);
    }
}
