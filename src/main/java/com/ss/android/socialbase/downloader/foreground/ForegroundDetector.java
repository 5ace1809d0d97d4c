/*
 * Tracks whether the app is in the foreground from activity lifecycle events, and tells registered
 * ForegroundListeners about each switch. Once init has registered the callbacks on an Application,
 * currentActivityHash holds the hash of the activity last started or resumed, and 0 means none is
 * tracked. A start or resume seen while it is 0 dispatches foreground, and a stop of that same
 * activity resets it to 0 and dispatches background. isForeground reads the state those dispatches
 * write, and queries ActivityManager only while that state is still unknown. Listeners sit in a
 * locked list and are called on a snapshot of it.
 */
package com.ss.android.socialbase.downloader.foreground;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.utils.ProcessUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 前后台检测器，通过 ActivityLifecycleCallbacks 跟踪进程前后台状态。
 *
 * 使用方式：
 * 1. 调用 init(application) 进行初始化
 * 2. 需要使用的地方使用 ```isForeground()``` 判断是否前台
 * 3. 对于需要感知前后台切换的任务，使用 ```addListener(ForegroundListener)```
 */
public class ForegroundDetector {

    public interface ForegroundCallback {
    }

    /**
     * 前后台切换监听接口。
     */
    public interface ForegroundListener {
        /**
         * Called when an activity starts or resumes while no activity was tracked; by then
         * foregroundState is already 1.
         */
        void onForeground();
        /**
         * Called when the tracked activity stops; by then foregroundState is already 0.
         */
        void onBackground();
    }

    /**
     * 静态内部类实现单例，天然线程安全。
     */
    private static class InstanceHolder {
        /**
         * Built when getInstance first touches this holder class, because the JVM initializes a
         * class lazily and only once.
         */
        private static final ForegroundDetector INSTANCE = new ForegroundDetector();
    }

    // ==================== 单例相关 ====================
    private ForegroundDetector() {
        // 私有构造函数
    }

    public static ForegroundDetector getInstance() {
        return InstanceHolder.INSTANCE;
    }

    // ==================== 列表保存 ====================
    private final List<ForegroundListener> listeners = new ArrayList<>();

    // ==================== Activity 状态 ====================
    private Application application;
    /**
     * Hash of the activity last started or resumed. 0 means no activity is tracked, and that is
     * what turns the next start or resume into a foreground switch.
     */
    private int currentActivityHash;

    // -1 未知，1 前台，0 后台
    private volatile int foregroundState = -1;

    // ==================== 用户可见性状态 ====================
    private volatile boolean paused;

    // ==================== 回调 ====================
    private ForegroundCallback listener;

    /**
     * Held weakly, so recording the activity here does not keep it in memory after it finishes.
     */
    private WeakReference<Activity> topActivityRef;

    // ==================== Activity 生命周期回调 ====================
    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks =
            new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                    topActivityRef = new WeakReference<>(activity);
                    int activityHash = currentActivityHash;
                    // A null activity keeps the previous hash, so only a real activity can change
                    // which one a later stop must match.
                    currentActivityHash = activity != null ? activity.hashCode() : activityHash;
                    paused = false;
                    // Trace: at launch activity A starts while the hash is 0, so foreground is
                    // dispatched. When A opens B, B's start sees A's hash and dispatches nothing,
                    // and A's later stop no longer matches the tracked hash.
                    if (activityHash == 0) {
                        dispatchForeground();
                    }
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    int hashCode = currentActivityHash;
                    paused = false;

                    currentActivityHash = activity != null ? activity.hashCode() : hashCode;

                    // A resume normally follows a start that already set the hash, so this fires
                    // mainly when that start was not seen.
                    if (hashCode == 0) {
                        dispatchForeground();
                    }
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    paused = true;
                    // If the callbacks were registered after this activity had already started,
                    // nothing is tracked yet. Adopting its hash here lets its coming stop dispatch
                    // background.
                    if (currentActivityHash == 0 && activity != null) {
                        currentActivityHash = activity.hashCode();
                    }
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    // Only the tracked activity counts. With A and then B on screen, A's stop
                    // leaves B tracked, while pressing Home stops B and dispatches background.
                    if (activity != null && activity.hashCode() == currentActivityHash) {
                        currentActivityHash = 0;
                        dispatchBackground();
                    }
                    // paused is cleared on every stop, so isVisibleToUser then depends only on the
                    // foreground state.
                    paused = false;
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            };

    /**
     * 初始化前后台检测器
     *
     * @param context 需为 Application，否则不生效
     */
    public void init(Context context) {
        // The outer check skips locking once the Application is set and skips contexts that are
        // not an Application. The inner check under the lock stops two racing calls from
        // registering the callbacks twice.
        if (application == null && context instanceof Application) {
            synchronized (this) {
                if (application == null) {
                    application = (Application) context;
                    application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
                }
            }
        }
    }

    /**
     * 设置回调
     *
     * @param listener 回调
     */
    public void setListener(ForegroundCallback listener) {
        this.listener = listener;
    }

    // ==================== 进程前后台 ====================

    /**
     * 判断当前进程是否处于前台
     *
     * @return true 表示进程在前台，false 表示在后台
     */
    public boolean isForeground() {
        int state = foregroundState;
        // -1 holds only until the first lifecycle dispatch or the first call here. The computed
        // value is stored, so later calls reuse it instead of querying the system.
        if (state == -1){
            state =  checkProcessForeground()? 1:0 ;
            foregroundState = state;
        }
        return state == 1;
    }

    /**
     * 判断进程是否在前台且当前 Activity 未处于 paused 状态。
     *
     * @return true 表示用户可见，false 表示用户不可见
     */
    public boolean isVisibleToUser() {
        // paused is set by onActivityPaused and cleared by start, resume and stop, so this is
        // false from an activity's pause until the next of those events.
        return isForeground() && !paused;
    }


    /**
     * 添加监听器（自动防重，避免重复注册）。
     *
     * @param listener 监听器
     */
    public void addListener(ForegroundListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (listeners) {
            // Duplicates are found with equals, so a listener added twice is notified once.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    /**
     * 移除监听器。
     *
     * @param listener 监听器
     */
    public void removeListener(ForegroundListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /**
     * 获取当前列表的安全快照，避免ConcurrentModification。
     *
     * @return 数组类型可能为 null
     */
    private Object[] copyListeners() {
        synchronized (listeners) {
            // Returning null for an empty list lets dispatch skip its loop. The snapshot is taken
            // under the lock and the callbacks run outside it, so a listener may add or remove
            // listeners while it is being notified.
            if (listeners.size() > 0) {
                return listeners.toArray();
            }
        }
        return null;
    }


    private void dispatchForeground() {
        // The state is written before the listeners run, so a listener that calls isForeground
        // already sees true.
        foregroundState = 1;
        Object[] foregroundListeners = copyListeners();
        if (foregroundListeners != null) {
            for (Object l : foregroundListeners) {
                ((ForegroundListener) l).onForeground();
            }
        }
    }

    /**
     * Mirrors dispatchForeground: the state becomes 0 before any listener hears onBackground.
     */
    private void dispatchBackground() {
        // 标记为后台
        foregroundState = 0;

        Object[] backgroundListeners = copyListeners();
        if (backgroundListeners != null) {
            for (Object l : backgroundListeners) {
                ((ForegroundListener) l).onBackground();
            }
        }
    }

    /**
     * 状态未知时的初始判断：比较包名与当前进程名，并检查当前进程是否处于前台
     *
     * @return true 表示两者一致且进程处于前台，false 表示不一致、不在前台或未初始化
     */
    private boolean checkProcessForeground() {
        try {
            Context context = application;
            // Before init no Application is stored, so the process is taken to be in the
            // background.
            if (context == null) {
                return false;
            }
            ActivityManager am = (ActivityManager) context.getSystemService(decrypt_string.decrypt(new int[]{
                    50099, 210, 208, 199, 218, 197, 218, 199, 202}));
            String processName = context.getPackageName();
            String foregroundProcessName = ProcessUtils.getCurrentProcessName(context);
            // Only the process whose name equals the package name, which on Android is the app's
            // default process, can report foreground. A secondary process, or a failed service
            // lookup, gives false.
            if (am == null || !TextUtils.equals(processName, foregroundProcessName)) {
                return false;
            }
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes != null) {
                // The process's own entry is found by pid, and only IMPORTANCE_FOREGROUND counts.
                // A process that is merely visible, or one missing from the list, gives false.
                int pid = android.os.Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info != null && info.pid == pid) {
                        return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                    }
                }
            }
            return false;
        } catch (Throwable e) {
            // Any failure while querying the system is printed and treated as background.
            e.printStackTrace();
        }
        return false;
    }
}
