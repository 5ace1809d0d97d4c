package com.ss.android.socialbase.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.Intent;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.downloader.DownloadServiceHub;
import com.ss.android.socialbase.downloader.foreground.ForegroundDetector;
import com.ss.android.socialbase.downloader.notification.DownloadNotificationService;
import com.ss.android.socialbase.downloader.notification.DownloadNotifier;
import com.ss.android.socialbase.downloader.depend.DownloadMonitorDepend;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.impls.RetryDelays;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.monitor.DownloadMonitor;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** J32-J36: retry delays, notification posting, per-download settings, telemetry and foreground tracking. */
@RunWith(RobolectricTestRunner.class)
public class EngineRulesTest {

    /** J32: the n-th retry waits the n-th configured delay; counts past the list keep the last one. */
    @Test
    public void retryDelaysFollowTheConfiguredList() {
        String separator = decrypt_string.decrypt(new int[]{20816, 124});
        RetryDelays delays = new RetryDelays("1000" + separator + "2000" + separator + "5000");
        assertEquals(1000, delays.getRetryDelay(0, 0));
        assertEquals(2000, delays.getRetryDelay(2, 0));
        assertEquals(5000, delays.getRetryDelay(7, 0));
        assertEquals(0, new RetryDelays("1000" + separator + "soon").getRetryDelay(1, 0));
    }

    /** J33: progress notifications of one download are posted at most once a second. */
    @Test
    public void progressNotificationsAreThrottled() {
        Application app = RuntimeEnvironment.getApplication();
        DownloadServiceHub.setContext(app);
        Notification notification = new Notification.Builder(app, "downloads").build();
        DownloadNotifier.getInstance().sendNotification(903, 4, notification);
        DownloadNotifier.getInstance().sendNotification(903, 4, notification);
        Intent first = Shadows.shadowOf(app).getNextStartedService();
        assertEquals(DownloadNotificationService.class.getName(), first.getComponent().getClassName());
        assertNull(Shadows.shadowOf(app).getNextStartedService());
    }

    /** J35: a download's status goes to its monitor as one JSON report. */
    @Test
    public void statusReachesTheDownloadsMonitor() {
        final List<JSONObject> reports = new ArrayList<>();
        DownloadInfo info = new DownloadInfo.Builder("http://localhost/x.apk").name("x.apk").savePath("/tmp").build();
        DownloadMonitor.notifyMonitorDepend(new DownloadMonitorDepend() {
            @Override
            public String getSceneName() {
                return "test";
            }

            @Override
            public void reportJson(JSONObject json) {
                reports.add(json);
            }
        }, info, new BaseException(1045, "no file"), -1);
        assertEquals(1, reports.size());
        assertTrue(reports.get(0).length() > 0);
    }

    /** J34: a download's own settings JSON answers for that download only. */
    @Test
    public void perDownloadSettingsApplyToTheirDownload() throws Exception {
        DownloadSettings.bindJsonObject(901, new JSONObject().put("max_retry", 3));
        assertEquals(3, DownloadSettings.forDownloadId(901).optInt("max_retry", 1));
        assertEquals(1, DownloadSettings.forDownloadId(902).optInt("max_retry", 1));
    }

    /** J36: the app counts as in the foreground while an activity is started, and listeners hear the switches. */
    @Test
    public void foregroundFollowsTheStartedActivity() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ForegroundDetector detector = ForegroundDetector.getInstance();
        // The singleton outlives Robolectric's per-test application: bind it to this test's one.
        Field bound = ForegroundDetector.class.getDeclaredField("application");
        bound.setAccessible(true);
        bound.set(detector, null);
        detector.init(app);
        final List<String> switches = new ArrayList<>();
        detector.addListener(new ForegroundDetector.ForegroundListener() {
            @Override
            public void onForeground() {
                switches.add("fg");
            }

            @Override
            public void onBackground() {
                switches.add("bg");
            }
        });
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(detector.isForeground());
        controller.pause().stop();
        assertFalse(detector.isForeground());
        assertEquals("bg", switches.get(switches.size() - 1));
        assertTrue(switches.contains("fg"));
    }
}
