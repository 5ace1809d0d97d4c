/*
 * Pins an activity to the orientation it is currently showing, then later restores the requested
 * orientation it had before. applyLock reads the configuration and display rotation, requests a
 * fixed or reverse orientation, and records the previous request in a map keyed by activity.
 * restoreAllOrientations reapplies every recorded value and empties the map. lockOrientation and
 * restoreOrientations call these and log an IllegalStateException instead of propagating it.
 */
package com.qq.ads.comm.plugin.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.view.Surface;

import com.common.decrypt_string;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class OrientationLocker {

    /**
     * Only activities whose requested orientation is in this free-rotating set get locked;
     * activities already fixed are left alone. FULL_USER is included only on API 18 and above.
     */
    private static final Set<Integer> SUPPORTED_ORIENTATIONS = Collections.unmodifiableSet(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ?
            new HashSet<Integer>(Arrays.asList(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, ActivityInfo.SCREEN_ORIENTATION_USER, ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR, ActivityInfo.SCREEN_ORIENTATION_SENSOR, ActivityInfo.SCREEN_ORIENTATION_FULL_USER)) :
            new HashSet<Integer>(Arrays.asList(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, ActivityInfo.SCREEN_ORIENTATION_USER, ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR, ActivityInfo.SCREEN_ORIENTATION_SENSOR)));

    /**
     * Weak keys let recorded activities be garbage-collected; a collected activity's entry
     * disappears without being restored.
     */
    private Map<Activity, Integer> activityOrientations;

    public OrientationLocker() {
        this.activityOrientations = new WeakHashMap<Activity, Integer>(1);
    }

    private boolean supportsOrientationFix() {
        // The reverse orientation constants exist from API 9, so below that only plain landscape
        // or portrait is requested.
        return Build.VERSION.SDK_INT > 8;
    }

    public void lockOrientation(Activity activity) {
        try {
            applyLock(activity);
        } catch (IllegalStateException e) {
            SdkLogger.log(decrypt_string.decrypt(new int[]{404, 248, 251, 247, 255, 219, 230, 253, 241, 250, 224, 245, 224, 253, 251, 250, 180, 241, 236, 247, 241, 228, 224, 253, 251, 250}), e);
        }
    }

    public void restoreOrientations() {
        try {
            restoreAllOrientations();
        } catch (IllegalStateException e) {
            SdkLogger.log(decrypt_string.decrypt(new int[]{23736, 205, 214, 244, 215, 219, 211, 247, 202, 209, 221, 214, 204, 217, 204, 209, 215, 214, 152, 221, 192, 219, 221, 200, 204, 209, 215, 214}), e);
        }
    }

    public void applyLock(Activity activity) {
        int requestedOrientation = activity.getRequestedOrientation();
        if (SUPPORTED_ORIENTATIONS.contains(requestedOrientation)) {
            int orientation = activity.getResources().getConfiguration().orientation;
            int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
            SdkLogger.log(decrypt_string.decrypt(new int[]{56951, 20, 24, 25, 17, 30, 16, 87, 56, 37, 62, 50, 57, 35, 54, 35, 62, 56, 57, 74}) + (orientation == Configuration.ORIENTATION_LANDSCAPE ? decrypt_string.decrypt(new int[]{65291, 103, 106, 101, 111, 120, 104, 106, 123, 110}) : decrypt_string.decrypt(new int[]{23293, 141, 156, 137, 143}))
                    + decrypt_string.decrypt(new int[]{61408, 192, 233, 192, 146, 143, 148, 129, 148, 137, 143, 142, 218}) + rotation, new Object[0]);
            // Landscape checks rotation 180/270, but portrait checks 180/90. For example,
            // landscape at 270 requests REVERSE_LANDSCAPE, landscape at 90 requests LANDSCAPE, and
            // portrait at 0 requests PORTRAIT.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (supportsOrientationFix() && (rotation == Surface.ROTATION_180|| rotation == Surface.ROTATION_270)) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);

                } else {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

                }
            } else {
                if (supportsOrientationFix() && (rotation == Surface.ROTATION_180 || rotation == Surface.ROTATION_90)) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);

                } else {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                }
            }
            // Stores the request from before the change. Locking the same activity again does not
            // overwrite it, because its request is now fixed and no longer in the set.
            activityOrientations.put(activity, requestedOrientation);
        }
    }

    /**
     * Restores every recorded activity, then clears the map, so a second call with nothing new
     * locked does nothing.
     */
    public void restoreAllOrientations() {
        if (null == activityOrientations) {
            SdkLogger.log(decrypt_string.decrypt(new int[]{22781, 181, 146, 145, 153, 148, 147, 154, 188, 158, 137, 148, 139, 148, 137, 132, 178, 143, 148, 152, 147, 137, 156, 137, 148, 146, 147, 176, 156, 141, 221, 147, 136, 145, 145}));
            return;
        }
        if (activityOrientations.size() > 1) {
            SdkLogger.log(decrypt_string.decrypt(new int[]{23171, 203, 236, 239, 231, 234, 237, 228, 194, 224, 247, 234, 245, 234, 247, 250, 204, 241, 234, 230, 237, 247, 226, 247, 234, 236, 237, 206, 226, 243, 163, 234, 240, 163, 235, 236, 239, 231, 234, 237, 228, 163, 206, 236, 241, 230, 163, 247, 235, 226, 237, 163, 236, 237, 230, 163, 230, 237, 247, 241, 250}));
        }
        for (Iterator<Activity> it = activityOrientations.keySet().iterator(); it.hasNext(); ) {
            Activity activity = it.next();
            if (null != activity) {
                // The stored Integer is unboxed to the int that setRequestedOrientation takes.
                activity.setRequestedOrientation(activityOrientations.get(activity));

            }
        }
        activityOrientations.clear();
    }
}
