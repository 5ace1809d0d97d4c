/*
 * Keeps one process-wide integer state and a list of SdkStateListener objects, and notifies every
 * listener each time setState changes the value. A listener added later first gets a replay on the
 * UI thread of a fixed sequence of values leading up to the current one, then receives live
 * changes. It also owns a ForegroundActivityTracker: initialize hooks that tracker to activity
 * lifecycle callbacks and merges already known activities into it, and getCurrentActivity asks it
 * for its top activity.
 */
package com.vivo.unionsdk.activitystate;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;

import com.common.decrypt_string;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.activitystate.tracker.ForegroundActivityTracker;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ActivityStateManager {
    private List<SdkStateListener> listeners = new ArrayList<SdkStateListener>();
    /**
     * Starts at 1; setState ignores writes equal to this value, so listeners see only real
     * changes.
     */
    private int currentState = 1;
    private ForegroundActivityTracker activityTracker = new ForegroundActivityTracker();

    /**
     * The JVM initializes this holder class on the first getInstance call, so the single instance
     * is created lazily and exactly once.
     */
    private static class InstanceHolder {
        private static final ActivityStateManager INSTANCE = new ActivityStateManager();
    }

    private ActivityStateManager() {

    }

    // Replays the states up to the current one to a newly added listener on the UI thread.
    private void dispatchListenerOnUiThread(final SdkStateListener listener) {
        // Captured now, so the replay reflects the value at the time of adding even if setState
        // runs before the posted task.
        final int state = currentState;
        ThreadUtils.runOnUiThread(new SafetyTask() {

            @Override
            public void doTask() {
                // Worked cases: current 4 delivers 1, 2, 3, 4; current 3 or 5 delivers 1, 2, 3;
                // current 2 or 6 delivers 1, 2; any other value, such as 7, delivers only 1.
                listener.onStateChanged(1);
                if (state == 2 || state == 6) {
                    listener.onStateChanged(2);
                }


                if (state == 3 || state == 5) {
                    listener.onStateChanged(2);
                    listener.onStateChanged(3);
                }
                if (state == 4) {
                    listener.onStateChanged(2);
                    listener.onStateChanged(3);
                    listener.onStateChanged(4);
                }
            }
        });
    }


    public int getState() {
        return currentState;
    }


    /**
     * Callbacks are registered before the sync; syncActivities then adds the tracker as a
     * listener, which starts the replay.
     */
    public void initialize(Context context, SparseArray<ActivityInfo> activityInfos) {
        activityTracker.register(context);
        activityTracker.syncActivities(activityInfos);
    }

    public Activity getCurrentActivity() {
        return activityTracker.getTopActivity();
    }

    /**
     * A listener already present is not added again, but the replay still runs on every call.
     */
    public void addListener(SdkStateListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        dispatchListenerOnUiThread(listener);
    }

    public void removeListener(SdkStateListener listener) {
        listeners.remove(listener);
    }

    public void setState(int state) {
        String tag = decrypt_string.decrypt(new int[]{546, 101, 67, 79, 71, 110, 75, 68, 71, 65, 91, 65, 78, 71, 111, 67, 76, 67, 69, 71, 80});
        if (this.currentState == state) {
            LOG.d(tag, decrypt_string.decrypt(new int[]{26241, 228, 236, 232, 245, 161, 237, 232, 231, 228, 226, 248, 226, 237, 228, 161, 242, 224, 236, 228, 161, 228, 247, 228, 239, 245, 161, 188, 161}) + state);
            return;
        }
        this.currentState = state;
        LOG.d(tag, decrypt_string.decrypt(new int[]{32690, 215, 223, 219, 198, 146, 222, 219, 212, 215, 209, 203, 209, 222, 215, 146, 215, 196, 215, 220, 198, 146, 143, 146}) + state);
        // Dispatch iterates a copy, so a listener may remove itself during onStateChanged, as the
        // tracker does, without breaking iteration; unlike the replay, these calls run on the
        // caller's thread.
        List snapshotListeners = new ArrayList(listeners);
        Iterator iterator = snapshotListeners.iterator();
        while (iterator.hasNext()) {
            ((SdkStateListener) iterator.next()).onStateChanged(state);
        }
    }

    public static ActivityStateManager getInstance() {
        return InstanceHolder.INSTANCE;
    }
}
