/*
 * Singleton that follows the app's activity lifecycle to decide whether the app is in the
 * foreground or background, and tells registered callbacks when that changes. register hooks the
 * lifecycle callbacks into the Application. Start and resume record the hash of the visible
 * activity. When the recorded hash goes from 0 to a value, a foreground notice is sent; when the
 * recorded activity stops, a background notice is sent. The callback list is only changed and
 * iterated inside DelayedTasks tasks, and the dispatching flag makes add and remove queue their
 * work while a notice is running. A callback that returns true from a notice is removed after that
 * call.
 */
package com.qq.ads.comm.plugin.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.runtime.PluginRuntime;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ActivityTracker {
    /**
     * Hash of the activity last started or resumed; 0 means none is recorded, and a start or
     * resume seen while it is 0 counts as entering the foreground.
     */
    private int currentActivityHash;
    private volatile Activity currentActivity;
    private Context context;
    /**
     * -1 until the first resumed activity with an intent is seen; then fixed at 1 if that intent
     * had source bounds, else 0.
     */
    private volatile int sourceBoundsFlag = -1;
    private final List<Callback2> callbacks = new ArrayList<Callback2>();
    /**
     * Set by the notify methods, or resolved once by isForeground while still UNKNOWN.
     */
    private volatile int state = LifecycleState.UNKNOWN;
    /**
     * True only while a notify loop is inside a callback; addCallback and removeCallback read it
     * to choose post over execute.
     */
    private volatile boolean dispatching;
    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks =
            new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle bundle) {
                    logActivityEvent(decrypt_string.decrypt(new int[]{60037, 234, 235, 196, 230, 241, 236, 243, 236, 241, 252, 198, 247, 224, 228, 241, 224, 225}), activity);
                }

                @Override
                public void onActivityStarted(Activity activity) {
                    logActivityEvent(decrypt_string.decrypt(new int[]{36673, 46, 47, 0, 34, 53, 40, 55, 40, 53, 56, 18, 53, 32, 51, 53, 36, 37}), activity);
                    // Switching activities does not notify: A starts B, so B's start sees A's
                    // nonzero hash; A's later stop no longer matches the recorded B, so nothing is
                    // sent until B itself stops.
                    int previousHash = currentActivityHash;
                    currentActivityHash = (activity != null) ? activity.hashCode() : previousHash;
                    if (previousHash == 0) {
                        notifyForeground();
                    }
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    logActivityEvent(decrypt_string.decrypt(new int[]{12566, 121, 120, 87, 117, 98, 127, 96, 127, 98, 111, 68, 115, 101, 99, 123, 115, 114}), activity);
                    currentActivity = activity;
                    int previousHash = currentActivityHash;
                    if (activity != null) {
                        currentActivityHash = activity.hashCode();
                    }
                    if (previousHash == 0) {
                        notifyForeground();
                    }
                    // Runs only while the flag is still negative, so only the first resumed
                    // activity with an intent sets it.
                    if (sourceBoundsFlag < 0 && currentActivity != null && currentActivity.getIntent() != null) {
                        sourceBoundsFlag = currentActivity.getIntent().getSourceBounds() == null ? 0 : 1;
                    }
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    logActivityEvent(decrypt_string.decrypt(new int[]{32561, 94, 95, 112, 82, 69, 88, 71, 88, 69, 72, 97, 80, 68, 66, 84, 85}), activity);
                    // Fills in the hash only when none is recorded, so the later stop of this
                    // activity can still match and send the background notice.
                    if (currentActivityHash == 0 && activity != null) {
                        currentActivityHash = activity.hashCode();
                    }
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    logActivityEvent(decrypt_string.decrypt(new int[]{65265, 158, 159, 176, 146, 133, 152, 135, 152, 133, 136, 162, 133, 158, 129, 129, 148, 149}), activity);
                    // Cleared only if the stopping activity is the current one, so an older
                    // activity stopping after a newer one resumed leaves the newer one in place.
                    if (currentActivity == activity) {
                        currentActivity = null;
                    }
                    if (activity != null && activity.hashCode() == currentActivityHash) {
                        currentActivityHash = 0;
                        notifyBackground();
                    }
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    logActivityEvent(decrypt_string.decrypt(new int[]{26858, 133, 132, 171, 137, 158, 131, 156, 131, 158, 147, 174, 143, 153, 158, 152, 133, 147, 143, 142}), activity);
                }
            };

    private ActivityTracker() {
    }

    /**
     * no operation
     */
    private void logActivityEvent(String event, Activity activity) {
    }

    public static ActivityTracker getInstance() {
        return ActivityTracker.Holder.INSTANCE;
    }

    /**
     * The state changes at once on the calling thread, but callbacks are run later inside a
     * DelayedTasks task.
     */
    private void notifyBackground() {
        state = LifecycleState.BACKGROUND;
        DelayedTasks.execute(new Runnable() {
            @Override
            public void run() {
                Iterator<Callback2> it = callbacks.iterator();
                while (it.hasNext()) {
                    Callback2 next = it.next();
                    // The flag covers each single callback call, so add or remove calls made from
                    // inside a callback are posted instead of executed.
                    dispatching = true;
                    if (next.onBackground()) {
                        it.remove();
                    }
                    dispatching = false;
                }
            }
        });
    }

    private void notifyForeground() {
        state = LifecycleState.FOREGROUND;
        DelayedTasks.execute(new Runnable() {
            @Override
            public void run() {
                Iterator<Callback2> it = callbacks.iterator();
                while (it.hasNext()) {
                    Callback2 next = it.next();
                    dispatching = true;
                    if (next.onForeground()) {
                        it.remove();
                    }
                    dispatching = false;
                }
            }
        });
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void register(Context appContext) {
        context = appContext;
        if (appContext instanceof Application) {
            ((Application) appContext).registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    /**
     * Duplicates are skipped by the contains check inside the task. A null callback is ignored.
     */
    public void addCallback(final Callback2 callback) {
        if (callback == null) {
            return;
        }
        Runnable task = new Runnable() {
            @Override
            public void run() {
                if (!callbacks.contains(callback)) {
                    callbacks.add(callback);
                }
            }
        };
        if (dispatching) {
            // 调度中添加会异常，但是添加到队列，就不会执行了
            DelayedTasks.post(task);
        } else {
            DelayedTasks.execute(task);
        }
    }

    /**
     * Returns false and registers nothing unless the cached state or DeviceUtil2 reports
     * foreground. The delay is read as an int from the data store, with 2000 ms as the default.
     * onTimeout fires only if the callback is still registered at that point; if it returned true
     * from an earlier notice and was removed, it gets no timeout.
     */
    public boolean addTimeoutCallback(final TimeoutCallback callback) {
        if (!isForeground() && !DeviceUtil2.isAppForeground(context)) {
            return false;
        }
        addCallback(callback);
        long timeout = PluginRuntime.getInstance().getDataStore().getInt(decrypt_string.decrypt(new int[]{64124, 31, 29, 30, 8}), 2000);
        DelayedTasks.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (callback != null && callbacks.remove(callback)) {
                    callback.onTimeout();
                }
            }
        }, timeout);
        return true;
    }

    /**
     * Like addCallback, the removal is posted when called during a notice, so it happens after the
     * current loop finishes.
     */
    public void removeCallback(final Callback2 callback) {
        if (callback == null) {
            return;
        }
        Runnable task = new Runnable() {
            @Override
            public void run() {
                callbacks.remove(callback);
            }
        };
        if (dispatching) {
            DelayedTasks.post(task);
        } else {
            DelayedTasks.execute(task);
        }
    }

    /**
     * The UNKNOWN case falls back to DeviceUtil2 using the context saved by register, and the
     * answer is then cached in state.
     */
    public boolean isForeground() {
        if (state == LifecycleState.UNKNOWN) {
            state = DeviceUtil2.isAppForeground(context) ? LifecycleState.FOREGROUND : LifecycleState.BACKGROUND;
        }
        return state == LifecycleState.FOREGROUND;
    }

    /**
     * Registers a listener: a TimeoutCallback through addTimeoutCallback (false, not registered,
     * while the app is in the background), any other one at once.
     */
    public boolean addListener(Callback2 listener) {
        if (listener instanceof TimeoutCallback) {
            return addTimeoutCallback((TimeoutCallback) listener);
        }
        addCallback(listener);
        return true;
    }

    /** Callback2 under the name some callers use. */
    public interface StateListener extends Callback2 {
    }

    /** Callback2 for listeners that name the two methods onEnterForeground and onEnterBackground. */
    public interface AppStateListener extends Callback2 {
        boolean onEnterForeground();

        boolean onEnterBackground();

        /**
         * Both default methods forward to the named pair, so the return value still decides
         * removal after the notice.
         */
        @Override
        default boolean onForeground() {
            return onEnterForeground();
        }

        @Override
        default boolean onBackground() {
            return onEnterBackground();
        }
    }

    /** An AppStateListener that is also told when it times out. */
    public interface InstallStateListener extends AppStateListener, TimeoutCallback {
    }

    public interface TimeoutCallback extends Callback2 {
        void onTimeout();
    }

    public interface Callback2 {
        boolean onForeground();

        boolean onBackground();
    }

    /**
     * The values are -1, 0 (BACKGROUND, by int default) and 1.
     */
    static class LifecycleState {
        static int UNKNOWN = -1;
        static int BACKGROUND;
        static int FOREGROUND = 1;
    }

    /**
     * The instance is built when getInstance first touches Holder, and the JVM's class
     * initialization makes that happen once.
     */
    private static class Holder {
        private static final ActivityTracker INSTANCE = new ActivityTracker();
    }
}
