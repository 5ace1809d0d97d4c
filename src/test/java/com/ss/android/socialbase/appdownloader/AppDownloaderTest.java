package com.ss.android.socialbase.appdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.ss.android.socialbase.appdownloader.listener.DownloadStatusReporter;
import com.ss.android.socialbase.appdownloader.notification.DownloadNotificationListener;
import com.ss.android.socialbase.appdownloader.notification.NotificationPermissionDialog;
import com.ss.android.socialbase.appdownloader.resume.DownloadResumeHandler;
import com.ss.android.socialbase.appdownloader.view.JumpUnknownSourceActivity;
import com.ss.android.socialbase.downloader.downloader.DownloadServiceHub;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.notification.DownloadNotifier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Jobs of the APK download layer (appdownloader): install flow, guide, notification, resume. */
@RunWith(RobolectricTestRunner.class)
public class AppDownloaderTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        DownloadServiceHub.setContext(app);
    }

    private DownloadInfo info(int id) {
        DownloadInfo info = new DownloadInfo.Builder("http://localhost/game.apk").name("game.apk")
                .savePath(app.getFilesDir().getAbsolutePath()).build();
        info.setId(id);
        return info;
    }

    /** J17 and J29: a request builds and submits an engine task, which the engine then controls by its id. */
    @Test
    public void requestStartsAnEngineDownload() throws Exception {
        DownloadRequest request = new DownloadRequest(app, "http://localhost:1/game.apk")
                .setFileHash("Game").setDownloadDir("game.apk").setUrl(app.getFilesDir().getAbsolutePath())
                .setNeedsNotify(false);
        int id = AppDownloadController.getInstance().startDownload(request);
        assertTrue(id != 0);
        DownloadInfo stored = Downloader.getInstance(app).getDownloadInfo(id);
        assertNotNull(stored);
        assertEquals("http://localhost:1/game.apk", stored.getUrl());
        assertEquals("game.apk", stored.getName());

        // J29: the task is controlled through the engine; clearing it forgets its record. The attempt on the
        // closed port ends first, so its failure can't write the record back after the clear.
        long settle = System.currentTimeMillis() + 5000;
        while (Downloader.getInstance(app).getDownloadInfo(id).getStatus() >= 0 && System.currentTimeMillis() < settle) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Downloader.getInstance(app).clearDownloadData(id);
        long end = System.currentTimeMillis() + 5000;
        while (Downloader.getInstance(app).getDownloadInfo(id) != null && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNull(Downloader.getInstance(app).getDownloadInfo(id));
    }

    /** J18: an install hands the installer the APK as a content URI of the file provider the host named. */
    @Test
    public void installerGetsTheApkThroughTheFileProvider() {
        Shadows.shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        AppDownloadController.getInstance().setCustomName("com.example.fileprovider");
        assertEquals(1, DownloadInstallUtils.installApk(app, 3, true, info(3), new File(app.getExternalCacheDir(), "game.apk")));
        Uri uri = Shadows.shadowOf(app).getNextStartedActivity().getData();
        assertEquals("com.example.fileprovider", uri.getAuthority());
    }

    /** J20: a download belongs to a package by its recorded name; without one, only its APK could tell. */
    @Test
    public void downloadMatchesItsRecordedPackage() {
        DownloadInfo info = info(4);
        info.setPackageName("com.example.game");
        assertTrue(DownloadInstallUtils.isSamePackage(info, "com.example.game"));
        assertFalse(DownloadInstallUtils.isSamePackage(info, ""));
        assertFalse(DownloadInstallUtils.isSamePackage(info, "com.example.other"));
    }

    /** J19: without the right to install unknown apps an install opens the unknown-sources guide first. */
    @Test
    public void unknownSourceGuideComesBeforeTheInstall() {
        Shadows.shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(false);
        assertEquals(1, DownloadInstallUtils.installApk(app, 3, true, info(3), new File(app.getExternalCacheDir(), "game.apk")));
        Intent guide = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(JumpUnknownSourceActivity.class.getName(), guide.getComponent().getClassName());
    }

    /** J21: a download's notification item is created on its first callback and dropped when it is cancelled. */
    @Test
    public void notificationFollowsTheDownload() {
        DownloadInfo info = info(5);
        DownloadNotificationListener listener = new DownloadNotificationListener(app, 5, "Game", info.getSavePath(), "game.apk", null);
        listener.onPrepare(info);
        assertNotNull(DownloadNotifier.getInstance().getNotification(5));
        listener.onCanceled(info);
        assertNull(DownloadNotifier.getInstance().getNotification(5));
    }

    /** J24: the permission check follows the system's notification switch. */
    @Test
    public void notificationPermissionFollowsTheSystemSwitch() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Shadows.shadowOf(manager).setNotificationsEnabled(false);
        assertFalse(NotificationPermissionDialog.areNotificationsEnabled2());
        Shadows.shadowOf(manager).setNotificationsEnabled(true);
        assertTrue(NotificationPermissionDialog.areNotificationsEnabled2());
    }

    /** J24: the permission dialog answers each caller once; a caller answered before is not answered again later. */
    @Test
    public void permissionDialogAnswersEachCallerOnce() {
        android.app.Activity activity = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        final List<String> heard = new ArrayList<>();
        // Each request is declined (under the stand-in the dialog's hidden texts don't resolve, and
        // a dialog that can't show answers denied at once).
        NotificationPermissionDialog.showPermissionDialog(activity, callback("first", heard));
        NotificationPermissionDialog.dispatchCallbacks(false);
        NotificationPermissionDialog.showPermissionDialog(activity, callback("second", heard));
        NotificationPermissionDialog.dispatchCallbacks(false);
        assertEquals(java.util.Arrays.asList("first:denied", "second:denied"), heard);
    }

    private static com.ss.android.socialbase.appdownloader.depend.PermissionCallback callback(final String name, final List<String> heard) {
        return new com.ss.android.socialbase.appdownloader.depend.PermissionCallback() {
            @Override
            public void onGranted() {
                heard.add(name + ":granted");
            }

            @Override
            public void onDenied() {
                heard.add(name + ":denied");
            }
        };
    }

    /** J26: stored downloads handed to the resume handler are reported to the status listener first. */
    @Test
    public void storedDownloadsAreReportedOnResume() throws Exception {
        final List<String> calls = new ArrayList<>();
        AppDownloadController.getInstance().setStatusListener(new DownloadStatusReporter() {
            @Override
            public void reportDownloadStatus(DownloadInfo downloadInfo, boolean isPending) {
                calls.add("status " + downloadInfo.getId());
            }

            @Override
            public void checkPendingDownloads() {
                calls.add("pending");
            }

            @Override
            public void onIdle() {
                calls.add("idle");
            }
        });
        final List<DownloadInfo> stored = Collections.singletonList(info(7));
        Thread worker = new Thread(() -> new DownloadResumeHandler().resumeDownloads(stored, 0));
        worker.start();
        worker.join(5000);
        assertTrue(calls.toString(), calls.contains("pending"));
    }

    /**
     * J25: the package-added broadcast names the installed package to the host's download
     * callback. The action is the receiver's own hidden text (with the decrypt stand-in it is not
     * the system's real action, so the broadcast is handed to the receiver directly).
     */
    @Test
    public void packageAddedBroadcastReachesTheHost() throws Exception {
        java.util.concurrent.CountDownLatch installed = new java.util.concurrent.CountDownLatch(1);
        List<String> packages = Collections.synchronizedList(new ArrayList<>());
        AppDownloadController.getInstance().init(app, null, null,
                (com.ss.android.socialbase.appdownloader.depend.DownloadActionListener) java.lang.reflect.Proxy.newProxyInstance(
                        getClass().getClassLoader(),
                        new Class<?>[]{com.ss.android.socialbase.appdownloader.depend.DownloadActionListener.class},
                        (proxy, method, args) -> {
                            if (method.getName().equals("onAppInstalled")) {
                                packages.add((String) args[1]);
                                installed.countDown();
                            }
                            return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                        }), null);
        String packageAdded = com.common.decrypt_string.decrypt(new int[]{6079, 222, 209, 219, 205, 208, 214, 219, 145, 214, 209, 203, 218, 209, 203, 145, 222, 220, 203, 214, 208, 209, 145, 239, 254, 252, 244, 254, 248, 250, 224, 254, 251, 251, 250, 251});
        new DownloadReceiver().onReceive(app, new Intent(packageAdded, Uri.parse("package:com.example.added")));
        assertTrue(installed.await(5, java.util.concurrent.TimeUnit.SECONDS));
        assertEquals(Collections.singletonList("com.example.added"), packages);
    }

    /**
     * J22: a click on the notification of a running download pauses it and tells the host (event
     * 5); a click on a paused one resumes it (event 6). (The service's own intents carry the id
     * under a hidden extra name written and read with different texts under the stand-in, so the
     * static handler that the service calls is used.)
     */
    @Test
    public void notificationClickPausesOrResumes() {
        List<Integer> events = Collections.synchronizedList(new ArrayList<>());
        com.ss.android.socialbase.appdownloader.depend.DownloadActionListener host =
                (com.ss.android.socialbase.appdownloader.depend.DownloadActionListener) java.lang.reflect.Proxy.newProxyInstance(
                        getClass().getClassLoader(),
                        new Class<?>[]{com.ss.android.socialbase.appdownloader.depend.DownloadActionListener.class},
                        (proxy, method, args) -> {
                            if (method.getName().equals("handleDownloadEvent")) {
                                events.add((Integer) args[1]);
                            }
                            return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                        });
        DownloadInfo running = info(9022);
        running.setStatus(4);
        DownloadHandlerService.handleDownloadStatus(app, running, host, null);
        DownloadInfo paused = info(9023);
        paused.setStatus(-2);
        DownloadHandlerService.handleDownloadStatus(app, paused, host, null);
        assertEquals(java.util.Arrays.asList(5, 6), events);
    }
}
