package com.qq.e.comm.plugin.preload.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.qq.e.comm.plugin.download.DownloadCallback;
import com.qq.e.comm.plugin.download.DownloadError;
import com.qq.e.comm.plugin.runtime.PluginRuntime;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

/** T8: preloading an ad's video file into the local cache from the (local) ad server. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PreloadManagerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        PluginRuntime.getInstance().start(RuntimeEnvironment.getApplication(), new JSONObject());
        server = new MockWebServer();
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void preloadStoresTheFileAndTellsTheCaller() throws Exception {
        byte[] video = new byte[4096];
        for (int i = 0; i < video.length; i++) {
            video[i] = (byte) i;
        }
        server.enqueue(new MockResponse().setBody(new Buffer().write(video)));
        String url = server.url("/ad/video.mp4").toString();
        File dir = folder.newFolder("ads");
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<File> delivered = new AtomicReference<>();
        final AtomicLong connected = new AtomicLong(-1);

        PreloadManager.getInstance().preload(new DownloadRequest.Builder().setUrl(url).setDir(dir)
                .setFileName("video.mp4").setVideo(true).build(), new DownloadCallback() {
            @Override
            public void onConnected(long totalSize, boolean rangeSupported) {
                connected.set(totalSize);
            }

            @Override
            public void onCompleted(File file, long elapsedMs) {
                delivered.set(file);
                done.countDown();
            }

            @Override
            public void onFailed(DownloadError error) {
                done.countDown();
            }
        });

        assertTrue(done.await(10, TimeUnit.SECONDS));
        File file = new File(dir, "video.mp4");
        assertEquals(file, delivered.get());
        assertArrayEquals(video, Files.readAllBytes(file.toPath()));
        assertEquals(file, PreloadManager.getInstance().getCachedFile(url));
        assertEquals(video.length, connected.get());
    }

    @Test
    public void aRequestWithoutUrlFailsAtOnce() {
        final AtomicReference<DownloadError> failure = new AtomicReference<>();
        PreloadManager.getInstance().preload(new DownloadRequest.Builder().setFileName("x").build(), new DownloadCallback() {
            @Override
            public void onFailed(DownloadError error) {
                failure.set(error);
            }
        });
        assertNotNull(failure.get());
        assertEquals(0, server.getRequestCount());
    }
}
