/*
 * Finds the Activity behind a Context or View by unwrapping ContextWrapper chains and, for views,
 * searching the window's hierarchy. resolveActivity falls back to the ActivityTracker's current
 * activity and reports how resolution went. The class also moves the app's task to the front when
 * a data-store switch and a permission check allow it, and reads one Settings.Global flag. Every
 * method is static and keeps no state of its own; shared state lives in PluginRuntime and
 * ActivityTracker.
 */
package com.qq.ads.comm.plugin.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.e.comm.util.GDTLogger;

import java.util.List;

/**
 * Activity helpers.
 */
public class ActivityUtil {

    /**
     * Unwraps recursively: an Activity is returned as soon as one is met, any other ContextWrapper
     * is replaced by its base context, and anything that is not a ContextWrapper, null included,
     * gives null. For example, a ContextThemeWrapper around an Activity yields that Activity after
     * one step.
     */
    public static Activity getActivity(Context context) {
        return context instanceof ContextWrapper
                ? context instanceof Activity ? (Activity) context : getActivity(((ContextWrapper) context).getBaseContext())
                : null;
    }

    public static Activity getActivityFromView(View v) {
        if (v == null) {
            return null;
        }
        // Starting from the root searches the whole window, not only the view's own ancestors.
        View rootView = v.getRootView();
        if (rootView == null) {
            return null;
        }
        Activity activity = getActivity(rootView.getContext());
        if (activity != null) {
            return activity;
        }
        // The children are searched only when the root's own context leads to no Activity.
        return rootView instanceof ViewGroup ? findActivityInChildren((ViewGroup) rootView) : null;
    }

    /**
     * Depth-first in child order: each child's context is tried before descending into that child,
     * and the first Activity found wins; null if none is found.
     */
    private static Activity findActivityInChildren(ViewGroup viewGroup) {
        if (viewGroup == null) {
            return null;
        }

        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = viewGroup.getChildAt(i);
            if (childView != null) {
                Activity activity = getActivity(childView.getContext());
                if (activity != null) {
                    return activity;
                } else if (childView instanceof ViewGroup) {
                    activity = findActivityInChildren((ViewGroup) childView);
                    if (activity != null) {
                        return activity;
                    }
                }
            }
        }
        return null;
    }

    public static void bringAppToFront() {
        // A stored 0 turns the feature off; a missing key defaults to 1, so it is on unless
        // switched off.
        if (PluginRuntime.getInstance().getDataStore().getInt(decrypt_string.decrypt(new int[]{60177, 115, 112, 97, 97, 119}), 1) == 0) {
            return;
        }
        try {
            Context appContext = PluginRuntime.getInstance().getAppContext();
            // From API 23 a check result other than 0 (PERMISSION_GRANTED) stops here; older
            // versions skip the runtime check.
            if (Build.VERSION.SDK_INT >= 23 &&
                    appContext.checkSelfPermission(decrypt_string.decrypt(new int[]{9735, 102, 105, 99, 117, 104, 110, 99, 41, 119, 98, 117, 106, 110, 116, 116, 110, 104, 105, 41, 85, 66, 72, 85, 67, 66, 85, 88, 83, 70, 84, 76, 84})) != 0) {
                return;
            }
            ActivityManager activityManager = (ActivityManager) appContext.getSystemService(decrypt_string.decrypt(new int[]{25289, 168, 170, 189, 160, 191, 160, 189, 176}));
            // At most 20 tasks are examined.
            List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(20);
            if (runningTasks == null) {
                return;
            }
            for (ActivityManager.RunningTaskInfo task : runningTasks) {
                // The first task whose top activity belongs to this package is moved to the front
                // together with the home task, and the search ends there.
                if (appContext.getPackageName().equals(task.topActivity.getPackageName())) {
                    activityManager.moveTaskToFront(task.id, ActivityManager.MOVE_TASK_WITH_HOME);
                    return;
                }
            }
        } catch (Exception e) {
            // Any exception is logged and swallowed, so callers never see a failure.
            SdkLogger.log(decrypt_string.decrypt(new int[]{53932, 195, 220, 201, 194, 140, 195, 220, 216, 140, 206, 222, 197, 194, 203, 140, 216, 195, 140, 202, 222, 195, 194, 216, 140, 202, 205, 197, 192, 201, 200}), e);
        }
    }

    public static boolean isActivityAlive(Activity activity) {
        if (activity == null) {
            return false;
        }
        // isDestroyed only exists from API 17, so older versions rely on isFinishing alone.
        return Build.VERSION.SDK_INT >= 17 ? !activity.isFinishing() && !activity.isDestroyed() : !activity.isFinishing();
    }

    /**
     * param1 records the outcome for the given context and param3 the outcome for the tracker
     * fallback, each 0 for alive, 1 for no activity and 2 for an activity that is finishing or
     * destroyed. Both are sent under event 9130071 on every call, as 0 and 0 on success. Example:
     * an application context gives param1 1; if the tracker then returns a finishing activity,
     * param3 is 2, an error is logged, and that finishing activity is still returned.
     */
    public static Activity resolveActivity(Context context) {
        Activity activity = getActivity(context);
        boolean hasValidActivity = isActivityAlive(activity);
        int param3 = 0;
        int param1 = 0;
        if (!hasValidActivity) {
            param1 = activity == null ? 1 : 2;
            // Fall back to the currently tracked activity
            activity = ActivityTracker.getInstance().getCurrentActivity();
            if (!isActivityAlive(activity)) {
                if (activity == null) {
                    param3 = 1;
                } else {
                    param3 = 2;
                }
                String message = decrypt_string.decrypt(new int[]{
                    40817, 127952, 129144, 72902, 117927, 118081, 48, 18, 5, 24, 7, 24, 5, 8, 90237, 
                    115575, 118891, 114688, 117692, 114760, 124390, 115492, 124491, 90224, 70790,
                    115564, 70820, 90219, 64, 110448, 115951, 119034, 117863, 114958, 117563,
                    129671, 50, 30, 31, 5, 20, 9, 5, 118865, 118292, 48, 18, 5, 24, 7, 24, 5,
                    8, 90237, 114951, 118956, 70832, 118865, 118292, 125429, 48, 18, 5, 24,
                    7, 24, 5, 8, 119164, 71642, 68209, 128176, 90218, 67, 110448, 130209,
                    129688, 118124, 116410, 117863, 34, 53, 58
                });
                
                // This runs only when the fallback fails too; the returned value may then be null
                // or not alive, so callers must check it.
                GDTLogger.e(message);
            }
        }

        ReportManager.reportEvent(9130071, null, param1, param3, null);
        return activity;
    }

    public static boolean isGlobalSettingOn() {
        Context context = PluginRuntime.getInstance().getAppContext();
        // Below API 17 this returns false without reading the setting; otherwise it is true only
        // for a stored 1, and a missing setting counts as 0.
        return Build.VERSION.SDK_INT >= 17 &&
                Settings.Global.getInt(context.getContentResolver(),
                        decrypt_string.decrypt(new int[]{34890, 43, 38, 61, 43, 51, 57, 21, 44, 35, 36, 35, 57, 34, 21, 43, 41, 62, 35, 60, 35, 62, 35, 47, 57}), 0) == 1;
    }

    /** Whether the app is in the foreground, as the activity tracker sees it. */
    public static boolean isForeground() {
        return ActivityTracker.getInstance().isForeground();
    }
}
