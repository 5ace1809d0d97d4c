package com.qq.e.comm.plugin.apkmanager.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.qq.e.comm.plugin.apkmanager.ApkDownloadTask;
import com.qq.e.comm.plugin.runtime.PluginRuntime;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** T17: the download notification follows an APK task's progress and its end. */
@RunWith(RobolectricTestRunner.class)
public class NotificationUpdaterTest {
    private Application app;
    private NotificationManager manager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PluginRuntime.getInstance().start(app, new JSONObject());
        manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private Notification shown() {
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> all = shadowOf(manager).getAllNotifications();
        assertEquals(1, all.size());
        return all.get(0);
    }

    @Test
    public void progressThenCompletionIsShown() {
        NotificationUpdater updater = new NotificationUpdater(app, new ApkDownloadTask("t17.apk"));
        updater.onProgress(512, 2048);
        Notification progress = shown();
        assertEquals(25, progress.extras.getInt(Notification.EXTRA_PROGRESS));
        assertEquals(100, progress.extras.getInt(Notification.EXTRA_PROGRESS_MAX));

        updater.onComplete();
        Notification done = shown();
        assertEquals(100, done.extras.getInt(Notification.EXTRA_PROGRESS));
    }

    @Test
    public void quickSmallStepsAreNotPosted() {
        NotificationUpdater updater = new NotificationUpdater(app, new ApkDownloadTask("t17b.apk"));
        updater.onProgress(512, 2048);
        // Less than a second later the bar keeps 25, although the percent rose to 29.
        updater.onProgress(600, 2048);
        assertEquals(25, shown().extras.getInt(Notification.EXTRA_PROGRESS));
    }
}
