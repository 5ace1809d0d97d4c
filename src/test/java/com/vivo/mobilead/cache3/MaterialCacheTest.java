package com.vivo.mobilead.cache3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;

import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.model.RequestMethod;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.image.ImageLoader2;
import com.vivo.mobilead.util.image.loader.callback.ImageListener;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/** M12: ad material caches. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MaterialCacheTest {

    private static void put(DiskLruCache cache, String key, String value) throws Exception {
        DiskLruCache.Editor editor = cache.edit(key);
        try (OutputStream out = editor.newOutputStream(0)) {
            out.write(value.getBytes(StandardCharsets.UTF_8));
        }
        editor.commit();
    }

    private static String read(DiskLruCache cache, String key) throws Exception {
        DiskLruCache.Snapshot snapshot = cache.get(key);
        if (snapshot == null) {
            return null;
        }
        try (InputStream in = snapshot.getInputStream(0)) {
            byte[] buf = new byte[(int) snapshot.getLength(0)];
            int n = in.read(buf);
            return new String(buf, 0, Math.max(n, 0), StandardCharsets.UTF_8);
        } finally {
            snapshot.close();
        }
    }

    @Test
    public void fileCacheManagerStoresAndReadsMaterial() {
        Context context = RuntimeEnvironment.getApplication();
        FileCacheManager manager = FileCacheManager.getInstance();
        manager.init(context);
        String url = "https://cdn.example/ad.png";
        assertFalse(manager.hasPrimary(url));
        byte[] data = "material".getBytes(StandardCharsets.UTF_8);
        assertTrue(manager.putPrimary(url, new ByteArrayInputStream(data)));
        assertTrue(manager.hasPrimary(url));
        assertArrayEquals(data, manager.readBytes(url));
    }

    @Test
    public void emptyMaterialIsReadAsEmpty() throws Exception {
        final FileCacheManager manager = FileCacheManager.getInstance();
        manager.init(RuntimeEnvironment.getApplication());
        final String url = "https://cdn.example/empty.png";
        assertTrue(manager.putPrimary(url, new ByteArrayInputStream(new byte[0])));
        final byte[][] read = new byte[1][];
        Thread reader = new Thread(() -> read[0] = manager.readBytes(url));
        reader.setDaemon(true);
        reader.start();
        reader.join(5000);
        assertArrayEquals(new byte[0], read[0]);
    }

    @Test
    public void diskCacheSurvivesReopenAndAbortLeavesNothing() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "lru-reopen");
        DiskLruCache cache = DiskLruCache.open(dir, 1, 1, 1024);
        put(cache, "a", "alpha");
        DiskLruCache.Editor editor = cache.edit("b");
        try (OutputStream out = editor.newOutputStream(0)) {
            out.write(1);
        }
        editor.abort();
        cache.close();

        DiskLruCache reopened = DiskLruCache.open(dir, 1, 1, 1024);
        assertEquals("alpha", read(reopened, "a"));
        assertNull(reopened.get("b"));
        assertEquals(5, reopened.size());
    }

    @Test
    public void diskCacheDropsLeastRecentlyReadOverLimit() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "lru-evict");
        DiskLruCache cache = DiskLruCache.open(dir, 1, 1, 10);
        put(cache, "a", "aaaa");
        put(cache, "b", "bbbb");
        assertNotNull(read(cache, "a"));
        put(cache, "c", "cccc");
        assertNull(cache.get("b"));
        assertEquals("aaaa", read(cache, "a"));
        assertEquals("cccc", read(cache, "c"));
        assertTrue(cache.size() <= 10);
    }

    @Test
    public void secondEditOfAKeyWaitsForTheFirst() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "lru-edit");
        DiskLruCache cache = DiskLruCache.open(dir, 1, 1, 100);
        DiskLruCache.Editor first = cache.edit("k");
        assertNull(cache.edit("k"));
        first.abort();
        assertNotNull(cache.edit("k"));
    }

    @Test
    public void imageLoaderDownloadsIntoCacheAndDelivers() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The SDK's init fetches its config: from this machine, where nothing answers.
        RequestMethod.setServer("http://127.0.0.1:1");
        VivoAdHelper.from().init(context, "media-1");
        FileCacheManager.getInstance().init(context);
        MockWebServer server = new MockWebServer();
        Bitmap source = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        source.compress(Bitmap.CompressFormat.PNG, 100, png);
        server.enqueue(new MockResponse().setBody(new Buffer().write(png.toByteArray())));
        server.start();
        try {
            String url = server.url("/img/logo.png").toString();
            final Bitmap[] loaded = new Bitmap[1];
            final VivoAdError[] failed = new VivoAdError[1];
            ImageLoader2.getInstance().load(url, new ImageListener() {
                @Override
                public void onBitmapLoaded(String u, Bitmap bitmap) {
                    loaded[0] = bitmap;
                }

                @Override
                public void onFileLoaded(String u, byte[] bytes, File file) {
                }

                @Override
                public void onError(VivoAdError error) {
                    failed[0] = error;
                }
            });
            for (int i = 0; i < 250 && loaded[0] == null && failed[0] == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertNull(failed[0]);
            assertNotNull(loaded[0]);
            assertTrue(FileCacheManager.getInstance().hasPrimary(url));
            assertEquals(1, server.getRequestCount());
        } finally {
            server.shutdown();
        }
    }
}
