/*
 * Pairs a launch of TTDelegateActivity with a callback keyed by URL, then completes that callback
 * when a dispatch for the same URL arrives. In a single process, callbacks live in a synchronized
 * map, and dispatch removes the entry before invoking it, so each registration fires at most once.
 * In multi-process mode, registration and both dispatch variants are handed to pool threads that
 * call a remote service bound through MultiProcessProvider, and the local map is not touched. The
 * expected order is launchDelegateActivity, which registers the callback, followed by
 * dispatchCallback or dispatchCallbackWithData with the same URL.
 */
package com.bytedance.sdk.openadsdk.core.util;

import android.text.TextUtils;

import com.bytedance.sdk.component.thread.PoolConfig;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.RemoteCallback;
import com.bytedance.sdk.openadsdk.core.activity.base.TTDelegateActivity;
import com.bytedance.sdk.openadsdk.core.multipro.ProcessUtils;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.MultiProcessProvider;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.callback.RemoteCallbackProxy;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.callback.AidlCallbackWrapper;
import com.common.decrypt_string;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class CallbackDispatcher {

    /**
     * Keyed by URL, so a second registration for the same URL replaces the first. The synchronized
     * wrapper lets put and remove come from different threads.
     */
    private static final Map<String, Callback2> callbacks = Collections.synchronizedMap(new HashMap<String, Callback2>());

    /**
     * Nothing is registered or launched when the URL is empty or the array is null or empty.
     * Registering before the launch means that, in the single-process path, a completion arriving
     * right after the launch already finds its entry.
     */
    public static void launchDelegateActivity(String url, String[] uriArray, Callback2 callback) {
        if (TextUtils.isEmpty(url) || uriArray == null || uriArray.length <= 0) {
            return;
        }
        registerCallback(url, callback);
        TTDelegateActivity.launch(url, uriArray);
    }

    public static void dispatchCallback(final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // The remote path passes null as data and swallows every failure. It returns before the
        // local map is consulted, so a local registration would never fire here.
        if (ProcessUtils.isMultiProcess()) {
            PoolConfig.getExecutor().execute(new com.bytedance.sdk.component.thread.NamedTask(decrypt_string.decrypt(new int[]{64261,109,100,107,97,105,96,92,96,118}), Thread.NORM_PRIORITY) {
                @Override
                public void run() {
                    try {
                        LogUtils.debug(decrypt_string.decrypt(new int[]{10042,119,79,86,78,83,106,72,85,89,95,73,73}), new StringBuilder().append(decrypt_string.decrypt(new int[]{56753,217,208,223,213,221,212,232,212,194,156,128,74429,218,212,200,140})).append(url).toString());
                        getService().notifyCallback(url, (String) null);
                    } catch (Throwable ignored) {
                    }
                }
            });
            return;
        }

        // Removing before invoking means a repeated dispatch for the same URL finds nothing and
        // does nothing.
        Callback2 callback = removeCallback(url);
        if (callback == null) {
            return;
        }
        callback.onComplete();
    }

    public static void dispatchCallbackWithData(final String url, final String jsonData) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // Same remote forwarding as dispatchCallback, except jsonData is sent along instead of
        // null.
        if (ProcessUtils.isMultiProcess()) {
            PoolConfig.getExecutor().execute(new com.bytedance.sdk.component.thread.NamedTask(decrypt_string.decrypt(new int[]{16529,249,240,255,245,253,244,223,254}), Thread.NORM_PRIORITY) {
                @Override
                public void run() {
                    try {
                        LogUtils.debug(decrypt_string.decrypt(new int[]{31146,231,223,198,222,195,250,216,197,201,207,217,217}), new StringBuilder().append(decrypt_string.decrypt(new int[]{44751,167,174,161,171,163,170,129,160,226,254,86467,164,170,182,242})).append(url).append(decrypt_string.decrypt(new int[]{58708,72280,36,49,38,57,61,39,39,61,59,58,105})).append(jsonData).toString());
                        getService().notifyCallback(url, jsonData);
                    } catch (Throwable ignored) {
                    }
                }
            });
            return;
        }

        Callback2 callback = removeCallback(url);
        if (callback == null) {
            return;
        }
        // The local path hands jsonData to the single-argument onComplete.
        callback.onComplete(jsonData);
    }

    /**
     * A null callback or empty URL is ignored, so a launch can proceed with nothing waiting for
     * it.
     */
    private static void registerCallback(final String url, final Callback2 callback) {

        if (TextUtils.isEmpty(url) || callback == null) {
            return;
        }

        // Across processes the callback is registered with the remote service, otherwise kept locally
        if (ProcessUtils.isMultiProcess()) {
            PoolConfig.submit(new com.bytedance.sdk.component.thread.NamedTask(decrypt_string.decrypt(new int[]{19392,161,164,164,140,169,179,180,165,174,165,178})) {
                @Override
                public void run() {
                    try {
                        LogUtils.info(decrypt_string.decrypt(new int[]{5830,139,179,170,178,175,150,180,169,165,163,181,181}),
                                decrypt_string.decrypt(new int[]{12825,126,124,109,85,112,106,109,124,119,124,107,84,120,119,120,126,124,107,49,48,55,107,124,126,112,106,109,124,107,73,124,107,116,112,106,106,112,118,119,85,112,106,109,124,119,124,107,55,55,55}));
                        // The callback is wrapped in AidlCallbackWrapper so it can be handed
                        // across the binder. Failures are printed and logged, not rethrown.
                        getService().addCallback(url, new AidlCallbackWrapper(callback));
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                        LogUtils.info(decrypt_string.decrypt(new int[]{5830,139,179,170,178,175,150,180,169,165,163,181,181}), throwable.toString());
                    }
                }
            }, Thread.NORM_PRIORITY);
        } else {
            callbacks.put(url, callback);
        }
    }

    /**
     * An empty URL returns null without touching the map, which callers treat as nothing to
     * dispatch.
     */
    private static Callback2 removeCallback(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return callbacks.remove(url);
    }

    private static RemoteCallback service;
    /**
     * Bound lazily on first use from MultiProcessProvider binder 4, then reused for later
     * registrations and dispatches.
     */
    private static RemoteCallback getService() {
        if (service == null) {
            service = RemoteCallbackProxy.asInterface(MultiProcessProvider.getInstance(AdSdkContext.getContext()).getBinder(4));
        }
        return service;
    }


    /**
     * The no-argument onComplete serves dispatchCallback, and the String overload receives the
     * jsonData given to dispatchCallbackWithData.
     */
    public interface Callback2 {
        void onComplete();

        void onComplete(String url);
    }

}
