package com.bytedance.sdk.component.ci;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.bytedance.sdk.component.cache.lru.FileCacheConfig;
import com.bytedance.sdk.component.ci.image.ImageService;
import com.bytedance.sdk.component.imageloader.impl.config.LoaderConfigBuilder;
import com.bytedance.sdk.component.loader.fetch.HttpFetcher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

/** Image loading through ImageService with memory and disk caches, against a local server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ImageServiceTest {
    private static final byte[] GIF = {'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, 0, 0, 0, ';'};
    private MockWebServer server;
    private Context context;
    private File dir;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        context = RuntimeEnvironment.getApplication();
        dir = new File(context.getCacheDir(), "img_test");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private ConfigFallback newService() {
        LoaderConfig config = new LoaderConfigBuilder()
                .setCacheConfig(new FileCacheConfig(1 << 20, 1 << 20, dir))
                .setThreadPool(Executors.newSingleThreadExecutor())
                .setFetcher(new HttpFetcher())
                .build();
        return ImageService.create(context, config);
    }

    /** Loads synchronously and returns what the callback got on the main thread. */
    private Object load(ConfigFallback service, String url, String key, int priority) {
        final AtomicReference<Object> got = new AtomicReference<>();
        service.load(url).key(key).priority(priority).sync(true).into(new ResponseCallback() {
            @Override
            public void onSuccess(ImageResponse result) {
                got.set(result.getResult());
            }

            @Override
            public void onFailure(int code, String message, Throwable throwable) {
                got.set(code);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return got.get();
    }

    @Test
    public void loadsOnceThenServesFromMemoryAndDisk() throws Exception {
        server.enqueue(new MockResponse().setBody(new Buffer().write(GIF)));
        String url = server.url("/a.gif").toString();

        ConfigFallback service = newService();
        Object first = load(service, url, "img_a", 3);
        assertTrue(first instanceof byte[]);
        assertEquals(GIF.length, ((byte[]) first).length);
        Object again = load(service, url, "img_a", 3);
        assertTrue(again instanceof byte[]);
        assertEquals(1, server.getRequestCount());

        // The disk copy is written on the engine's pool; a fresh loader finds it there.
        Thread.sleep(300);
        assertTrue(service.isCached(url, "img_a", dir.getName()));
        Object fromDisk = load(newService(), url, "img_a", 3);
        assertTrue(fromDisk instanceof byte[]);
        assertEquals(1, server.getRequestCount());
        assertNotNull(service.getCachedStream(url, "img_a"));

        // clear trims memory at once and the disk on the pool.
        service.clear();
        Thread.sleep(300);
        assertNull(service.getCachedStream(url, "img_a"));
    }

    @Test
    public void serverErrorReachesOnFailure() {
        server.enqueue(new MockResponse().setResponseCode(404));
        Object result = load(newService(), server.url("/missing.png").toString(), "img_missing", 3);
        assertTrue(result instanceof Integer);
    }
}
