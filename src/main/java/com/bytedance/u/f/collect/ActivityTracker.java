/*
 * Records activity lifecycle events for the application and turns them into JSON for crash
 * reports. The constructor registers a lifecycle callback on the Application. Each callback stores
 * the latest name and timestamp for its event kind, and the callbacks keep parallel name and time
 * lists for live created activities and for destroyed ones. Resume and pause events are also
 * counted to derive a foreground flag. toJson reads all of this state into one object,
 * isForeground exposes the flag, and runningTasksJson separately asks ActivityManager for up to
 * five running tasks.
 */
package com.bytedance.u.f.collect;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.bytedance.init.ActivityNamer;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityTracker {
    private Application application;
    private Context appContext;
    /**
     * Static; while it is null, getActivityName falls back to the activity's class name.
     */
    private static ActivityNamer activityNamer;
    /**
     * createdActivities and createdTimes are parallel lists: index i in one matches index i in the
     * other, and entries are added and removed in both together.
     */
    private List<String> createdActivities = new ArrayList<String>();
    /**
     * destroyedActivities and destroyedTimes are parallel lists; the shown code only appends to
     * them and never removes entries.
     */
    private List<String> destroyedActivities = new ArrayList<String>();
    private List<Long> destroyedTimes = new ArrayList<Long>();
    private List<Long> createdTimes = new ArrayList<Long>();
    private String createdActivity;
    private String startedActivity;
    private String resumedActivity;
    private String pausedActivity;
    private String stoppedActivity;
    private long createdTime;
    private long startedTime;
    private long resumedTime;
    private long pausedTime;
    private long stoppedTime;
    /**
     * Goes up on each resume and down on each pause. foreground stays true from a resume until the
     * count drops to zero or below. Example: resume A (1), resume B (2), pause A (1) stays
     * foreground; pause B (0) clears it.
     */
    private int resumedCount = 0;
    private boolean foreground = false;

    /**
     * Each callback overwrites the matching last-activity name and time, so only the most recent
     * event of each kind is kept.
     */
    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            createdActivity = getActivityName(activity);
            createdTime = System.currentTimeMillis();
            createdActivities.add(createdActivity);
            createdTimes.add(createdTime);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedActivity = getActivityName(activity);
            startedTime = System.currentTimeMillis();
        }

        @Override
        public void onActivityResumed(Activity activity) {
            resumedActivity = getActivityName(activity);
            resumedTime = System.currentTimeMillis();
            foreground = true;
            resumedCount++;
        }

        @Override
        public void onActivityPaused(Activity activity) {
            pausedActivity = getActivityName(activity);
            pausedTime = System.currentTimeMillis();
            resumedCount--;
            if (resumedCount <= 0) {
                foreground = false;
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            stoppedActivity = getActivityName(activity);
            stoppedTime = System.currentTimeMillis();
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            String name = getActivityName(activity);
            // indexOf finds the first entry with this name, so with two live instances of the same
            // activity the older creation is dropped first. A destroy with no matching creation,
            // such as an activity created before registration, is still appended to the destroyed
            // lists.
            int index = createdActivities.indexOf(name);
            if (index > -1 && index < createdActivities.size()) {
                createdActivities.remove(index);
                createdTimes.remove(index);
            }
            destroyedActivities.add(name);
            destroyedTimes.add(System.currentTimeMillis());
        }
    };

    /**
     * Callbacks are registered only when the context is an Application; any other context leaves
     * lifecycle tracking off. runningTasksJson still works through appContext either way.
     */
    ActivityTracker(Context context) {
        this.appContext = context;
        if (context instanceof Application) {
            application = (Application) context;
        }
        registerCallbacks();
    }

    private void registerCallbacks() {
        // Application lifecycle callbacks exist from API level 14 (ICE_CREAM_SANDWICH) onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (application != null) {
                application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
            }
        }
    }

    /**
     * Walks both parallel lists with the same index and builds one object per live created
     * activity. Any error stops the walk and returns the objects built so far.
     */
    private JSONArray createdActivitiesJson() {
        JSONArray result = new JSONArray();
        if (createdActivities == null || createdActivities.isEmpty()) {
            return result;
        }
        try {
            for (int i = 0; i < createdActivities.size(); i++) {
                result.put(activityJson(createdActivities.get(i), createdTimes.get(i)));
            }
        } catch (Throwable ignored) {
        }
        return result;
    }

    private JSONArray destroyedActivitiesJson() {
        JSONArray result = new JSONArray();
        if (destroyedActivities == null || destroyedActivities.isEmpty()) {
            return result;
        }
        try {
            for (int i = 0; i < destroyedActivities.size(); i++) {
                result.put(activityJson(destroyedActivities.get(i), destroyedTimes.get(i)));
            }
        } catch (Throwable ignored) {
        }
        return result;
    }

    /**
     * If the name put fails, the object is returned without a time. With a null name, Android's
     * JSONObject.put removes that key, so the object holds only the time.
     */
    private JSONObject activityJson(String name, long time) {
        JSONObject json = new JSONObject();
        try {
            String nameKey = decrypt_string.decrypt(new int[]{22033, 127, 112, 124, 116});
            json.put(nameKey, name);
        } catch (JSONException e) {
            e.printStackTrace();
            return json;
        }
        try {
            String timeKey = decrypt_string.decrypt(new int[]{58666, 94, 67, 71, 79});
            json.put(timeKey, time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Puts seven entries in order: the last created, started, resumed, paused and stopped activity
     * with its time, then the live created list and the destroyed list. A JSONException at any
     * step returns the object holding only the earlier entries. Before any event has arrived, each
     * single-activity entry holds time 0 and no name.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            String keyCreated = decrypt_string.decrypt(new int[]{16284, 240, 253, 239, 232, 195, 255, 238, 249, 253, 232, 249, 195, 253, 255, 232, 245, 234, 245, 232, 229});
            json.put(keyCreated, activityJson(createdActivity, createdTime));
        } catch (JSONException e) {
            return json;
        }
        try {
            String keyStarted = decrypt_string.decrypt(new int[]{29921, 141, 128, 146, 149, 190, 146, 149, 128, 147, 149, 190, 128, 130, 149, 136, 151, 136, 149, 152});
            json.put(keyStarted, activityJson(startedActivity, startedTime));
        } catch (JSONException e) {
            return json;
        }
        try {
            String keyResumed = decrypt_string.decrypt(new int[]{17816, 244, 249, 235, 236, 199, 234, 253, 235, 237, 245, 253, 199, 249, 251, 236, 241, 238, 241, 236, 225});
            json.put(keyResumed, activityJson(resumedActivity, resumedTime));
        } catch (JSONException e) {
            return json;
        }
        try {
            String keyPaused = decrypt_string.decrypt(new int[]{13066, 102, 107, 121, 126, 85, 122, 107, 127, 121, 111, 85, 107, 105, 126, 99, 124, 99, 126, 115});
            json.put(keyPaused, activityJson(pausedActivity, pausedTime));
        } catch (JSONException e) {
            return json;
        }
        try {
            String keyStopped = decrypt_string.decrypt(new int[]{107, 7, 10, 24, 31, 52, 24, 31, 4, 27, 52, 10, 8, 31, 2, 29, 2, 31, 18});
            json.put(keyStopped, activityJson(stoppedActivity, stoppedTime));
        } catch (JSONException e) {
            return json;
        }
        try {
            String keyCreatedList = decrypt_string.decrypt(new int[]{58496, 225, 236, 233, 246, 229, 223, 225, 227, 244, 233, 246, 233, 244, 233, 229, 243});
            json.put(keyCreatedList, createdActivitiesJson());
        } catch (JSONException e) {
            return json;
        }
        try {
            String keyDestroyedList = decrypt_string.decrypt(new int[]{23494, 160, 175, 168, 175, 181, 174, 153, 167, 165, 178, 175, 176, 175, 178, 175, 163, 181});
            json.put(keyDestroyedList, destroyedActivitiesJson());
        } catch (JSONException e) {
        }
        return json;
    }

    private String getActivityName(Activity activity) {
        if (activityNamer == null) {
            return activity.getClass().getName();
        }
        return activityNamer.nameOf(activity);
    }

    /**
     * Asks ActivityManager for at most five running tasks. Each task becomes an object with its
     * id, package name, description, activity counts, and top and base activities, read from
     * RunningTaskInfo fields. The array comes back empty when the manager or the task list is
     * null. From API 21 on, getRunningTasks may return only the caller's own tasks.
     */
    public JSONArray runningTasksJson() {
        JSONArray tasksJson = new JSONArray();
        try {
            ActivityManager am = (ActivityManager) appContext.getSystemService(decrypt_string.decrypt(new int[]{54866, 51, 49, 38, 59, 36, 59, 38, 43}));
            if (am == null) {
                return tasksJson;
            }
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(5);
            if (tasks == null) {
                return tasksJson;
            }
            for (ActivityManager.RunningTaskInfo runningTaskInfo : tasks) {
                // Entries without a base activity are skipped because the package name is read
                // from that activity.
                if (runningTaskInfo == null || runningTaskInfo.baseActivity == null) {
                    continue;
                }
                JSONObject task = new JSONObject();
                // a failed put skips this task; any other error ends the scan
                try {
                    task.put(decrypt_string.decrypt(new int[]{5020, 245, 248}), runningTaskInfo.id);
                    task.put(decrypt_string.decrypt(new int[]{8555, 27, 10, 8, 0, 10, 12, 14, 52, 5, 10, 6, 14}), runningTaskInfo.baseActivity.getPackageName());
                    task.put(decrypt_string.decrypt(new int[]{17852, 216, 217, 207, 223, 206, 213, 204, 200, 213, 211, 210}), runningTaskInfo.description);
                    task.put(decrypt_string.decrypt(new int[]{61000, 38, 61, 37, 42, 45, 58, 23, 39, 46, 23, 41, 43, 60, 33, 62, 33, 60, 33, 45, 59}), runningTaskInfo.numActivities);
                    task.put(decrypt_string.decrypt(new int[]{1244, 178, 169, 177, 190, 185, 174, 131, 179, 186, 131, 174, 169, 178, 178, 181, 178, 187, 131, 189, 191, 168, 181, 170, 181, 168, 181, 185, 175}), runningTaskInfo.numRunning);
                    task.put(decrypt_string.decrypt(new int[]{48118, 130, 153, 134, 183, 149, 130, 159, 128, 159, 130, 143}), runningTaskInfo.topActivity.toString());
                    task.put(decrypt_string.decrypt(new int[]{33849, 91, 88, 74, 92, 120, 90, 77, 80, 79, 80, 77, 64}), runningTaskInfo.baseActivity.toString());
                    tasksJson.put(task);
                } catch (JSONException e) {
                }
            }
        } catch (Exception e) {
        }
        return tasksJson;
    }

    /**
     * Reflects the pause and resume count kept by the callbacks; it stays false when the callbacks
     * were never registered.
     */
    public boolean isForeground() {
        return foreground;
    }
}
