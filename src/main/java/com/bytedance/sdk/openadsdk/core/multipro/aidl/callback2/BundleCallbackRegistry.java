/*
 * Maps each string key to a RemoteCallbackList holding one BundleCallback and lets another process
 * request a Bundle from it synchronously. registerBundleCallback replaces any list under the key.
 * handleCall forwards to handleRequest, which, under the instance lock, finds the list (removing
 * it for one decoded message), asks each live callback for a Bundle when the message matches
 * another constant, and returns the reply.
 */
package com.bytedance.sdk.openadsdk.core.multipro.aidl.callback2;

import android.os.Bundle;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.bytedance.sdk.openadsdk.core.BundleCallback;
import com.common.decrypt_string;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class BundleCallbackRegistry extends AidlCallbackBase {
    private static volatile BundleCallbackRegistry instance;
    private static final Map<String, RemoteCallbackList<BundleCallback>> callbacks = Collections.synchronizedMap(new HashMap<String, RemoteCallbackList<BundleCallback>>());

    public static BundleCallbackRegistry getInstance() {
        if (instance == null) {
            synchronized (BundleCallbackRegistry.class) {
                if (instance == null) {
                    instance = new BundleCallbackRegistry();
                }
            }
        }
        return instance;
    }

    @Override
    public void registerBundleCallback(String key, BundleCallback cb) throws RemoteException {
        RemoteCallbackList<BundleCallback> callback = new RemoteCallbackList<>();
        callback.register(cb);
        callbacks.put(key,callback);
    }

    @Override
    public Bundle handleCall(String key, String msg, Bundle data) throws RemoteException {
        return handleRequest(key, msg, data);
    }

    private Bundle handleRequest(String key, String msg, Bundle data) {
        synchronized (this) {
            RemoteCallbackList<BundleCallback> callback;
            // Starts as an empty Bundle, so every early return and every swallowed failure still
            // hands the caller a non-null result.
            Bundle bundle = new Bundle();
            try {
                if (callbacks == null) {
                    return bundle;
                }
                if (decrypt_string.decrypt(new int[]{33894, 20, 3, 5, 31, 5, 10, 3, 52, 3, 21}).equals(msg)) {
                    // Removing the entry means later calls for this key get the empty Bundle.
                    callback = callbacks.remove(key);
                } else {
                    callback = callbacks.get(key);
                }
                if (callback == null) {
                    return bundle;
                }
                int N = callback.beginBroadcast();
                for (int i = 0; i < N; i++) {
                    // a failing callback must not stop the broadcast
                    try {
                        BundleCallback broadcastItem = callback.getBroadcastItem(i);
                        if (broadcastItem != null) {
                            if (decrypt_string.decrypt(new int[]{23915, 12, 14, 31, 59, 7, 10, 18, 42, 12, 10, 2, 5, 40, 4, 5, 15, 2, 31, 2, 4, 5}).equals(msg)) {
                                // Each matching callback overwrites bundle, so with several items
                                // only the last reply is returned. The int argument is read from
                                // data and is 0 when its key is absent.
                                bundle = broadcastItem.requestBundle(data.getInt(decrypt_string.decrypt(new int[]{14041, 186, 184, 181, 181, 187, 184, 186, 178, 134, 188, 161, 173, 171, 184, 134, 178, 188, 160, 134, 183, 188, 161, 173, 134, 169, 181, 184, 160, 134, 184, 190, 184, 176, 183, 134, 186, 182, 172, 183, 173})));
                            }
                        }
                    } catch (Throwable ignored) {
                    }
                }
                callback.finishBroadcast();
                // kill runs after finishBroadcast and only for this decoded message.
                if (decrypt_string.decrypt(new int[]{49210, 72, 95, 89, 67, 89, 86, 95, 104, 95, 73}).equals(msg)) {
                    callback.kill();
                }
            } catch (Throwable ignored) {
            }
            return bundle;
        }
    }
}
