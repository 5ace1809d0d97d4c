/*
 * Tracks activity lifecycle callbacks to work out when the app moves between foreground and
 * background, and passes those events to listeners. A list of started activities, keyed by
 * `toString()`, decides the state: when the last one stops, `inBackground` is set and foreground
 * listeners get `onBackground`, and the next start sends `onForeground`. Resume records the start
 * of a foreground span and weakly keeps the current activity. Stop schedules a report of the
 * span's duration. Destroy notifies weakly held ad callbacks and runs any tasks queued through
 * `addPendingTask` for that activity's `hashCode`.
 */
package com.bytedance.sdk.openadsdk.core.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Window;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.component.adexpress.ActivityCallback;
import com.bytedance.sdk.component.lb.preload.LocationReporter;
import com.bytedance.sdk.component.prefs.PrefsHandle;
import com.bytedance.sdk.component.thread.NamedTask;
import com.bytedance.sdk.component.thread.PoolConfig;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.MainHandler;
import com.bytedance.sdk.openadsdk.core.ResumeNotifier;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.SettingsManager;
import com.bytedance.sdk.openadsdk.core.event.EventLogger;
import com.bytedance.sdk.openadsdk.core.network.StatsReporter2;
import com.bytedance.sdk.openadsdk.monitor.app.AppStateMonitor;
import com.bytedance.sdk.openadsdk.util.ThreadUtils2;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Activity生命周期跟踪器
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {


    /**
     * Dispatched by `notifyForegroundChanged`: `onBackground` when the started list becomes empty,
     * and `onForeground` on the first start after that.
     */
    public interface ForegroundListener {
        void onForeground();
        void onBackground();
    }

    /**
     * Hash codes of activities that have been resumed and not yet destroyed. Pause does not remove
     * an entry, so a paused activity still counts as resumed until it is destroyed.
     */
    private final HashSet<Integer> resumedActivityHashes = new HashSet<>();

    /**
     * Weak references, so registration does not keep callback objects alive. Cleared references
     * are skipped during dispatch but are not pruned from the list.
     */
    private volatile CopyOnWriteArrayList<WeakReference<ActivityCallback>> adCallbacks = new CopyOnWriteArrayList<>();

    /**
     * Single listener that receives every lifecycle callback; a later `setLifecycleListener` call
     * replaces it.
     */
    private volatile LifecycleListener lifecycleListener;

    /**
     * Single listener that is notified before every entry in `foregroundListeners`.
     */
    private volatile ForegroundListener foregroundListener;

    private volatile CopyOnWriteArrayList<ForegroundListener> foregroundListeners = new CopyOnWriteArrayList<>();

    /**
     * Weakly held, so the activity is not leaked. It is replaced on each resume and nulled on
     * destroy only when it is that same instance.
     */
    private volatile WeakReference<Activity> currentActivityRef;

    /**
     * `toString()` keys of activities started and not yet stopped; an empty list means the app is
     * in the background. Only the lifecycle callbacks touch it, and Android delivers those on the
     * main thread.
     */
    private final ArrayList<String> startedActivities = new ArrayList<>();

    /**
     * Set when the last started activity stops; cleared again when an activity with a new key
     * starts.
     */
    private final AtomicBoolean inBackground = new AtomicBoolean(false);


    /**
     * Set on the first resume of a foreground span and cleared by the duration-report task, so
     * `foregroundStartTime` keeps the first resume's time across activity switches.
     */
    public static boolean foregroundStarted;

    public static long foregroundStartTime;

    public static long foregroundEndTime;

    /**
     * Tasks keyed by activity `hashCode()`; every access synchronizes on this array.
     */
    private SparseArray<Set<Runnable>> pendingActivityTasks = new SparseArray<>();

    public WeakReference<Activity> getCurrentActivity() {
        return currentActivityRef;
    }

    // ========== Activity 生命周期回调 ==========

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (lifecycleListener != null) {
            lifecycleListener.onCreate();
        }
    }

    /**
     * Foreground listeners are notified before the activity is added and before `inBackground` is
     * cleared.
     */
    @Override
    public void onActivityStarted(Activity activity) {
        // 如果之前在后台，现在回到前台
        if (inBackground.get()) {
            notifyForegroundChanged(true);
        }

        // 添加 activity key 到 startedActivities 集合中
        if (!startedActivities.contains(activity.toString())) {
            // A repeated start with the same key neither adds it again nor notifies
            // `AppStateMonitor` again.
            startedActivities.add(activity.toString());
            inBackground.set(false);
            // 通知应用进入前台
            AppStateMonitor.onAppForeground();
        }
        // Runs on every start, not only on a move back to the foreground.
        reportLastSessionLog();
        // 通知监听器
        if (lifecycleListener != null) {
            lifecycleListener.onStart();
        }
        ScreenUtils.checkSpecialDeviceAsync(activity);
    }

    /**
     * A single try wraps both loops, so an exception from one listener is swallowed and also skips
     * the listeners after it.
     */
    private void notifyForegroundChanged(boolean isForeground) {
        try {
            if (isForeground) {
                // 通知前后台监听器回到前台
                if (foregroundListener != null) {
                    foregroundListener.onForeground();
                }
                // `CopyOnWriteArrayList` iterates a snapshot, so listeners added during dispatch
                // are not called in this pass.
                for (ForegroundListener l : foregroundListeners) {
                    if (l != null) {
                        l.onForeground();
                    }
                }
            } else {
                // 通知前后台监听器回到后台
                if (foregroundListener != null) {
                    foregroundListener.onBackground();
                }
                for (ForegroundListener l : foregroundListeners) {
                    if (l != null) {
                        l.onBackground();
                    }
                }
            }
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activity != null) {
            resumedActivityHashes.add(activity.hashCode());
        }
        if (lifecycleListener != null) {
            lifecycleListener.onResume();
        }
        LocationReporter.reportNow(AdSdkContext.getContext(), Integer.parseInt(decrypt_string.decrypt(new int[]{30474, 59, 57, 61, 59})));
        // 记录前台开始时间
        if (!foregroundStarted) {
            foregroundStartTime = System.currentTimeMillis();
            foregroundStarted = true;
        }
        ResumeNotifier.notifyResumed();

        // Replaced on every resume, so it points at the most recently resumed activity.
        currentActivityRef = new WeakReference<>(activity);

        // When stats are disabled, the usage marks and launch intents are skipped. Here
        // `markStart` pairs with `markEnd` in `onActivityPaused` for the same class name.
        if (!SdkManager.getInstance().isStatsDisabled()) {
            if (activity != null) {
                // 记录进入前台的Activity
                if (activity.getComponentName() != null) {
                    UsageStats.getInstance().markStart(activity.getComponentName().getClassName());
                }
                // 记录Activity的Intent
                if (activity.getIntent() != null) {
                    LaunchTracker.getInstance().recordLaunch(activity.getIntent());
                }
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (lifecycleListener != null) {
            lifecycleListener.onPause();
        }

        if (!SdkManager.getInstance().isStatsDisabled()) {
            // 记录离开前台的Activity
            if (activity != null && activity.getComponentName() != null) {
                UsageStats.getInstance().markEnd(activity.getComponentName().getClassName());
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // 从 startedActivities 集合中移除 activity key
        if (startedActivities.contains(activity.toString())) {
            startedActivities.remove(activity.toString());

            if (startedActivities.size() == 0) {
                // 从前台变后台
                inBackground.set(true);
                // 通知应用进入后台
                AppStateMonitor.onAppBackground();
                notifyForegroundChanged(false);
            }
        }

        // 通知监听器
        if (lifecycleListener != null) {
            lifecycleListener.onStop();
        }

        // 上报前台停留时长
        reportForegroundDuration();

    }

    /**
     * Callbacks run in this order: lifecycle listener, ad callbacks, then clearing the current
     * reference, then pending tasks.
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity != null) {
            resumedActivityHashes.remove(activity.hashCode());
        }
        // 通知监听器
        if (lifecycleListener != null) {
            lifecycleListener.onDestroy();
        }

        // Each callback is wrapped separately, so one that throws does not stop the rest.
        if (adCallbacks != null && adCallbacks.size() > 0) {
            for (WeakReference<ActivityCallback> callbackWeak : adCallbacks) {
                if (callbackWeak != null && callbackWeak.get() != null) {
                    try {
                        callbackWeak.get().onActivityDestroyed(activity);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            }
        }

        // 清理当前Activity引用
        if (currentActivityRef != null && currentActivityRef.get() == activity) {
            // The reference is cleared only if it still holds this exact activity (identity
            // comparison), so destroying an older activity keeps a newer one.
            currentActivityRef = null;
        }

        if (activity != null) {
            int hash = activity.hashCode();
            // Tasks run synchronously on the calling thread while the lock is held; then the whole
            // set is dropped, and later `addPendingTask` calls for this hash start a new set.
            synchronized (pendingActivityTasks) {
                Set<Runnable> tasks = pendingActivityTasks.get(hash);
                if (tasks != null) {
                    for (Runnable task : tasks) {
                        if (task != null) {
                            task.run();
                        }
                    }
                    pendingActivityTasks.remove(hash);
                }
            }
        }
    }

    /**
     * Delegates entirely to `isForegroundFromBridge`.
     */
    public boolean isAppForeground() {
        // 提供给外部使用
        return isForegroundFromBridge();
    }

    /**
     * Reports window focus of the current activity's decor view. It returns the caller's default
     * when there is no reference, the activity was collected, or it has no window.
     */
    public boolean isWindowFocused(boolean defaultWindowFocused) {
        if(currentActivityRef == null){
            return defaultWindowFocused;
        }
        Activity act = currentActivityRef.get();
        if(act == null){
            return defaultWindowFocused;
        }
        final Window window = act.getWindow();
        if(window == null){
            return defaultWindowFocused;
        }
        return window.getDecorView().hasWindowFocus();
    }

    /**
     * Asks the app-state bridge with code 2 for a `Boolean`. With no bridge, or on any exception
     * (including unboxing a null result), it returns the current `inBackground` value instead.
     */
    private boolean isForegroundFromBridge(){
        // 获取当前应用前后台显示状态
        Bridge infoBridge = SdkManager.getInstance().getAppStateBridge();
        if (infoBridge != null) {
            try {
                return infoBridge.call(2, null, Boolean.class);
            } catch (Exception ignore) {
            }
        }
        return inBackground.get();
    }

    /**
     * Matches by `hashCode()` only: true from the first resume until destroy, including while
     * paused.
     */
    public boolean isActivityResumed(Activity activity) {
        if (activity == null) {
            return false;
        }
        if (resumedActivityHashes.contains(activity.hashCode())) {
            return true;
        }
        return false;
    }

    /**
     * Reports only when `isAppForeground()` returns true; the reset and the report happen on a
     * pool thread.
     */
    private void reportForegroundDuration() {
        if(SdkManager.getInstance().isStatsDisabled()){
            return;
        }

        if (isAppForeground()) {
            PoolConfig.execute(new NamedTask(decrypt_string.decrypt(new int[]{38148, 118, 97, 116, 107, 118, 112, 87, 96, 111, 81, 119, 97, 80, 109, 105, 97})) {
                @Override
                public void run() {
                    // Clearing the flag lets the next resume start a new span with a fresh start
                    // time.
                    foregroundStarted = false;
                    foregroundEndTime = System.currentTimeMillis();
                    // The third report argument is 1 by default and 0 when
                    // `MainHandler.durationFlag` is set. The flag is cleared after each report, so
                    // it affects one report only.
                    int second = 1;
                    if (MainHandler.durationFlag.get()) {
                        second = 0;
                    }
                    // Both times are cut to whole seconds by integer division; for example, 12,345
                    // ms becomes 12.
                    StatsReporter2.getInstance().reportDuration(foregroundStartTime / 1000L, foregroundEndTime / 1000L, second);
                    //恢复默认值
                    MainHandler.durationFlag.set(false);
                }
            });
        }
    }

    /**
     * Reads a stored start time from prefs and does nothing when it is missing or not positive.
     */
    private void reportLastSessionLog() {
        if(SdkManager.getInstance().isStatsDisabled()){
            return;
        }

        ThreadUtils2.runByPolicy(new NamedTask(decrypt_string.decrypt(new int[]{12897, 20, 17, 13, 14, 0, 5, 62, 5, 17, 13})) {
            @Override
            public void run() {
                PrefsHandle sp = SettingsManager.getPrefs();
                long lastDurationStart = sp.getLong(decrypt_string.decrypt(new int[]{53738, 153, 139, 156, 143, 181, 142, 154, 134, 181, 153, 159, 137, 137, 143, 153, 153, 181, 158, 131, 135, 143}), 0L);
                if (lastDurationStart <= 0L) {
                    return;
                }
                long nowSysTime = System.currentTimeMillis();
                final long durationTime = nowSysTime - lastDurationStart;
                // 超过一天的数据不上报
                if (durationTime < 24 * 60 * 60 * 1000 && durationTime > 0) {
                    String lastAdId = sp.getString(decrypt_string.decrypt(new int[]{57127, 84, 70, 81, 66, 120, 67, 87, 75, 120, 84, 82, 68, 68, 66, 84, 84, 120, 70, 67, 120, 83, 70, 64}), decrypt_string.decrypt(new int[]{42329}));
                    String lastLogExtra = sp.getString(decrypt_string.decrypt(new int[]{43647, 12, 30, 9, 26, 32, 27, 15, 19, 32, 12, 10, 28, 28, 26, 12, 12, 32, 18, 30, 11, 26, 13, 22, 30, 19, 18, 26, 11, 30}), decrypt_string.decrypt(new int[]{42329}));
                    // Both stored strings must be non-empty for the duration to be logged.
                    if (!TextUtils.isEmpty(lastAdId) && !TextUtils.isEmpty(lastLogExtra)) {
                        EventLogger.logDuration(durationTime, lastAdId, lastLogExtra);
                    }
                }
            }
        });
    }

    public void setLifecycleListener(LifecycleListener listener) {
        this.lifecycleListener = listener;
    }

    /**
     * Duplicates are not checked: adding the same callback twice gives two entries and two
     * `onActivityDestroyed` calls.
     */
    public void addAdCallback(ActivityCallback callback) {
        WeakReference<ActivityCallback> weakRef = new WeakReference<>(callback);
        adCallbacks.add(weakRef);
    }

    /**
     * Removes only the first entry whose referent is this exact callback object.
     */
    public boolean removeAdCallback(ActivityCallback callback) {
        // WeakReference 不重写 equals，需按引用对象查找
        for (WeakReference<ActivityCallback> weakRef : adCallbacks) {
            if (weakRef != null && weakRef.get() == callback) {
                return adCallbacks.remove(weakRef);
            }
        }
        return false;
    }

    /**
     * Uses `equals` through `contains`, so the same listener is not added twice.
     */
    public void addForegroundListener(ForegroundListener listener) {
        if (!foregroundListeners.contains(listener)) {
            foregroundListeners.add(listener);
        }
    }

    public void setForegroundListener(ForegroundListener listener) {
        this.foregroundListener = listener;
    }

    /**
     * 清理监听器
     */
    public void clearLifecycleListener() {
        if (this.lifecycleListener != null) {
            this.lifecycleListener = null;
        }
    }

    /**
     * 添加 command 到 activity 销毁时执行的队列中
     */
    public boolean addPendingTask(final Activity activity, Runnable task) {
        // A null activity is rejected. Because the set is a `HashSet`, adding the same `Runnable`
        // again returns false and it runs only once.
        if (activity == null) {
            return false;
        }
        int hash = activity.hashCode();
        synchronized (pendingActivityTasks) {
            Set<Runnable> tasks = pendingActivityTasks.get(hash);
            if (tasks == null) {
                tasks = new HashSet<>();
                pendingActivityTasks.put(hash, tasks);
            }
            return tasks.add(task);
        }
    }

    /**
     * 生命周期监听器接口
     */
    public interface LifecycleListener {
        /**
         * Activity停止时调用
         */
        void onStop();

        /**
         * Activity启动时调用
         */
        void onStart();

        /**
         * Activity创建时调用
         */
        void onCreate();

        /**
         * Activity销毁时调用
         */
        void onDestroy();

        /**
         * Activity恢复时调用
         */
        void onResume();

        /**
         * Activity暂停时调用
         */
        void onPause();
    }

    public void clearCache() {
        UsageStats.getInstance().countSingleStart();
    }

    /**
     * Intentionally a no-op; saved state is not tracked.
     */
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }
}
