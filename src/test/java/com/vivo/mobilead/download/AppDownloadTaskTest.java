package com.vivo.mobilead.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ic.dm.DownloadInfo;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;
import com.vivo.mobilead.cache3.FileCacheManager;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.model.RequestMethod;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * M11: after the SDK's start (which sets up the download manager), a tap on the advertised app's
 * download, with the app's download already paused in the download manager, finds it by the ad's
 * package and resumes it to the end, and the resume is reported. (A first download can't be added here: its columns are named by hidden strings.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppDownloadTaskTest {

    private MockWebServer server;
    private final List<String> paths = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                paths.add(request.getPath());
                return new MockResponse().setBody(request.getPath().equals("/game.apk") ? "apk-bytes" : "{}");
            }
        });
        server.start();
        RequestMethod.setServer(server.url("").toString());
        Application app = RuntimeEnvironment.getApplication();
        VivoAdHelper.from().init(app, "media-1");
    }

    @After
    public void tearDown() throws Exception {
        RequestMethod.setServer(null);
        server.shutdown();
    }

    @Test
    public void tapResumesThePausedDownloadToTheEnd() throws Exception {
        String url = server.url("/game.apk").toString();
        ContentValues values = new ContentValues();
        values.put(Downloads.Impl.COLUMN_URI, url);
        values.put(Downloads.Impl.COLUMN_HINT, DownloadHelper.encodeBase64("com.example.game"));
        long id = DownloadManager.getInstance().start(values);
        assertTrue(Downloads.Impl.isStatusPause(DownloadManager.getInstance().query(id).getStatus()));

        AdItem item = new AdItem(new JSONObject(), 1);
        set(item, "title", url);
        set(item, "packageName", "com.example.game");
        AdInfo ad = new AdInfo();
        set(ad, "appInfo", item);
        DownloadTask2 task = new DownloadTask2(ad);
        task.handleClick(1, 1);

        DownloadInfo info = null;
        for (int i = 0; i < 250; i++) {
            info = DownloadManager.getInstance().query(id);
            if (Downloads.Impl.isStatusSuccess(info.getStatus()) && hasPath("event=downloadResume")) {
                break;
            }
            Thread.sleep(20);
        }
        assertTrue(Downloads.Impl.isStatusSuccess(info.getStatus()));
        assertEquals("apk-bytes", new String(Files.readAllBytes(new File(info.getFileName()).toPath()), "UTF-8"));
        assertTrue(paths.toString(), hasPath("event=downloadResume"));
    }

    @Test
    public void progressShowsTheCachedIconAsLargeIcon() throws Exception {
        String iconUrl = server.url("/icon.png").toString();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        assertTrue(FileCacheManager.getInstance().putPrimary(iconUrl, new ByteArrayInputStream(png.toByteArray())));
        final Application app = RuntimeEnvironment.getApplication();
        // The service name is a hidden string, so the context hands over the notification service.
        DownloadNotifier.getInstance().init(new ContextWrapper(app) {
            @Override
            public Object getSystemService(String name) {
                return app.getSystemService(Context.NOTIFICATION_SERVICE);
            }
        });
        DownloadNotifier.getInstance().cancel();

        DownloadNotifier.getInstance().notifyProgress(25, iconUrl, "com.example.game");

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(Shadows.shadowOf(manager).getNotification(11).getLargeIcon());
        DownloadNotifier.getInstance().cancel();
    }

    private boolean hasPath(String part) {
        for (String path : paths) {
            if (path.contains(part)) {
                return true;
            }
        }
        return false;
    }

    private static void set(Object target, String name, Object value) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
