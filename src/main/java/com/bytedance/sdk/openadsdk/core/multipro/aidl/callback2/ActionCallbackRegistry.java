package com.bytedance.sdk.openadsdk.core.multipro.aidl.callback2;

import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.ActionCallback;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Confirm-page callbacks of other processes (AdDelegateLauncher in multi-process mode): one per
 * key, fired once with the code's answer (1 success, 2 fail, anything else cancel, as the local
 * dispatch does).
 */
public class ActionCallbackRegistry extends AidlCallbackBase {
    private static volatile ActionCallbackRegistry instance;
    private static final Map<String, RemoteCallbackList<ActionCallback>> callbacks = Collections.synchronizedMap(new HashMap<String, RemoteCallbackList<ActionCallback>>());

    public static ActionCallbackRegistry getInstance() {
        if (instance == null) {
            synchronized (ActionCallbackRegistry.class) {
                if (instance == null) {
                    instance = new ActionCallbackRegistry();
                }
            }
        }
        return instance;
    }

    @Override
    public void registerCallback(String key, ActionCallback callback) throws RemoteException {
        if (key == null || callback == null) {
            return;
        }
        RemoteCallbackList<ActionCallback> list = new RemoteCallbackList<>();
        list.register(callback);
        callbacks.put(key, list);
    }

    @Override
    public synchronized void dispatchCallback(String key, int code) throws RemoteException {
        RemoteCallbackList<ActionCallback> list = key == null ? null : callbacks.remove(key);
        if (list == null) {
            return;
        }
        int n = list.beginBroadcast();
        for (int i = 0; i < n; i++) {
            try {
                ActionCallback callback = list.getBroadcastItem(i);
                if (callback == null) {
                    continue;
                }
                if (code == 1) {
                    callback.onSuccess();
                } else if (code == 2) {
                    callback.onFail();
                } else {
                    callback.onCancel();
                }
            } catch (Throwable t) {
                LogUtils.w("ActionCallbackRegistry", "callback failed", t);
            }
        }
        list.finishBroadcast();
        list.kill();
    }
}
