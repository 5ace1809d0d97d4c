package com.bytedance.sdk.openadsdk.core.lb.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.bytedance.sdk.component.utils.EncodeUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.common.decrypt_string;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A settings load asks the config server it is given; an answer that does not decrypt (the armor stand-in
 * decrypts nothing) falls back to the config stored under the settings' config URL, which then counts as loaded; a
 * config stored under the load's own URL is served without asking the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfigLoaderTest {

    @Test
    public void loadAsksTheServerFallsBackToTheStoredConfigAndServesFromStore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdSdkContext.setContext(app);
        // The loader's store and the config's key are hidden names: taken from the same arrays, not decoded.
        String stored = EncodeUtils.encode(new JSONObject().put(decrypt_string.decrypt(new int[]{51257, 92, 79, 92, 87, 77, 102, 77, 92, 84, 73, 85, 88, 77, 92}),
                new JSONObject().put("timeout", 3)).toString());
        app.getSharedPreferences(decrypt_string.decrypt(new int[]{21032, 93, 75, 64, 73, 65, 70, 119, 76, 73, 92, 73}), Context.MODE_PRIVATE)
                .edit().putString("cfg-stored", stored).commit();
        AdSdkContext.getSettings().update(new JSONObject().put("template_config_url", "cfg-stored"));

        MockWebServer server = new MockWebServer();
        server.start();
        try {
            server.enqueue(new MockResponse().setBody("encrypted-config"));
            ConfigLoader.loadConfig("cfg-new", server.url("/settings").toString());
            RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
            assertNotNull(request);
            assertEquals("/settings", request.getPath());
            // refreshAsync would start a load of its own from idle, so it is asked only once the answer was handled.
            Thread.sleep(1000);
            assertTrue(ConfigLoader.refreshAsync());

            ConfigLoader.loadConfig("cfg-stored", server.url("/settings").toString());
            Thread.sleep(200);
            assertEquals(1, server.getRequestCount());
        } finally {
            server.shutdown();
        }
    }
}
