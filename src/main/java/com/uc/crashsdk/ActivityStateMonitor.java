/*
 * Tracks activity lifecycle callbacks to keep a per-activity state map in CrashSessionManager and
 * to work out whether any activity is in the foreground and whether any activities remain. Each
 * callback records the current activity name and then, if lifecycle auto-detection is on, updates
 * the shared map under its lock and recomputes both flags. A flag change in either direction is
 * reported for the foreground, while running out of activities stops the session.
 */
package com.uc.crashsdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.common.decrypt_string;
import com.uc.crashsdk.util.Logger2;

import java.util.Map;

final class ActivityStateMonitor implements Application.ActivityLifecycleCallbacks {

    private boolean foreground = false; //至少有一个前台的Activity
    private boolean noActivities = false; //没有Activity

    @Override
    public final void onActivityCreated(final Activity activity, Bundle savedInstanceState) {
        // A newly created activity gets state 2, so it does not count as foreground until it is
        // started.
        dispatchActivityState(activity, 2);
    }

    @Override
    public final void onActivityStarted(final Activity activity) {
        dispatchActivityState(activity, 1);
    }

    @Override
    public final void onActivityResumed(final Activity activity) {
        dispatchActivityState(activity, 1);
    }

    @Override
    public final void onActivityPaused(final Activity activity) {
        dispatchActivityState(activity, 2);
    }

    @Override
    public final void onActivityStopped(final Activity activity) {
        dispatchActivityState(activity, 2);
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // Ignore
    }

    @Override
    public final void onActivityDestroyed(final Activity activity) {
        // A destroyed activity is removed from the map instead of being marked, which is what lets
        // the map become empty.
        if (!CrashConfig2.isAutoDetectLifeCycle()) return;
        CrashSessionManager.log();
        synchronized (CrashSessionManager.activityStates) {
            CrashSessionManager.activityStates.remove(activity);
            updateForegroundState(2);
        }
    }

    // state 1: activity is started or resumed; state 2: any other lifecycle state
    private void dispatchActivityState(final Activity activity, final int state) {
        if(1 == state){
            // The name is updated before the auto-detect check, so it changes even when lifecycle
            // detection is off.
            CrashSessionManager.currentActivityName = activity.getComponentName().flattenToShortString();
        }else{
            CrashSessionManager.currentActivityName = decrypt_string.decrypt(new int[]{26528});
        }
        CrashSessionManager.onCurrentActivityChanged();
        if (!CrashConfig2.isAutoDetectLifeCycle()) return;
        CrashSessionManager.log();
        synchronized (CrashSessionManager.activityStates) {
            // The put comes before the recomputation so the scan sees this activity's new state.
            CrashSessionManager.activityStates.put(activity, state);
            updateForegroundState(state);
        }
    }

    private void updateForegroundState(int state) {
        // Returning here leaves both stored flags unchanged, so no transitions are reported while
        // disabled.
        if (AppState.isDisabled()) {
            Logger2.info(decrypt_string.decrypt(new int[]{2768, 179, 162, 177, 163, 184, 163, 180, 187}),
                    decrypt_string.decrypt(new int[]{37967, 20, 3, 38, 41, 42, 12, 54, 44, 35, 42, 18, 111, 38, 40, 33,
                    32, 61, 42, 111, 60, 59, 46, 59, 42, 111, 44, 39, 46, 33, 40, 42, 111, 56, 39, 38, 35, 42, 111, 44,
                    61, 46, 60, 39, 38, 33, 40}));
            return;
        }
        final boolean toState = state == 1;
        boolean foreground = toState;
        // For example, if A is paused (2) while B is resumed (1), the scan finds B and foreground
        // stays true.
        if (!foreground) {
            for (Map.Entry<Activity, Integer> entry : CrashSessionManager.activityStates.entrySet()) {
                Integer activityState = entry.getValue();
                if (activityState != null && activityState == 1) {
                    foreground = true;
                    break;
                }
            }
        }
        // The listener is notified only on a change, not on every callback.
        if (this.foreground != foreground) {
            CrashSessionManager.onForegroundChanged(foreground);
            this.foreground = foreground;
        }

        final boolean noActives = CrashSessionManager.activityStates.isEmpty();
        if (this.noActivities != noActives) {
            // Only the change to empty stops the session; becoming non-empty just clears the flag.
            if (noActives) {
                CrashSessionManager.stopSession();
            }
            this.noActivities = noActives;
        }
    }
}
