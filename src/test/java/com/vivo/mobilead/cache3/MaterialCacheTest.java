package com.vivo.mobilead.cache3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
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
}
