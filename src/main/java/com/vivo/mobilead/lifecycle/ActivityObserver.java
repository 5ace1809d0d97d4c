package com.vivo.mobilead.lifecycle;

import android.app.Activity;
import android.os.Bundle;

/**
 * Hears the app's activity lifecycle through {@link ActivityTracker}; override what is needed.
 */
public abstract class ActivityObserver {
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    public void onActivityStarted(Activity activity) {
    }

    public void onActivityResumed(Activity activity) {
    }

    public void onActivityPaused(Activity activity) {
    }

    public void onActivityStopped(Activity activity) {
    }

    public void onActivityDestroyed(Activity activity) {
    }

    /** The app's last started activity has stopped. */
    public void onBackground() {
    }
}
