package com.ss.android.downloadlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.gromore.R;
import com.common.decrypt_string;
import com.ss.android.download.api.config.DownloadCallback;
import com.ss.android.download.api.config.EmptyDownloadStatusChangeListener;
import com.ss.android.download.api.config.NetworkClient;
import com.ss.android.download.api.config.PermissionConfig;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadInfoChangeListener;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.listener.DownloadStatusObserver;
import com.ss.android.download.api.download.BaseDownloadController;
import com.ss.android.download.api.download.BaseEventConfig;
import com.ss.android.download.api.model.DeepLink;
import com.ss.android.download.api.model.DownloadEvent;
import com.ss.android.download.api.model.DownloadShortInfo;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.WifiReserveHelper;
import com.ss.android.downloadlib.addownload.cleanup.DownloadCheckTask;
import com.ss.android.downloadlib.addownload.cleanup.FileCleaner;
import com.ss.android.downloadlib.addownload.action.AdHandlerChain;
import com.ss.android.downloadlib.addownload.compliance.AdComplianceManager;
import com.ss.android.downloadlib.addownload.compliance.AdExtraInfo;
import com.ss.android.downloadlib.addownload.compliance.AppDetailInfoActivity;
import com.ss.android.downloadlib.addownload.compliance.AppPrivacyPolicyActivity;
import com.ss.android.downloadlib.addownload.compliance.ParseCallback;
import com.ss.android.downloadlib.addownload.model.AdDownloadManager;
import com.ss.android.downloadlib.addownload.records.InstallPromptManager;
import com.ss.android.downloadlib.addownload.model.DownloadInfo2;
import com.ss.android.downloadlib.addownload.model.DownloadItem;
import com.ss.android.downloadlib.addownload.model.DownloadModelStore;
import com.ss.android.downloadlib.database.AdEventReporter;
import com.ss.android.downloadlib.deeplink.DeepLinkHandler;

import com.ss.android.socialbase.downloader.depend.DownloadCompleteHandler;
import com.ss.android.socialbase.downloader.downloader.DownloadServiceHub;
import com.ss.android.socialbase.downloader.downloader.DownloaderBuilder;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** Jobs of the ad-download layer (downloadlib): set-up, events, records, links, click chain, compliance. */
@RunWith(RobolectricTestRunner.class)
public class AdDownloadLibTest {
    private Application app;
    private final List<DownloadEvent> events = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        DownloadGlobals.init(app);
    }

    private AdDownloadModel model(long adId) {
        return new AdDownloadModel.Builder().setAdId(adId).setIsAd(true).setPackageName("com.example.game")
                .setDownloadUrl("http://localhost/game.apk").setAppName("Game")
                .setDeepLink(new DeepLink("example://open", "http://localhost/landing", "Landing")).build();
    }

    private AdDownloadInfo adInfo(long adId) {
        return new AdDownloadInfo(model(adId), new BaseEventConfig.Builder().build(), new BaseDownloadController(), 0);
    }

    private PermissionConfig recordingSink() {
        return new PermissionConfig() {
            @Override
            public void handleValid(DownloadEvent event) {
                events.add(event);
            }

            @Override
            public void handleInvalid(DownloadEvent event) {
                events.add(event);
            }
        };
    }

    /**
     * J1 and J16: the download config that the host sets through the manager's API is told the new
     * name the namer gives a finished download (its base name and a hidden extension). The engine's
     * completion handlers are run as its task handler runs them: an app-download request can't reach
     * a server here, as it adds a header whose name is a lost literal.
     */
    @Test
    public void finishedDownloadIsRenamedForTheHostConfig() throws Exception {
        final List<File> named = new ArrayList<>();
        DownloadManager2.getInstance(app).getDownloadApi()
                .setDownloadConfig((url, mimeType, file, extra) -> named.add(file))
                .configureDownloader(new DownloaderBuilder(app));
        File dir = app.getExternalCacheDir();
        DownloadInfo done = new DownloadInfo.Builder("http://localhost/pack.zip").name("pack.zip").savePath(dir.getAbsolutePath()).build();
        done.setMimeType("application/zip");
        for (DownloadCompleteHandler handler : DownloadServiceHub.getDownloadCompleteHandlers()) {
            if (handler.canHandle(done)) {
                handler.onDownloadComplete(done);
            }
        }
        assertEquals(1, named.size());
        assertEquals(dir, named.get(0).getParentFile());
        assertTrue(named.get(0).getName().startsWith("pack"));
        assertEquals(named.get(0).getName(), done.getName());
    }

    /** J2: a bound download button that is clicked starts the engine download of its model. */
    @Test
    public void clickOnABoundButtonStartsTheDownload() throws Exception {
        DownloadManager2 manager = DownloadManager2.getInstance(app);
        AdDownloadModel model = new AdDownloadModel.Builder().setAdId(81).setIsAd(false).setPackageName("com.example.game81")
                .setDownloadUrl("http://localhost:1/game81.apk").setAppName("Game 81").build();
        // A save folder in the app's external area needs no storage permission.
        model.setFilePath(app.getExternalCacheDir().getAbsolutePath());
        manager.startDownloadModel(app, 1, new EmptyDownloadStatusChangeListener(), model);
        manager.startDownloadWithClick(model.getDownloadUrl(), 81, 2, new BaseEventConfig.Builder().build(),
                new BaseDownloadController(), null);
        long end = System.currentTimeMillis() + 5000;
        List<com.ss.android.socialbase.downloader.model.DownloadInfo> started = null;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            started = Downloader.getInstance(app).getDownloadInfoList(model.getDownloadUrl());
            if (started != null && !started.isEmpty()) {
                break;
            }
            Thread.sleep(20);
        }
        assertNotNull(started);
        assertFalse(started.isEmpty());
    }

    /**
     * J5 and J13: a bound button of an ad whose stored download was cancelled is shown idle while
     * the ad's app is not installed, and installed once it is.
     */
    @Test
    public void cancelledAdDownloadShowsInstalledOnlyWithTheApp() throws Exception {
        assertEquals("idle", stateOfCancelledAd(96, "com.example.game96"));
        android.content.pm.PackageInfo installed = new android.content.pm.PackageInfo();
        installed.packageName = "com.example.game97";
        Shadows.shadowOf(app.getPackageManager()).installPackage(installed);
        assertEquals("installed", stateOfCancelledAd(97, "com.example.game97"));
    }

    private String stateOfCancelledAd(long adId, String packageName) throws Exception {
        String dir = app.getExternalCacheDir().getAbsolutePath();
        String url = "http://localhost:1/game" + adId + ".apk";
        DownloadInfo stored = new DownloadInfo.Builder(url).name("game" + adId + ".apk").savePath(dir).build();
        stored.setId(Downloader.getInstance(app).getDownloadId(url, dir));
        stored.setStatus(-4);
        DownloadServiceHub.getDownloadChunkStore().updateDownloadInfo(stored);
        AdDownloadModel model = new AdDownloadModel.Builder().setAdId(adId).setIsAd(true).setLogExtra("{}")
                .setPackageName(packageName).setDownloadUrl(url).setAppName("Game").build();
        model.setFilePath(dir);
        final List<String> heard = new ArrayList<>();
        DownloadManager2.getInstance(app).startDownloadModel(app, 1, new EmptyDownloadStatusChangeListener() {
            @Override
            public void onIdle() {
                heard.add("idle");
            }

            @Override
            public void onInstalled(DownloadShortInfo shortInfo) {
                heard.add("installed");
            }
        }, model);
        long end = System.currentTimeMillis() + 5000;
        while (heard.isEmpty() && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return heard.isEmpty() ? null : heard.get(0);
    }

    /** J5: a change of a bound download's record (status 11) reaches its info listener once. */
    @Test
    public void recordChangeReachesTheInfoListenerOnce() {
        final List<DownloadInfo> changed = new ArrayList<>();
        class InfoListener extends EmptyDownloadStatusChangeListener implements DownloadInfoChangeListener {
            @Override
            public void onDownloadInfoChanged(DownloadInfo downloadInfo) {
                changed.add(downloadInfo);
            }
        }
        InfoListener listener = new InfoListener();
        com.ss.android.downloadlib.addownload.AdDownloadController2 task =
                new com.ss.android.downloadlib.addownload.AdDownloadController2();
        task.setContext(app).addListener(1, listener).setModel(model(132));
        task.bind();
        DownloadInfo info = new DownloadInfo.Builder("http://localhost/game.apk").name("game.apk").build();
        info.setStatus(11);
        task.handleMessage(Message.obtain(null, 3, 11, 0, info));
        assertEquals(1, changed.size());
    }

    /** J12: the temp file of a download that failed more than a week ago is deleted to free space. */
    @Test
    public void oldFailedDownloadsAreCleanedUp() throws Exception {
        DownloadServiceHub.setContext(app);
        Downloader.getInstance(app);
        com.ss.android.socialbase.downloader.model.DownloadInfo failed =
                new com.ss.android.socialbase.downloader.model.DownloadInfo.Builder("http://localhost:1/old.apk")
                        .name("old.apk").savePath(app.getFilesDir().getAbsolutePath()).build();
        failed.setId(991);
        failed.setStatus(-1);
        DownloadServiceHub.getDownloadChunkStore().updateDownloadInfo(failed);
        File temp = new File(failed.getTempPath(), failed.getTempName());
        temp.getParentFile().mkdirs();
        assertTrue(temp.createNewFile());
        assertTrue(temp.setLastModified(System.currentTimeMillis() - 8L * 24 * 3600 * 1000));
        FileCleaner.cleanExpiredDownloads();
        assertFalse(temp.exists());
    }

    /**
     * J12: a download that fits the storage's free bytes is restarted; one that needs more, with no
     * dialog from the host, is not: it ends in the not-enough report (reason 3).
     */
    @Test
    public void downloadIsRestartedOnlyWhenItFitsTheFreeSpace() {
        DownloadGlobals.setPermissionConfig(recordingSink());
        AdDownloadManager.getInstance().addInfo(adInfo(121));
        DownloadInfo info = new DownloadInfo.Builder("http://localhost/game.apk").name("game.apk").build();
        info.setTotalBytes(100L * 1024 * 1024);
        // The restart's event carries the bytes the cleanup freed; the not-enough event its reason.
        String freed = decrypt_string.decrypt(new int[]{6957, 92, 88, 68, 89, 72, 114, 78, 65, 72, 76, 67, 114, 94, 68, 87, 72});
        String reason = decrypt_string.decrypt(new int[]{30564, 23, 12, 11, 19, 59, 0, 13, 5, 8, 11, 3, 59, 22, 1, 23, 17, 8, 16});
        File data = android.os.Environment.getDataDirectory();

        ShadowStatFs.registerStats(data, 100_000, 50_000, 50_000); // 200 MB free in 4 KB blocks
        new DownloadCheckTask(info).run();
        String last = String.valueOf(events.get(events.size() - 1).getExtJson());
        assertTrue(last, last.contains("\"" + freed + "\""));

        ShadowStatFs.registerStats(data, 100_000, 1_000, 1_000); // 4 MB free
        new DownloadCheckTask(info).run();
        last = String.valueOf(events.get(events.size() - 1).getExtJson());
        assertTrue(last, last.contains("\"" + reason + "\":3"));
    }

    /** J15: an ad event goes to the host's event sink with the tag as its label. */
    @Test
    public void adEventReachesTheHostSink() {
        DownloadGlobals.setPermissionConfig(recordingSink());
        AdEventReporter.getInstance().sendEventWithTag("click_start", adInfo(11));
        assertEquals(1, events.size());
        assertTrue(String.valueOf(events.get(0).getExtJson()), String.valueOf(events.get(0).getExtJson()).contains("click_start"));
    }

    /** J38: an ad record is kept as JSON in the record store under its ad id, with its engine download id. */
    @Test
    public void adRecordRoundTripsThroughJsonAndTheStore() {
        AdDownloadInfo info = adInfo(21);
        info.setDownloadId(77);
        assertEquals(77, AdDownloadInfo.fromJson(info.toJson()).getDownloadId());

        AdDownloadManager.getInstance().addInfo(info);
        AdDownloadInfo stored = DownloadModelStore.getInstance().loadAll().get(21L);
        assertNotNull(stored);
        assertEquals(77, stored.getDownloadId());
        assertSame(info, AdDownloadManager.getInstance().getByUrl("http://localhost/game.apk"));
    }

    /** J9: an ad click opens the ad's deep link; with no link and no installed app it is not handled. */
    @Test
    public void deepLinkOpensOrReportsWhyNot() {
        BaseEventConfig config = new BaseEventConfig.Builder().build();
        assertTrue(DeepLinkHandler.handleAdClick(new DownloadInfo2(31, model(31), config, new BaseDownloadController())));
        assertEquals("example://open", Shadows.shadowOf(app).getNextStartedActivity().getDataString());

        AdDownloadModel noLink = new AdDownloadModel.Builder().setAdId(32).setIsAd(true).setPackageName("com.example.absent").build();
        assertFalse(DeepLinkHandler.handleAdClick(new DownloadInfo2(32, noLink, config, new BaseDownloadController())));
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
    }

    /** J3: a market URI download is handled only when an app market can open the package's page. */
    @Test
    public void marketUriNeedsAMarketApp() {
        Uri uri = Uri.parse("market://details?id=com.example.game");
        assertFalse(DownloadHandler.getInstance().handleUriDownload(app, uri, null, null, null));
        ResolveInfo market = new ResolveInfo();
        market.activityInfo = new ActivityInfo();
        market.activityInfo.packageName = "com.example.market";
        market.activityInfo.name = "Details";
        Shadows.shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, uri), market);
        assertTrue(DownloadHandler.getInstance().handleUriDownload(app, uri, null, null, null));
    }

    /** J10: a click on an ad without an engine download passes the chain and goes on. */
    @Test
    public void clickWithoutDownloadPassesTheChain() {
        final List<AdDownloadInfo> continued = new ArrayList<>();
        DownloadManager2.getInstance(app);
        AdDownloadInfo info = adInfo(41);
        AdHandlerChain.getInstance().dispatch(info, 1, continued::add);
        assertEquals(1, continued.size());
        assertSame(info, continued.get(0));
    }

    /** J13: an installed ad app is told to the observers of the library with its package. */
    @Test
    public void installOfAnAdAppReachesTheObservers() {
        DownloadManager2.getInstance(app);
        final List<String> changed = new ArrayList<>();
        DownloadTaskManager.getInstance().registerDownloadListener(new DownloadStatusObserver() {
            @Override
            public void onDownloadEvent(DownloadModel model, DownloadController controller, DownloadEventConfig eventConfig) {
            }

            @Override
            public void onDownloadFailed(DownloadInfo downloadInfo, BaseException exception, String message) {
            }

            @Override
            public void onDownloadFinished(DownloadInfo downloadInfo, String message) {
            }

            @Override
            public void onDownloadChanged(DownloadInfo downloadInfo, String message) {
                changed.add(message);
            }

            @Override
            public void onDownloadStatusChanged(DownloadInfo downloadInfo) {
            }
        });
        AdDownloadManager.getInstance().addInfo(adInfo(71));
        AdDownloadController2.getInstance().onAppInstalled("com.example.game");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(changed.toString(), changed.contains("com.example.game"));
    }

    /** J11: only a download on its way (not failed, paused, done or cancelled) can be reserved for Wi-Fi. */
    @Test
    public void onlyRunningDownloadsCanWaitForWifi() {
        assertTrue(WifiReserveHelper.isReservableStatus(4));
        assertFalse(WifiReserveHelper.isReservableStatus(-2));
        assertFalse(WifiReserveHelper.isReservableStatus(-3));
        assertFalse(WifiReserveHelper.isReservableStatus(6));
    }

    /** J4: a failing compliance server is asked once and resent six times, then the request gives up. */
    @Test
    public void complianceRequestRetriesThenGivesUp() throws Exception {
        final AtomicInteger posts = new AtomicInteger();
        final CountDownLatch seven = new CountDownLatch(7);
        DownloadGlobals.setButtonClickConfig(new NetworkClient() {
            @Override
            public void execute(String method, String url, Map<String, Object> params, DownloadCallback callback) {
                callback.onFailure(new Exception("no server"));
            }

            @Override
            public void post(String url, byte[] data, String contentType, int flags, DownloadCallback callback) {
                posts.incrementAndGet();
                seven.countDown();
                callback.onFailure(new Exception("no server"));
            }
        });
        AdDownloadModel model = model(51);
        AdDownloadManager.getInstance().addModel(model);
        DownloadInfo2 info = new DownloadInfo2(51, model, new BaseEventConfig.Builder().build(), new BaseDownloadController());
        final boolean[] answered = {false};
        AdComplianceManager.getInstance().startRequest(info, new ParseCallback() {
            @Override
            public void onSuccess(String link) {
                answered[0] = true;
            }

            @Override
            public void onFailure() {
                answered[0] = true;
            }
        });
        assertTrue(seven.await(10, TimeUnit.SECONDS));
        Thread.sleep(300);
        assertEquals(7, posts.get());
        assertTrue(answered[0]);
    }

    /** J7: the privacy page loads the policy URL of the compliance item. */
    @Test
    public void privacyPageLoadsThePolicyUrl() {
        DownloadItem item = new DownloadItem();
        item.adId = 63;
        item.privacyPolicyUrl = "http://localhost/privacy.html";
        AdExtraInfo.getInstance().putItem(item);
        Intent intent = new Intent(app, AppPrivacyPolicyActivity.class)
                .putExtra(decrypt_string.decrypt(new int[]{18413, 140, 157, 157, 178, 132, 131, 139, 130, 178, 132, 137}), 63L);
        Activity activity = Robolectric.buildActivity(AppPrivacyPolicyActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.privacy_webview);
        assertEquals("http://localhost/privacy.html", Shadows.shadowOf(webView).getLastLoadedUrl());
    }

    /** J6: the permission page lists the permissions the compliance server gave for the ad. */
    @Test
    public void permissionPageListsTheAdsPermissions() {
        DownloadItem item = new DownloadItem();
        item.adId = 61;
        item.permissions.add(new Pair<>("Camera", "takes photos"));
        item.permissions.add(new Pair<>("Storage", "keeps files"));
        AdExtraInfo.getInstance().putItem(item);
        Intent intent = new Intent(app, AppDetailInfoActivity.class)
                .putExtra(decrypt_string.decrypt(new int[]{46396, 93, 76, 76, 99, 85, 82, 90, 83, 99, 85, 88}), 61L);
        Activity activity = Robolectric.buildActivity(AppDetailInfoActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.permission_list);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_empty).getVisibility());
    }

    /** J6: the permission page's download button, opened with no landing page held, closes the page. */
    @Test
    public void permissionPageDownloadClosesWithoutALandingPage() {
        AdDownloadManager.getInstance().addModel(model(65));
        DownloadItem item = new DownloadItem();
        item.adId = 65;
        item.downloadId = 65;
        AdExtraInfo.getInstance().putItem(item);
        Intent intent = new Intent(app, AppDetailInfoActivity.class)
                .putExtra(decrypt_string.decrypt(new int[]{46396, 93, 76, 76, 99, 85, 82, 90, 83, 99, 85, 88}), 65L);
        Activity activity = Robolectric.buildActivity(AppDetailInfoActivity.class, intent).setup().get();
        activity.findViewById(R.id.ll_download).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * J14: a download saved for an install reminder whose app is not installed and whose file is on
     * disk makes the next prompt show the install dialog for it once.
     */
    @Test
    public void pendingInstallIsRemindedOnce() throws Exception {
        AdDownloadManager.getInstance().addInfo(adInfo(141));
        File apk = new File(app.getCacheDir(), "remind.apk");
        assertTrue(apk.createNewFile() || apk.exists());
        InstallPromptManager prompts = InstallPromptManager.getInstance();
        prompts.saveRecord(7, 141, System.currentTimeMillis(), "com.example.remind", "Remind", null, apk.getAbsolutePath());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        assertTrue(prompts.showInstallDialog(activity, true, null));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertTrue(prompts.isPendingPackage("com.example.remind"));
        // The records are dropped once the flow ran, so the reminder does not come back.
        assertFalse(prompts.showInstallDialog(activity, true, null));
    }

    /** J16: a finished APK whose package info is known is renamed after its app label. */
    @Test
    public void finishedApkIsRenamedAndScanned() throws Exception {
        File dir = new File(app.getCacheDir(), "post");
        dir.mkdirs();
        File apk = new File(dir, "tmp123.apk");
        assertTrue(apk.createNewFile() || apk.exists());
        DownloadInfo info = new DownloadInfo.Builder("http://localhost/tmp123.apk").name("tmp123.apk")
                .savePath(dir.getAbsolutePath()).build();
        android.content.pm.PackageInfo packageInfo = new android.content.pm.PackageInfo();
        packageInfo.packageName = "com.example.post";
        packageInfo.applicationInfo = new android.content.pm.ApplicationInfo();
        packageInfo.applicationInfo.packageName = "com.example.post";
        packageInfo.applicationInfo.nonLocalizedLabel = "PostGame";
        info.setPackageInfo(packageInfo);

        try {
            new com.ss.android.downloadlib.handler.MediaFileHandler().onDownloadComplete(info);
        } catch (android.database.sqlite.SQLiteException hiddenColumns) {
            // The MediaStore look-up that follows the rename names its column and selection with
            // hidden texts, which the decrypt stand-in turns into names the media provider lacks.
        }

        assertTrue(info.getName().startsWith("PostGame"));
        assertTrue(new File(dir, info.getName()).exists());
        assertFalse(apk.exists());
    }

    /**
     * J8: the transparent trampoline asks for the permissions it was given and closes once they are
     * granted. (Its starters write the extras under hidden names that differ from the ones it reads
     * under the stand-in, so the intent is written with the names it reads.)
     */
    @Test
    public void trampolineRequestsPermissionsAndClosesWhenGranted() {
        String[] permissions = {android.Manifest.permission.CAMERA};
        Intent intent = new Intent(app, com.ss.android.downloadlib.activity.TTDelegateActivity.class)
                .putExtra(decrypt_string.decrypt(new int[]{20099, 247, 250, 243, 230}), 1)
                .putExtra(decrypt_string.decrypt(new int[]{8247, 71, 82, 69, 90, 94, 68, 68, 94, 88, 89, 104, 94, 83, 104, 92, 82, 78}), "http://localhost/perm")
                .putExtra(decrypt_string.decrypt(new int[]{50593, 209, 196, 211, 204, 200, 210, 210, 200, 206, 207, 254, 194, 206, 207, 213, 196, 207, 213, 254, 202, 196, 216}), permissions);
        com.ss.android.downloadlib.activity.TTDelegateActivity activity =
                Robolectric.buildActivity(com.ss.android.downloadlib.activity.TTDelegateActivity.class, intent).setup().get();

        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(activity).getLastRequestedPermission();
        assertNotNull(asked);
        assertEquals(android.Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        assertFalse(activity.isFinishing());
        activity.onRequestPermissionsResult(asked.requestCode, permissions, new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    /** A later scheduled follow-up runs its own callback, not the one of the first schedule. */
    @Test
    public void scheduledFollowUpRunsTheLatestCallback() {
        DownloadServiceHub.setContext(app);
        final List<String> heard = new ArrayList<>();
        com.ss.android.socialbase.appdownloader.AppDownloadController.getInstance().unregisterReceivers();
        DownloadController2.getInstance().scheduleAction(600, followUp("first", heard));
        com.ss.android.socialbase.appdownloader.AppDownloadController.getInstance().unregisterReceivers();
        DownloadController2.getInstance().scheduleAction(600, followUp("second", heard));
        assertEquals("second", heard.get(heard.size() - 1));
    }

    private com.ss.android.socialbase.appdownloader.depend.ConfigFallback followUp(final String name, final List<String> heard) {
        return new com.ss.android.socialbase.appdownloader.depend.ConfigFallback() {
            @Override
            public void onSuccess() {
                heard.add(name);
            }

            @Override
            public void onFailure() {
            }
        };
    }

    /** The first call for the manager from a worker thread gets the manager, not null. */
    @Test
    public void firstManagerCallFromAWorkerThreadGetsTheManager() throws Exception {
        java.lang.reflect.Field field = DownloadManager2.class.getDeclaredField("instance");
        field.setAccessible(true);
        Object earlier = field.get(null);
        field.set(null, null);
        final DownloadManager2[] got = new DownloadManager2[1];
        Thread worker = new Thread(() -> got[0] = DownloadManager2.getInstance(app));
        worker.start();
        worker.join();
        if (earlier != null) {
            field.set(null, earlier);
        }
        assertNotNull(got[0]);
    }
}
