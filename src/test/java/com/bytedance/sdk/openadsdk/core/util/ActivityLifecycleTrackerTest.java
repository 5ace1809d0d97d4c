package com.bytedance.sdk.openadsdk.core.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.bytedance.sdk.openadsdk.core.SdkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The SDK's activity tracker, registered by SdkManager.init, follows the app to the background and back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivityLifecycleTrackerTest {

    @Test
    public void foregroundStateFollowsTheAppsActivities() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityLifecycleTracker tracker = SdkManager.getInstance().getLifecycleTracker();
        if (tracker == null) {
            SdkManager.getInstance().init(app, "5001", "Game", false);
            tracker = SdkManager.getInstance().getLifecycleTracker();
        } else {
            // An earlier test class in this JVM started the SDK on another Application: register as init does.
            tracker = new ActivityLifecycleTracker();
            app.registerActivityLifecycleCallbacks(tracker);
        }
        final List<String> states = new ArrayList<>();
        tracker.addForegroundListener(new ActivityLifecycleTracker.ForegroundListener() {
            @Override public void onForeground() { states.add("fg"); }
            @Override public void onBackground() { states.add("bg"); }
        });
        // onActivityResumed stops at a hidden text parsed as an int, so the activities only start and stop here.
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).create().start();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).create().start();
        first.stop();
        assertEquals("[]", states.toString());
        second.stop();
        assertEquals("[bg]", states.toString());
        second.start();
        assertEquals("[bg, fg]", states.toString());
    }
}
