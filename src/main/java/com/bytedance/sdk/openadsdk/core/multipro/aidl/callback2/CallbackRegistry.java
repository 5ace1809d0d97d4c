/*
 * Holds one ClientCallback per string key in a static HashMap, guarded by synchronizing on the map
 * itself, and delivers a single notification that also ends the registration.
 * registerClientCallback ignores null callbacks and otherwise replaces any list stored under the
 * key. dispatchAndUnregister removes the entry first, then broadcasts to it outside the lock and
 * kills it, so each registration is notified at most once.
 */
package com.bytedance.sdk.openadsdk.core.multipro.aidl.callback2;

import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.ClientCallback;
import com.common.decrypt_string;

import java.util.HashMap;

public class CallbackRegistry extends AidlCallbackBase {

    private static volatile CallbackRegistry instance;
    /**
     * A plain HashMap, so every access in this class goes through synchronized (callbacks).
     */
    private static HashMap<String, RemoteCallbackList<ClientCallback>> callbacks = new HashMap<>();

    public static CallbackRegistry getInstance() {
        if (instance == null) {
            synchronized (CallbackRegistry.class) {
                if (instance == null) {
                    instance = new CallbackRegistry();
                }
            }
        }
        return instance;
    }

    @Override
    public void registerClientCallback(String key, ClientCallback cb) throws RemoteException {
        // A null callback is dropped without logging and without touching the map.
        if (cb == null) {
            return;
        }
        LogUtils.log(decrypt_string.decrypt(new int[]{16051, 254, 198, 223, 199, 218, 227, 193, 220, 208, 214, 192, 192}), decrypt_string.decrypt(new int[]{61394, 145, 189, 191, 191, 189, 188, 130, 183, 160, 191, 187, 161, 161, 187, 189, 188, 158, 187, 161, 166, 183, 188, 183, 160, 159, 179, 188, 179, 181, 183, 160, 155, 191, 162, 190, 242, 160, 183, 181, 187, 161, 166, 183, 160, 130, 183, 160, 191, 187, 161, 161, 187, 189, 188, 158, 187, 161, 166, 183, 188, 183, 160}));
        RemoteCallbackList<ClientCallback> clientCallback = new RemoteCallbackList<>();
        clientCallback.register(cb);
        synchronized (callbacks) {
            callbacks.put(key, clientCallback);
        }
    }

    @Override
    public void dispatchAndUnregister(String key, String msg) throws RemoteException {
        String dataMsg = decrypt_string.decrypt(new int[]{62626, 146, 146, 146, 146, 146, 130, 225, 205, 207, 207, 205, 204, 242, 199, 208, 207, 203, 209, 209, 203, 205, 204, 238, 203, 209, 214, 199, 204, 199, 208, 239, 195, 204, 195, 197, 199, 208, 235, 207, 210, 206, 130, 192, 208, 205, 195, 198, 193, 195, 209, 214, 230, 203, 195, 206, 205, 197, 238, 203, 209, 214, 199, 204, 199, 208, 152, 130, 146, 146, 146, 146, 146}) + String.valueOf(key) + decrypt_string.decrypt(new int[]{8800, 76, 64}) + msg;
        String tempTag = decrypt_string.decrypt(new int[]{12644, 41, 17, 8, 16, 13, 52, 22, 11, 7, 1, 23, 23});
        LogUtils.log(tempTag, dataMsg);
        RemoteCallbackList<ClientCallback> remove;
        // Removal happens under the lock, so a concurrent second dispatch for the same key gets
        // null and returns. The remote calls below then run without holding the map lock.
        synchronized (callbacks) {
            remove = callbacks.remove(key);
        }
        if (remove == null) {
            return;
        }
        int N = remove.beginBroadcast();
        for (int i = 0; i < N; i++) {
            ClientCallback broadcastItem = remove.getBroadcastItem(i);
            if (broadcastItem != null) {
                LogUtils.log(tempTag, decrypt_string.decrypt(new int[]{49635, 160, 140, 142, 142, 140, 141, 179, 134, 145, 142, 138, 144, 144, 138, 140, 141, 175, 138, 144, 151, 134, 141, 134, 145, 174, 130, 141, 130, 132, 134, 145, 170, 142, 147, 143, 195, 129, 145, 140, 130, 135, 128, 130, 144, 151, 167, 138, 130, 143, 140, 132, 175, 138, 144, 151, 134, 141, 134, 145, 217, 195}) + key + decrypt_string.decrypt(new int[]{8800, 76, 64}) + msg);
                // A null msg selects the no-argument onCallback; any other text, including an
                // empty string, is passed to onCallbackMessage.
                if (msg == null) {
                    broadcastItem.onCallback();
                } else {
                    broadcastItem.onCallbackMessage(msg);
                }
            }
        }
        remove.finishBroadcast();
        // After finishBroadcast, kill unregisters the callback, so the list is both out of the map
        // and inert.
        remove.kill();
    }
}
