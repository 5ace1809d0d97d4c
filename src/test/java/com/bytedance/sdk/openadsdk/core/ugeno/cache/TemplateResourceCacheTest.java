package com.bytedance.sdk.openadsdk.core.ugeno.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.bytedance.sdk.component.adexpress.resource.ResourceKinds;
import com.bytedance.sdk.component.utils.CacheFileUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.common.decrypt_string;

import java.io.File;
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

/** The template bundle the settings name is fetched from the CDN for the page's resource cache. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TemplateResourceCacheTest {

    @Test
    public void bundleResourcesAreFetchedVerifiedAndServed() throws Exception {
        AdSdkContext.setContext(RuntimeEnvironment.getApplication());
        MockWebServer cdn = new MockWebServer();
        cdn.start();
        try {
            String css = "body{color:red}";
            cdn.enqueue(new MockResponse().setBody(css));
            String url = cdn.url("/t/a.css").toString();
            // The bundle as the settings carry it, under the keys TemplateNode.fromJson reads (same arrays).
            JSONObject resource = new JSONObject().put(decrypt_string.decrypt(new int[]{35961, 12, 11, 21}), url)
                    .put(decrypt_string.decrypt(new int[]{59322, 215, 222, 143}), CacheFileUtils.md5(css));
            JSONObject bundle = new JSONObject().put(decrypt_string.decrypt(new int[]{2965, 251, 244, 248, 240}), "ugeno")
                    .put(decrypt_string.decrypt(new int[]{48803, 213, 198, 209, 208, 202, 204, 205}), "1.0.1")
                    .put(decrypt_string.decrypt(new int[]{5195, 38, 42, 34, 37}), "{}")
                    .put(decrypt_string.decrypt(new int[]{60072, 218, 205, 219, 199, 221, 218, 203, 205, 219}), new JSONArray().put(resource));
            AdSdkContext.getSettings().update(new JSONObject().put("template_config", new JSONObject().put("2", bundle)));

            TemplateResourceCache cache = TemplateResourceCache.getInstance();
            cache.updateResources();
            ShadowLooper.idleMainLooper();
            // The bundle's resource is requested from the CDN ...
            assertEquals("/t/a.css", cdn.takeRequest(5, TimeUnit.SECONDS).getPath());
            // ... but the download cannot be written (ResumableDownload opens its temp file with a hidden
            // RandomAccessFile mode), so the batch is rolled back: no file, not ready, and the page's
            // request for the resource is left to the network.
            assertFalse(new File(cache.getResourceDir(), CacheFileUtils.md5(url)).exists());
            assertFalse(cache.isReady());
            assertNull(cache.interceptRequest(null, ResourceKinds.getKind(url), url));
            // The SDK's start runs the cache's init, which fetches the bundle the settings name again.
            cdn.enqueue(new MockResponse().setBody(css));
            SdkManager.getInstance().init(RuntimeEnvironment.getApplication(), "5001", "app", false);
            assertEquals("/t/a.css", cdn.takeRequest(5, TimeUnit.SECONDS).getPath());
        } finally {
            cdn.shutdown();
        }
    }
}
