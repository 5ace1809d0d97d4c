/*
 * Records, per activity, the latest lifecycle step reported by the Application callbacks, keyed by
 * the activity's hashCode. Each callback maps to a fixed number: created 1, started 2, resumed 3,
 * paused 4, stopped 5, destroyed 6, while saving instance state records nothing. The callbacks
 * fire only between register and unregister. Subclasses override recordActivityState to react to
 * the same events and call this version to keep the map current.
 */
package com.vivo.unionsdk.activitystate.tracker;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;

import com.common.decrypt_string;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.utils.LOG;

public class ActivityLifecycleTracker {
    /**
     * Protected so subclasses read and fill it directly; each value holds the activity and its
     * last recorded number.
     */
    protected SparseArray<ActivityInfo> activityInfos = new SparseArray<ActivityInfo>();

    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

        @Override
        public void onActivityPaused(Activity activity) {
            recordActivityState(activity, 4);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            recordActivityState(activity, 3);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            recordActivityState(activity, 2);

        }

        @Override
        public void onActivityStopped(Activity activity) {
            recordActivityState(activity, 5);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            recordActivityState(activity, 6);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            recordActivityState(activity, 1);
        }

    };

    /**
     * The cast throws ClassCastException if the application context is not an Application.
     */
    public void register(Context context) {
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * Passes the same callbacks object, so it removes exactly what register added.
     */
    public void unregister(Context context) {
        ((Application) context.getApplicationContext()).unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * Destroy (6) removes the entry, so the map holds only activities not yet destroyed; a known
     * key is updated in place, and otherwise a new ActivityInfo is stored; for example, resuming
     * an activity created earlier changes its entry from 1 to 3 without a new object.
     */
    protected void recordActivityState(Activity activity, int mState) {
        // Two activities with equal hashCode would share one entry.
        int hashCode = activity.hashCode();
        String logTag = decrypt_string.decrypt(new int[]{1019, 186, 152, 143, 146, 141, 146, 143, 130, 185, 154, 136, 158, 169, 158, 152, 148, 137, 159, 158, 137});
        String logContent = decrypt_string.decrypt(new int[]{32930, 208, 199, 193, 205, 208, 198, 130, 195, 193, 214, 203, 212, 203, 214, 219, 130}) + hashCode
                + decrypt_string.decrypt(new int[]{52402, 158, 146}) + mState;
        LOG.d(logTag, logContent);
        if (mState == 6) {
            activityInfos.remove(hashCode);
        } else if (activityInfos.get(hashCode) != null) {
            activityInfos.get(hashCode).mState = mState;
        } else {
            activityInfos.put(hashCode, new ActivityInfo(activity, mState));
        }
    }

    /**
     * Returns the field itself, so changes made by the caller affect the tracker.
     */
    public SparseArray<ActivityInfo> getActivityInfos() {
        return activityInfos;
    }

}
