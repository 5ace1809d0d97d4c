package com.vivo.mobilead.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.vivo.mobilead.manager.AppStateManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

/**
 * M17 (lifecycle): once registered on the application, the tracker follows the app's activities
 * and tells the app state (what ad timing and installs read) when the app comes to the front or
 * leaves it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppLifecycleTest {

    @Test
    public void activityLifecycleDrivesForegroundState() throws Exception {
        ActivityTracker tracker = ActivityTracker.getInstance();
        // The tracker registers once per process; an earlier test's application may hold it.
        Field dispatcher = ActivityTracker.class.getDeclaredField("dispatcher");
        dispatcher.setAccessible(true);
        dispatcher.set(tracker, new LifecycleDispatcher());
        tracker.register((Application) RuntimeEnvironment.getApplication());
        int count = AppStateManager.getInstance().getForegroundCount();

        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        assertTrue(AppStateManager.getInstance().isForeground());
        assertEquals(count + 1, AppStateManager.getInstance().getForegroundCount());
        assertFalse(tracker.isPaused());
        assertSame(activity, tracker.getCurrentActivity());
        assertTrue(tracker.getActivityNames().contains("Activity"));

        controller.pause();
        assertTrue(tracker.isPaused());
        assertFalse(AppStateManager.getInstance().isForeground());
        assertTrue(AppStateManager.getInstance().getBackgroundSince() > 0);

        controller.stop().destroy();
        assertFalse(tracker.getActivityNames().contains("Activity"));
    }

    @Test
    public void destroyingOneOfTwoInstancesKeepsTheOtherListed() throws Exception {
        ActivityTracker tracker = ActivityTracker.getInstance();
        Field dispatcher = ActivityTracker.class.getDeclaredField("dispatcher");
        dispatcher.setAccessible(true);
        dispatcher.set(tracker, new LifecycleDispatcher());
        tracker.register((Application) RuntimeEnvironment.getApplication());

        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        second.pause().stop().destroy();
        assertTrue(tracker.getActivityNames().contains("Activity"));
        first.pause().stop().destroy();
    }
}
