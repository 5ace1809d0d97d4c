/*
 * Process-wide registry that routes integer events, with optional data, to one listener per trace
 * id, and delivers them on the main thread. A listener is held either strongly or through a
 * WeakReference, and at delivery the strong map is checked first. A weak entry whose listener has
 * been collected is dropped at that point. postEvent only queues a task; the map lookup happens
 * when the main looper runs it.
 */
package com.qq.e.comm.plugin.fs.cache;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.rewardvideo.RewardVideoData;
import com.qq.ads.comm.plugin.util.SdkLogger;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ListenerRegistry {

    /**
     * Declared volatile so the double-checked lookup in getInstance sees a fully constructed
     * instance.
     */
    private static volatile ListenerRegistry instance;

    /**
     * Each trace id maps to at most one strong and one weak listener; adding again for the same id
     * replaces the earlier one.
     */
    private final Map<String, Listener> listeners = new HashMap<String, Listener>();
    private final Map<String, WeakReference<Listener>> weakListeners = new HashMap<String, WeakReference<Listener>>();

    private final Handler handler;

    private ListenerRegistry() {
        // Bound to the main looper, so every listener callback runs on the main thread whatever
        // thread posts the event.
        this.handler = new Handler(Looper.getMainLooper());
    }

    public static ListenerRegistry getInstance() {
        if (instance == null) {
            synchronized (ListenerRegistry.class) {
                if (instance == null) {
                    instance = new ListenerRegistry();
                }
            }
        }
        return instance;
    }

    /**
     * Clears both the strong and the weak entry for the id; a null or empty id is ignored. Events
     * already posted but not yet run will then find no listener.
     */
    public void removeListener(final String traceId) {
        if (TextUtils.isEmpty(traceId)) {
            return;
        }

        listeners.remove(traceId);
        weakListeners.remove(traceId);
    }

    public void sendEvent(final String traceId, final int event) {
        postEvent(traceId, event, null);
    }

    /**
     * Returns at once after queueing; a null or empty trace id is dropped without posting. If no
     * listener is found when the task runs, the event is lost.
     */
    public void postEvent(final String traceId, final int event, final Object data) {
        if (TextUtils.isEmpty(traceId)) {
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                // Strongly held listeners take precedence over weakly held ones
                Listener listener = listeners.get(traceId);
                if (listener != null) {
                    listener.onEvent(traceId, event, data);
                    return;
                }

                WeakReference<Listener> weakRef = weakListeners.get(traceId);
                if (weakRef != null) {
                    Listener weakListener = weakRef.get();
                    if (weakListener == null) {
                        // A collected weak listener is removed lazily here, on the first event
                        // that finds it gone.
                        weakListeners.remove(traceId);
                    } else {
                        weakListener.onEvent(traceId, event, data);
                    }
                }
            }
        });
    }

    /**
     * Rejects a null or empty id or a null listener with a log line and no change.
     */
    public void addListener(String traceId, Listener listener) {
        if (TextUtils.isEmpty(traceId) || listener == null) {
            SdkLogger.log(decrypt_string.decrypt(new int[]{54576, 66, 85, 87, 89, 67, 68, 85, 66, 124, 89, 67, 68, 85, 94, 85, 66, 16, 89, 84, 16, 94, 69, 92, 92, 16, 95, 66, 16, 92, 89, 67, 68, 85, 94, 85, 66, 16, 94, 69, 92, 92}));
            return;
        }
        listeners.put(traceId, listener);
    }

    /**
     * The registry does not keep this listener alive; the caller must hold its own reference, or
     * events stop arriving once the listener is collected.
     */
    public void addWeakListener(String traceId, Listener listener) {
        if (TextUtils.isEmpty(traceId) || listener == null) {
            SdkLogger.log(decrypt_string.decrypt(new int[]{19930, 168, 191, 189, 179, 169, 174, 191, 168, 150, 179, 169, 174, 191, 180, 191, 168, 250, 179, 190, 250, 180, 175, 182, 182, 250, 181, 168, 250, 182, 179, 169, 174, 191, 180, 191, 168, 250, 180, 175, 182, 182}));
            return;
        }
        weakListeners.put(traceId, new WeakReference<Listener>(listener));
    }

    public static class Entry {
        public String key;
        public RewardVideoData payload;
    }

    public interface Listener {
        void onEvent(String traceId, int event, Object data);
    }

}
