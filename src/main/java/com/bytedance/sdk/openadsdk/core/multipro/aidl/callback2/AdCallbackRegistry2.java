/*
 * Keeps, for each string key, a RemoteCallbackList holding one ad event listener, and routes
 * string-named events from other processes to it. registerAdEventListener stores a fresh list for
 * the key. dispatchEvent hands off to handleEvent, which holds the instance lock while it either
 * reads the list or, for one decoded message, removes it together with the list stored under
 * SessionKeys.deriveKey(key). It then broadcasts the message by mapping it to one listener method.
 * The map is static, and callers reach the single instance through getInstance.
 */
package com.bytedance.sdk.openadsdk.core.multipro.aidl.callback2;

import android.os.Bundle;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.util.AdRuntimeUtils;
import com.bytedance.sdk.openadsdk.core.config2.SessionKeys;
import com.bytedance.sdk.openadsdk.core.AdEventListener;
import com.common.decrypt_string;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AdCallbackRegistry2 extends AidlCallbackBase {

    /**
     * Volatile, so a thread passing the first null check in getInstance sees a fully constructed
     * object.
     */
    private static volatile AdCallbackRegistry2 instance;
    /**
     * The synchronized wrapper makes each single put, get or remove atomic; handleEvent also holds
     * the instance lock across the lookup and the whole broadcast.
     */
    private static Map<String, RemoteCallbackList<AdEventListener>> callbacks = Collections.synchronizedMap(new HashMap<String, RemoteCallbackList<AdEventListener>>());

    /**
     * Double-checked locking: the outer check skips the class lock once the instance exists, and
     * the inner check stops two threads that both saw null from each creating one.
     */
    public static AdCallbackRegistry2 getInstance() {
        if (instance == null) {
            synchronized (AdCallbackRegistry2.class) {
                if (instance == null) {
                    instance = new AdCallbackRegistry2();
                }
            }
        }
        return instance;
    }

    @Override
    public synchronized void registerAdEventListener(String key, AdEventListener cb) throws RemoteException {
        RemoteCallbackList<AdEventListener> clientCallback = new RemoteCallbackList<>();
        clientCallback.register(cb);
        callbacks.put(key, clientCallback);
    }

    @Override
    public void dispatchEvent(String key, String msg, Bundle data) throws RemoteException {
        handleEvent(key, msg, data);
    }

    private void handleEvent(String key, String msg, Bundle data) {
        synchronized (this) {
            try {
                if (callbacks == null) {
                    return;
                }
                RemoteCallbackList<AdEventListener> remove;
                // listeners stored under the derived key are only notified when the entry is removed
                RemoteCallbackList<AdEventListener> derived;
                // For this one decoded message, the entries for both the key and its derived key
                // are taken out of the map, so later events for the key find nothing. Every other
                // message only reads the entry and leaves it registered.
                if (decrypt_string.decrypt(new int[]{17210, 72, 95, 89, 67, 89, 86, 95, 104, 95, 73}).equals(msg)) {
                    remove = callbacks.remove(key);
                    derived = callbacks.remove(SessionKeys.deriveKey(key));
                } else {
                    remove = callbacks.get(key);
                    derived = null;
                }
                if (remove != null) {
                    // beginBroadcast returns the item count and must be paired with
                    // finishBroadcast. A second beginBroadcast before finishing throws
                    // IllegalStateException, so the loop must always run to the end.
                    int N = remove.beginBroadcast();
                    for (int i = 0; i < N; i++) {
                        // The per-item try makes sure one failing or dead listener neither stops
                        // the remaining items nor skips finishBroadcast.
                        try {
                            AdEventListener broadcastItem = remove.getBroadcastItem(i);
                            if (broadcastItem == null) {
                                continue;
                            }
                            // The message is compared against decoded constants in order, and at
                            // most one listener method runs per item. A message matching none of
                            // them does nothing for that item.
                            if (decrypt_string.decrypt(new int[]{9945, 182, 183, 152, 189, 138, 177, 182, 174}).equals(msg)) {
                                broadcastItem.onShow();
                            } else if (decrypt_string.decrypt(new int[]{63382, 249, 248, 215, 242, 213, 250, 249, 229, 243}).equals(msg)) {
                                broadcastItem.onClick();
                            } else if (decrypt_string.decrypt(new int[]{2487, 216, 217, 225, 222, 211, 210, 216, 244, 216, 218, 199, 219, 210, 195, 210}).equals(msg)) {
                                broadcastItem.onClose();
                            } else if (decrypt_string.decrypt(new int[]{15978, 5, 4, 60, 3, 14, 15, 5, 47, 24, 24, 5, 24}).equals(msg)) {
                                broadcastItem.onComplete();
                            } else if (decrypt_string.decrypt(new int[]{10928, 223, 222, 241, 212, 230, 217, 212, 213, 223, 242, 209, 194, 243, 220, 217, 211, 219}).equals(msg)) {
                                broadcastItem.onError();
                            } else if (decrypt_string.decrypt(new int[]{2123, 36, 37, 25, 46, 60, 42, 57, 47, 29, 46, 57, 34, 45, 50}).equals(msg)) {
                                // Two of the messages carry their values in the Bundle; the
                                // helpers below unpack it before calling the listener.
                                invokeWithBundle(broadcastItem, data);
                            } else if (decrypt_string.decrypt(new int[]{29778, 61, 60, 0, 55, 37, 51, 32, 54, 19, 32, 32, 59, 36, 55, 54}).equals(msg)) {
                                invokeWithCache(broadcastItem, data);
                            } else if (decrypt_string.decrypt(new int[]{56524, 163, 162, 159, 167, 165, 188, 188, 169, 168, 154, 165, 168, 169, 163}).equals(msg)) {
                                broadcastItem.onSkip();
                            } else if (decrypt_string.decrypt(new int[]{1383, 21, 2, 4, 30, 4, 11, 2, 53, 2, 20}).equals(msg)) {
                                broadcastItem.onDestroy();
                            }
                        } catch (Throwable th) {
                            // Logs the message and the throwable, then moves on to the next item.
                            LogUtils.logError(decrypt_string.decrypt(new int[]{55259, 150, 174, 183, 175, 178, 139, 169, 180, 184, 190, 168, 168}), decrypt_string.decrypt(new int[]{29450, 120, 111, 125, 107, 120, 110, 59, 42, 45}) + msg + decrypt_string.decrypt(new int[]{59586, 229, 226, 226, 182, 170, 176, 173, 181, 177, 226, 135, 186, 161, 167, 178, 182, 171, 173, 172, 226, 248}), th);
                        }
                    }
                    remove.finishBroadcast();
                    // kill unregisters every listener and makes the list refuse new ones. It runs
                    // only for this decoded message, and only after finishBroadcast has closed the
                    // broadcast.
                    if (decrypt_string.decrypt(new int[]{43618, 16, 7, 1, 27, 1, 14, 7, 48, 7, 17}).equals(msg)) {
                        remove.kill();
                    }
                }
                // derived can be non-null only on the removal path. Its listeners receive only
                // onDestroy, and only when the message also matches this constant. Their failures
                // are swallowed without logging.
                if (derived != null) {
                    int N2 = derived.beginBroadcast();
                    for (int i2 = 0; i2 < N2; i2++) {
                        try {
                            AdEventListener broadcastItem2 = derived.getBroadcastItem(i2);
                            if (broadcastItem2 != null && decrypt_string.decrypt(new int[]{23014, 148, 131, 133, 159, 133, 138, 131, 180, 131, 149}).equals(msg)) {
                                broadcastItem2.onDestroy();
                            }
                        } catch (Throwable th2) {
                        }
                    }
                    derived.finishBroadcast();
                    if (decrypt_string.decrypt(new int[]{5811, 193, 214, 208, 202, 208, 223, 214, 225, 214, 192}).equals(msg)) {
                        derived.kill();
                    }
                }
            } catch (Throwable th3) {
                // Anything thrown outside the per-item try, for example by the key derivation, is
                // logged rather than passed back to the remote caller.
                LogUtils.logError(decrypt_string.decrypt(new int[]{40979, 94, 102, 127, 103, 122, 67, 97, 124, 112, 118, 96, 96}), decrypt_string.decrypt(new int[]{8335, 253, 234, 248, 238, 253, 235, 189, 175, 168}) + msg + decrypt_string.decrypt(new int[]{40951, 208, 215, 215, 131, 159, 133, 152, 128, 132, 215, 178, 143, 148, 146, 135, 131, 158, 152, 153, 215, 205}), th3);
            }
        }
    }

    private void invokeWithBundle(AdEventListener cb, Bundle data) throws RemoteException {
        // Missing keys fall back to Bundle defaults: false for booleans, 0 for ints, and null for
        // strings. A null data throws here, and the per-item catch in handleEvent logs it.
        // Example: a Bundle holding only the code int gives flag false, extraCode 0, and both
        // texts replaced by fallback.
        boolean flag = data.getBoolean(decrypt_string.decrypt(new int[]{63779, 64, 66, 79, 79, 65, 66, 64, 72, 124, 70, 91, 87, 81, 66, 124, 72, 70, 90, 124, 81, 70, 84, 66, 81, 71, 124, 85, 66, 79, 74, 71}));
        int code = data.getInt(decrypt_string.decrypt(new int[]{40026, 57, 59, 54, 54, 56, 59, 57, 49, 5, 63, 34, 46, 40, 59, 5, 49, 63, 35, 5, 40, 63, 45, 59, 40, 62, 5, 59, 55, 53, 47, 52, 46}));
        String text = data.getString(decrypt_string.decrypt(new int[]{45791, 188, 190, 179, 179, 189, 190, 188, 180, 128, 186, 167, 171, 173, 190, 128, 180, 186, 166, 128, 173, 186, 168, 190, 173, 187, 128, 177, 190, 178, 186}));
        int extraCode = data.getInt(decrypt_string.decrypt(new int[]{35778, 161, 163, 174, 174, 160, 163, 161, 169, 157, 167, 186, 182, 176, 163, 157, 169, 167, 187, 157, 167, 176, 176, 173, 176, 157, 161, 173, 166, 167}));
        String extraText = data.getString(decrypt_string.decrypt(new int[]{49715, 80, 82, 95, 95, 81, 82, 80, 88, 108, 86, 75, 71, 65, 82, 108, 88, 86, 74, 108, 86, 65, 65, 92, 65, 108, 94, 64, 84}));
        // The decoded constant substitutes for either string when it is absent from the Bundle.
        String fallback = decrypt_string.decrypt(new int[]{47953});
        cb.onResult(flag, code, text != null ? text : fallback, extraCode, extraText != null ? extraText : fallback);
    }

    private void invokeWithCache(AdEventListener cb, Bundle data) throws RemoteException {
        // Only flag and code are read directly. The whole Bundle goes with code to
        // AdRuntimeUtils.copyBundleParams, and its result becomes the extras argument.
        boolean flag = data.getBoolean(decrypt_string.decrypt(new int[]{27040, 195, 193, 204, 204, 194, 193, 195, 203, 255, 197, 216, 212, 210, 193, 255, 203, 197, 217, 255, 210, 197, 215, 193, 210, 196, 255, 214, 193, 204, 201, 196}));
        int code = data.getInt(decrypt_string.decrypt(new int[]{20727, 148, 150, 155, 155, 149, 150, 148, 156, 168, 146, 143, 131, 133, 150, 168, 156, 146, 142, 168, 133, 146, 128, 150, 133, 147, 168, 131, 142, 135, 146}));
        cb.onResultWithExtras(flag, code, AdRuntimeUtils.copyBundleParams(code, data));
    }
}
