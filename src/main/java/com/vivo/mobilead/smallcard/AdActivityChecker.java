package com.vivo.mobilead.smallcard;

import android.app.Activity;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Knows the activities that show ads, so only their lifecycle goes to the ad handler.
 */
public final class AdActivityChecker {

    private static final AdActivityChecker INSTANCE = new AdActivityChecker();
    private final Set<Activity> adActivities = Collections.newSetFromMap(new WeakHashMap<Activity, Boolean>());

    private AdActivityChecker() {
    }

    public static AdActivityChecker getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Activity activity) {
        if (activity != null) {
            adActivities.add(activity);
        }
    }

    public synchronized boolean shouldHandle(Activity activity) {
        return activity != null && adActivities.contains(activity);
    }
}
