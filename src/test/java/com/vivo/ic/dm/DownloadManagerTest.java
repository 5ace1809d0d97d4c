package com.vivo.ic.dm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.vivo.ic.BaseLib;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** M11: the download manager behind the ad app downloads. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DownloadManagerTest {

    private MockWebServer server;
    private File dir;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        Context context = RuntimeEnvironment.getApplication();
        BaseLib.init(context, "test");
        dir = new File(context.getCacheDir(), "dm");
        DownloadManager.getInstance().init(new DownloadConfig.Builder(dir.getPath()).setAutoStartDownload(true).setDownloadProgressGapMs(0).build());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private DownloadInfo waitForEnd(long id) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            DownloadInfo info = DownloadManager.getInstance().query(id);
            if (info != null && !Downloads.Impl.isDownloading(info.getStatus())) {
                return info;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("download did not end");
    }

    private long start(String path) {
        ContentValues values = new ContentValues();
        values.put(Downloads.Impl.COLUMN_URI, server.url(path).toString());
        values.put(Downloads.Impl.COLUMN_HINT, "hint");
        return DownloadManager.getInstance().start(values);
    }

    @Test
    public void downloadsFileAndCancelRemovesIt() throws Exception {
        server.enqueue(new MockResponse().setBody("apk-bytes"));
        long id = start("/app.apk");
        DownloadInfo info = waitForEnd(id);
        assertTrue(Downloads.Impl.isStatusSuccess(info.getStatus()));
        assertEquals(9, info.getCurrentBytes());
        File file = new File(info.getFileName());
        assertTrue(file.exists());
        assertEquals("hint", info.getHint());

        DownloadManager.getInstance().cancel(id);
        assertNull(DownloadManager.getInstance().query(id));
        assertFalse(file.exists());
    }

    @Test
    public void serverErrorEndsInErrorStatus() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(404));
        DownloadInfo info = waitForEnd(start("/missing.apk"));
        assertTrue(Downloads.Impl.isStatusError(info.getStatus()));
        assertEquals(404, info.getStatus());
    }

    @Test
    public void statusRanges() {
        assertTrue(Downloads.Impl.isDownloading(Downloads.Impl.STATUS_PENDING));
        assertTrue(Downloads.Impl.isStatusPause(Downloads.Impl.STATUS_PAUSED_BY_APP));
        assertFalse(Downloads.Impl.isStatusPause(Downloads.Impl.STATUS_SUCCESS));
        assertTrue(Downloads.Impl.isStatusError(Downloads.Impl.STATUS_CANCELED));
    }
}
