package com.bytedance.sdk.openadsdk.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.util.CacheDirectories;
import com.common.decrypt_string;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * After the SDK's start, the material list of the settings refreshes the material cache: expired files go,
 * missing ones are requested on the SDK's client (the download then stops at its hidden file mode, so none is written).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MaterialCacheManagerTest {

    // An item under the keys CacheItem reads (same arrays).
    private static JSONObject item(String url, String fileName, long expireTime) throws Exception {
        return new JSONObject().put(decrypt_string.decrypt(new int[]{53768, 125, 122, 100}), url)
                .put(decrypt_string.decrypt(new int[]{25665, 39, 40, 45, 36, 30, 41, 32, 50, 41}), fileName)
                .put(decrypt_string.decrypt(new int[]{15279, 202, 215, 223, 198, 221, 206, 219, 198, 192, 193, 240, 219, 198, 194, 202}), expireTime);
    }

    @Test
    public void settingsDropExpiredAndRequestMissingMaterial() throws Exception {
        SdkManager.getInstance().init(RuntimeEnvironment.getApplication(), "5001", "app", false);
        MockWebServer cdn = new MockWebServer();
        cdn.start();
        try {
            cdn.enqueue(new MockResponse().setBody("video-bytes"));
            File dir = new File(CacheDirectories.getDefaultPath());
            dir.mkdirs();
            File expired = new File(dir, "old1");
            assertTrue(expired.createNewFile());
            JSONArray items = new JSONArray().put(item(cdn.url("/old.mp4").toString(), "old1", 1L))
                    .put(item(cdn.url("/new.mp4").toString(), "new1", System.currentTimeMillis() + 3600_000L));
            // The list as the server's settings carry it (same arrays as collectUrls); AdConfigManager.update hands it on.
            AdSdkContext.getSettings().update(new JSONObject().put(decrypt_string.decrypt(new int[]{55105, 34, 51, 36, 32, 53, 40, 55, 36, 50}),
                    new JSONArray().put(new JSONObject().put(decrypt_string.decrypt(new int[]{29093, 213, 215, 192, 198, 196, 198, 205, 192, 250, 199, 215, 196, 203, 193, 250, 211, 204, 193, 192, 202}), items))));
            ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);

            assertEquals("/new.mp4", cdn.takeRequest(5, TimeUnit.SECONDS).getPath());
            assertFalse(expired.exists());
        } finally {
            cdn.shutdown();
        }
    }

    @Test
    public void aboveTheMaximumTheLeastRecentlyUsedFileGoes() throws Exception {
        SdkManager.getInstance().init(RuntimeEnvironment.getApplication(), "5001", "app", false);
        File dir = new File(CacheDirectories.getDefaultPath());
        dir.mkdirs();
        File older = new File(dir, "1001");
        File newer = new File(dir, "1002");
        for (File f : new File[]{older, newer}) {
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(1);
            }
        }
        long expires = System.currentTimeMillis() + 3600_000L;
        // The last-use time under the key CacheItem reads (same array).
        String lastUsed = decrypt_string.decrypt(new int[]{15752, 237, 238, 238, 237, 235, 252, 225, 254, 237, 215, 252, 225, 229, 237});
        JSONArray items = new JSONArray().put(item("http://127.0.0.1:1/a.mp4", "1001", expires).put(lastUsed, 1000L))
                .put(item("http://127.0.0.1:1/b.mp4", "1002", expires).put(lastUsed, 2000L));
        AdSdkContext.getSettings().update(new JSONObject().put("max_cache_count", 1).put(decrypt_string.decrypt(new int[]{55105, 34, 51, 36, 32, 53, 40, 55, 36, 50}),
                new JSONArray().put(new JSONObject().put(decrypt_string.decrypt(new int[]{29093, 213, 215, 192, 198, 196, 198, 205, 192, 250, 199, 215, 196, 203, 193, 250, 211, 204, 193, 192, 202}), items))));
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);

        assertFalse(older.exists());
        assertTrue(newer.exists());
    }
}
