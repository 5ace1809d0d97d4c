/*
 * Routes ad lifecycle events that arrive through AIDL calls to listeners registered under an md5
 * key. A single lazily created instance shares one static synchronized map with every instance of
 * the class. registerAdEventListener stores a fresh list holding just the given listener.
 * dispatchEvent looks up the key's list, broadcasts to it and calls the one listener method that
 * the action string selects. Registration and dispatch lock the same object, so they never
 * interleave on that instance.
 */
package com.bytedance.sdk.openadsdk.core.multipro.aidl.u;

import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.bytedance.sdk.component.utils.xz;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.core.AdEventListener;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.callback2.AidlCallbackBase;
import com.common.decrypt_string;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide registry keyed by md5. Each key holds a RemoteCallbackList of AdEventListener observers, so the
 * framework drops a listener when its process dies.
 */
public class AdEventRegistry extends AidlCallbackBase {
    /**
     * Static and wrapped in synchronizedMap, so single get, put and remove calls are atomic.
     * RemoteCallbackList also drops a listener whose process dies, so lists can shrink without any
     * call here.
     */
    private static Map<String, RemoteCallbackList<AdEventListener>> callbacks = Collections.synchronizedMap(new HashMap<String, RemoteCallbackList<AdEventListener>>());
    /**
     * Volatile so the unlocked first check in getInstance never sees a half-built instance.
     */
    private static volatile AdEventRegistry instance;

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check under the class lock stops two racing threads from each creating one.
     */
    public static AdEventRegistry getInstance() {
        if (instance == null) {
            synchronized (AdEventRegistry.class) {
                if (instance == null) {
                    instance = new AdEventRegistry();
                }
            }
        }
        return instance;
    }

    /**
     * Each call builds a new list, so a second registration for the same md5 replaces the earlier
     * list in the map instead of adding to it.
     */
    @Override
    public synchronized void registerAdEventListener(String md5, AdEventListener listener) throws RemoteException {
        RemoteCallbackList<AdEventListener> cbs = new RemoteCallbackList<>();
        cbs.register(listener);
        callbacks.put(md5, cbs);
    }

    @Override
    public void dispatchEvent(String md5, String action, Bundle data) throws RemoteException {
        handleEvent(md5, action);
    }

    private void handleEvent(String md5, String action) {
        synchronized (this) {
            try {
                if (callbacks == null) {
                    return;
                }

                RemoteCallbackList<AdEventListener> remoteCallbackList;
                // For the action equal to this decoded constant, the entry is taken out of the
                // map, so later events for the md5 find nothing. Every other action only reads the
                // entry.
                if (decrypt_string.decrypt(new int[]{1487, 189, 170, 172, 182, 172, 163, 170, 157, 170, 188}).equals(action)) {
                    remoteCallbackList = callbacks.remove(md5);
                } else {
                    remoteCallbackList = callbacks.get(md5);
                }

                if (remoteCallbackList == null) {
                    return;
                }

                // beginBroadcast returns the number of live callbacks and opens a snapshot.
                // getBroadcastItem is valid only until the matching finishBroadcast.
                int n = remoteCallbackList.beginBroadcast();
                for (int i = 0; i < n; i++) {
                    // A per-listener catch logs a throwing or dead listener, and the loop still
                    // reaches the rest.
                    try {
                        AdEventListener m2Observer = remoteCallbackList.getBroadcastItem(i);
                        if (m2Observer == null) continue;
                        // Each action selects at most one method, and an action matching none of
                        // these constants leaves the loop without effect.
                        if (decrypt_string.decrypt(new int[]{57871, 96, 97, 78, 107, 92, 103, 96, 120}).equals(action)) {
                            m2Observer.onShow();
                        } else if (decrypt_string.decrypt(new int[]{35638, 89, 88, 119, 82, 117, 90, 89, 69, 83}).equals(action)) {
                            m2Observer.onClick();
                        } else if (decrypt_string.decrypt(new int[]{14707, 28, 29, 37, 26, 23, 22, 28, 48, 28, 30, 3, 31, 22, 7, 22}).equals(action)) {
                            m2Observer.onClose();
                        } else if (decrypt_string.decrypt(new int[]{12212, 219, 218, 231, 223, 221, 196, 196, 209, 208, 226, 221, 208, 209, 219}).equals(action)) {
                            m2Observer.onComplete();
                        } else if (decrypt_string.decrypt(new int[]{62538, 37, 36, 11, 46, 28, 35, 46, 47, 37, 8, 43, 56, 9, 38, 35, 41, 33}).equals(action)) {
                            m2Observer.onError();
                        } else if (decrypt_string.decrypt(new int[]{56469, 231, 240, 246, 236, 246, 249, 240, 199, 240, 230}).equals(action)) {
                            m2Observer.onDestroy();
                        }
                    } catch (Throwable e) {
                        xz.z(decrypt_string.decrypt(new int[]{35077, 72, 112, 105, 113, 108, 85, 119, 106, 102, 96, 118, 118}),
                                decrypt_string.decrypt(new int[]{46503, 193, 210, 203, 203, 244, 196, 213, 194, 194, 201, 149, 135, 202, 194, 211, 207, 200, 195, 135})
                                        + action
                                        + decrypt_string.decrypt(new int[]{58532, 132, 208, 204, 214, 203, 211, 215, 132, 225, 220, 199, 193, 212, 208, 205, 203, 202, 132, 158}),
                                e);
                    }
                }
                // Closes the snapshot. No exception can escape the loop because of the inner
                // catch, so this line is reached whenever beginBroadcast succeeded.
                remoteCallbackList.finishBroadcast();

                // kill() unregisters every callback and makes the list refuse later register
                // calls. It runs after finishBroadcast so the broadcast is already closed.
                if (decrypt_string.decrypt(new int[]{56914, 32, 55, 49, 43, 49, 62, 55, 0, 55, 33}).equals(action)) {
                    remoteCallbackList.kill();
                }
            } catch (Throwable e) {
                // Failures from lookup or from the broadcast calls are logged with the action, and
                // the event is then dropped.
                xz.z(decrypt_string.decrypt(new int[]{43676, 209, 233, 240, 232, 245, 204, 238, 243, 255, 249, 239, 239}),
                        decrypt_string.decrypt(new int[]{56591, 105, 122, 99, 99, 92, 108, 125, 106, 106, 97, 62, 47, 98, 106, 123, 103, 96, 107, 47})
                                + action
                                + decrypt_string.decrypt(new int[]{38674, 50, 102, 122, 96, 125, 101, 97, 50, 87, 106, 113, 119, 98, 102, 123, 125, 124, 50, 40}),
                        e);
            }
        }
    }
}
