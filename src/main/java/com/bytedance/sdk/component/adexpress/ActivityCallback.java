package com.bytedance.sdk.component.adexpress;

import android.app.Activity;

/** Told when an Activity is destroyed, so views hosted in it can be released. */
public interface ActivityCallback {
    void onActivityDestroyed(Activity activity);
}
