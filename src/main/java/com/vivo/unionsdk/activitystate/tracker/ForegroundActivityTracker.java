/*
 * Extends the lifecycle tracker to follow the front activity and to drive the shared
 * ActivityStateManager state from lifecycle events. Resumes are split into two remembered hashes,
 * one for activities that ActivityNameChecker.isTargetActivity accepts and one for the rest, and
 * getTopActivity prefers the first. syncActivities merges an outside map and registers this
 * tracker as a listener; the manager's replay reaches onStateChanged, which pushes 3 and possibly
 * 4. After that, each recorded event may set 3, 7, 5, 4 or 6 on the manager unless it is still at
 * 1.
 */
package com.vivo.unionsdk.activitystate.tracker;

import android.app.Activity;
import android.util.SparseArray;

import com.common.decrypt_string;
import com.vivo.unionsdk.ActivityNameChecker;
import com.vivo.unionsdk.activitystate.ActivityStateManager;
import com.vivo.unionsdk.activitystate.SdkStateListener;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.utils.LOG;

public class ForegroundActivityTracker extends ActivityLifecycleTracker implements SdkStateListener {
    /**
     * Hash of the last resumed activity accepted by the name check; 0 until one is seen.
     */
    private int resumedActivityHash;
    /**
     * Hash of the last resumed activity the name check rejected, used only as a fallback by
     * getTopActivity.
     */
    private int otherActivityHash;

    public void syncActivities(SparseArray<ActivityInfo> activityInfos) {
        for (int i = 0; i < activityInfos.size(); i++) {
            int hash = activityInfos.keyAt(i);
            String logTag = decrypt_string.decrypt(new int[]{6985, 8, 42, 61, 32, 63, 32, 61, 48, 26, 61, 40, 61, 44, 27, 44, 42, 38, 59, 45, 44, 59});
            String logContent = decrypt_string.decrypt(new int[]{43682, 208, 199, 193, 205, 208, 198, 130, 210, 208, 199, 212, 130, 195, 193, 214, 203, 212, 203, 214, 219, 130}) + hash;
            LOG.d(logTag, logContent);
            // Keys already tracked keep their current value; among copied entries with number 3,
            // the last in key order becomes the resumed hash.
            if (this.activityInfos.get(hash) == null) {
                this.activityInfos.put(hash, activityInfos.valueAt(i));
                if (activityInfos.valueAt(i).mState == 3) {
                    resumedActivityHash = hash;
                }
            }
        }
        // the manager replays its current state to the newly added listener
        ActivityStateManager.getInstance().addListener(this);
    }

    public Activity getTopActivity() {
        ActivityInfo activityInfo = activityInfos.get(resumedActivityHash);
        String logTag = decrypt_string.decrypt(new int[]{63742, 191, 157, 138, 151, 136, 151, 138, 135, 173, 138, 159, 138, 155, 172, 155, 157, 145, 140, 154, 155, 140});
        String logContent = decrypt_string.decrypt(new int[]{45789, 182, 184, 164, 224}) + resumedActivityHash + decrypt_string.decrypt(new int[]{27981, 97, 109, 44, 46, 57, 36, 59, 36, 57, 52, 112}) + activityInfo;
        LOG.d(logTag, logContent);
        // Order: the remembered target activity if still in the map, else the last non-target
        // resumed one, else null; an entry leaves the map only on destroy, so a paused or stopped
        // activity can still be returned.
        return activityInfo != null ? activityInfo.mActivity : activityInfos.get(otherActivityHash) != null ? activityInfos.get(otherActivityHash).mActivity : null;
    }

    @Override
    protected void recordActivityState(Activity activity, int mState) {
        int hashCode = activity.hashCode();

        // Read before super records the event, so it is true only when nothing was tracked before
        // this call, such as the very first create.
        boolean firstActivity = (activityInfos.size() == 0);
        // set when the tracked resumed activity is stopped
        boolean isResume = false;
        // set when the tracked resumed activity is paused
        boolean isRestore = false;

        String className ;

        String logTag = decrypt_string.decrypt(new int[]{50236, 125, 95, 72, 85, 74, 85, 72, 69, 111, 72, 93, 72, 89, 110, 89, 95, 83, 78, 88, 89, 78});
        className = activity.getClass().getCanonicalName();
        if (mState == 3) {
            if(ActivityNameChecker.isTargetActivity(className)) {
                LOG.d(logTag, decrypt_string.decrypt(new int[]{33228, 169, 162, 191, 185, 190, 169, 236, 190, 169, 191, 185, 161, 169, 168}));
                this.resumedActivityHash = hashCode;
            }else {
                LOG.d(logTag, decrypt_string.decrypt(new int[]{61363, 214, 221, 192, 198, 193, 214, 147, 195, 210, 198, 192, 214, 215}));
                this.otherActivityHash = hashCode;
            }
        }else {
            // Pause and stop set flags only for the remembered target activity; other activities'
            // pauses and stops cause no state change.
            if (resumedActivityHash == hashCode) {
                if (mState == 5) {
                    isResume = true;
                    LOG.d(logTag, decrypt_string.decrypt(new int[]{13521, 161, 163, 180, 181, 184, 178, 165, 241, 162, 165, 190, 161}));

                } else if (mState == 4) {
                    LOG.d(logTag, decrypt_string.decrypt(new int[]{50548, 4, 6, 17, 16, 29, 23, 0, 84, 4, 21, 1, 7, 17}));
                    isRestore = true;

                }
            }
        }
        LOG.i(logTag, decrypt_string.decrypt(new int[]{37653, 103, 112, 118, 122, 103, 113, 57, 53, 126, 112, 108, 53, 40, 53}) + hashCode + decrypt_string.decrypt(new int[]{53695, 147, 159, 211, 214, 217, 218, 159, 130, 159}) + mState);
        // Super updates the map before any state decision, so the size check below already sees a
        // destroy's removal.
        super.recordActivityState(activity, mState);

        // While the manager is at 1, events still update the map but set no state.
        if (ActivityStateManager.getInstance().getState() == 1) {
            return;
        }

        if (firstActivity) {
            ActivityStateManager.getInstance().setState(3);
        }

        // Checks run in order 3, 7, then 5 or 4, then 6, and each setState notifies listeners at
        // once; for example, destroying the only tracked activity sets 6, while stopping the
        // remembered target activity sets just 7.
        if (isResume) {
            ActivityStateManager.getInstance().setState(7);
        }

        if (isRestore) {
            ActivityStateManager.getInstance().setState(5);
        } else {
            if (mState == 3) {
                // A resume of a non-target activity leaves the state unchanged.
                if (ActivityNameChecker.isTargetActivity(className)) {
                    ActivityStateManager.getInstance().setState(4);}
            }
        }
        if (activityInfos.size() == 0) {
            ActivityStateManager.getInstance().setState(6);
        }
    }

    @Override
    public void onStateChanged(int state) {
        // on the replayed state 2, stop listening and push the state of the tracked activities
        if (state == 2) {
            // Removing here means later live states never reach this method; removal during a
            // dispatch is allowed because setState iterates a copy.
            ActivityStateManager.getInstance().removeListener(this);
            // For example, a synced map with one entry recorded as resumed leaves the manager at
            // 4, after passing through 3.
            if (activityInfos.size() > 0) {
                ActivityStateManager.getInstance().setState(3);
            }
            if (activityInfos.get(resumedActivityHash) != null) {
                ActivityStateManager.getInstance().setState(4);
            }
        }
    }

}
