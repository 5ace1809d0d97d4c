package com.vivo.mobilead.smallcard;

import android.app.Activity;

/**
 * Follows the lifecycle of the activities that show ads.
 */
public interface ActivityLifecycleHandler {
    void onActivityCreated(Activity activity);

    void onActivityStarted(Activity activity);

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivityStopped(Activity activity);

    void onActivityDestroyed(Activity activity);
}
