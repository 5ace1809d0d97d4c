package com.bytedance.init;

import android.app.Activity;

/**
 * Gives the name under which an activity is recorded in crash reports.
 */
public interface ActivityNamer {
    String nameOf(Activity activity);
}
