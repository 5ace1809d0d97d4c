package com.qq.e.comm.plugin.dispatch;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Callbacks waiting for the click dispatch in progress to finish: each registered callback is told
 * once, when notifyFinish runs, and then dropped.
 */
public class CallbackHub {
    private static final List<Callback> callbacks = new CopyOnWriteArrayList<>();

    public interface Callback {
        void onFinish();
    }

    public static void register(Callback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    static void notifyFinish() {
        for (Callback callback : callbacks) {
            callbacks.remove(callback);
            callback.onFinish();
        }
    }
}
