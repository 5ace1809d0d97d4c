/*
 * Tracks, for each Android task, the latest lifecycle state of every activity as lifecycle
 * callbacks arrive, keyed by the activity's hashCode. Each callback writes a state code into the
 * task's map through recordState, and creation and destruction also remove stale entries.
 * onActivityCreated looks at the task's most recently added activity to decide whether the new
 * activity becomes the tracked top activity. One shared instance comes from getInstance, and
 * getTopActivityHash exposes the tracked hash.
 */
package com.qq.ads.comm.plugin.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.SparseArray;

import com.common.decrypt_string;

import java.util.LinkedHashMap;
import java.util.Map;

public class ActivityStackTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Maps a task id to a map from activity hashCode to state code. LinkedHashMap keeps
     * first-insertion order, so re-putting a state for a known activity does not move it, and the
     * last entry is the activity most recently added to the task.
     */
    SparseArray<LinkedHashMap<Integer,Integer>> taskActivityStates = new SparseArray<LinkedHashMap<Integer,Integer>>();
    /**
     * Set only in onActivityCreated, when the task's last activity was stopped. Reset to 0 when
     * that activity is destroyed.
     */
    private int topActivityHash;

    private ActivityStackTracker() {
    }

    /**
     * Creates the per-task map on first use, so any lookup for a new task id leaves an empty map
     * behind in taskActivityStates.
     */
    private  LinkedHashMap<Integer, Integer> getStateMap(Activity activity) {
        LinkedHashMap<Integer, Integer> stack = taskActivityStates.get(activity.getTaskId());
        if (stack == null) {
            stack = new LinkedHashMap<Integer, Integer>();
            taskActivityStates.put(activity.getTaskId(), stack);
        }
        return stack;
    }

    // state: 1 created, 2 started, 3 resumed, 4 paused, 5 stopped, 6 destroyed for a configuration change
    private void recordState(Activity activity, int state){
        getStateMap(activity).put(activity.hashCode(), state);
    }

    private void logEvent(Activity activity, String state) {
    }

    private static volatile ActivityStackTracker instance = null;

    /**
     * The outer null check skips locking once the instance exists. The inner check, under the
     * lock, stops two racing threads from each creating one; the volatile field makes the finished
     * object visible to other threads.
     */
    public static ActivityStackTracker getInstance() {
        if (instance == null) {
            synchronized (ActivityStackTracker.class) {
                if (instance == null) {
                    instance = new ActivityStackTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Walks the whole entry set because LinkedHashMap gives no direct access to its tail. Returns
     * null for a task with nothing recorded. Example: A→5 then B→3 inserted yields B→3.
     */
    private Map.Entry<Integer,Integer> getLastEntry(Activity activity){
        LinkedHashMap<Integer,Integer> stateMap = getStateMap(activity);
        Map.Entry<Integer, Integer> lastEntry = null;
        for(Map.Entry<Integer, Integer> entry : stateMap.entrySet()){
            lastEntry = entry;
        }
        return lastEntry;
    }

    public int getTopActivityHash() {
        return topActivityHash;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Map.Entry<Integer, Integer> lastEntry = getLastEntry(activity);
        if(lastEntry != null){
            // State 6 marks an instance destroyed for a configuration change, so its entry is
            // dropped before this new instance is recorded.
            if(lastEntry.getValue() == 6){
                getStateMap(activity).remove(lastEntry.getKey());
            }else if(lastEntry.getValue() == 5){
                topActivityHash = activity.hashCode();
            }
        }

        logEvent(activity, decrypt_string.decrypt(new int[]{14649, 86, 87, 120, 90, 77, 80, 79, 80, 77, 64, 122, 75, 92, 88, 77, 92, 93}));
        // Recorded after the checks, so getLastEntry saw the previous activity and not this one.
        recordState(activity, 1);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        logEvent(activity, decrypt_string.decrypt(new int[]{25456, 31, 30, 49, 19, 4, 25, 6, 25, 4, 9, 35, 4, 17, 2, 4, 21, 20}));
        recordState(activity, 2);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        logEvent(activity, decrypt_string.decrypt(new int[]{64015, 96, 97, 78, 108, 123, 102, 121, 102, 123, 118, 93, 106, 124, 122, 98, 106, 107}));
        recordState(activity, 3);
    }


    @Override
    public void onActivityPaused(Activity activity) {
        logEvent(activity, decrypt_string.decrypt(new int[]{20993, 110, 111, 64, 98, 117, 104, 119, 104, 117, 120, 81, 96, 116, 114, 100, 101}));
        recordState(activity, 4);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        logEvent(activity, decrypt_string.decrypt(new int[]{30816, 15, 14, 33, 3, 20, 9, 22, 9, 20, 25, 51, 20, 15, 16, 16, 5, 4}));

        recordState(activity, 5);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // During a configuration change the entry stays, with state 6, so the next
        // onActivityCreated in the task can find and remove it. Otherwise the entry is removed at
        // once.
        if(activity.isChangingConfigurations()){
            recordState(activity, 6);
        }else{
            getStateMap(activity).remove(activity.hashCode());
        }

        // Keeps getTopActivityHash from returning the hash of a destroyed activity.
        if(activity.hashCode() == topActivityHash){
            topActivityHash = 0;
        }

        logEvent(activity, decrypt_string.decrypt(new int[]{59870, 177, 176, 159, 189, 170, 183, 168, 183, 170, 167, 154, 187, 173, 170, 172, 177, 167, 187, 186}));
    }
}
