package com.qq.e.comm.plugin.adloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.runtime.PluginRuntime;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

/**
 * T2: the SDK fetches its remote config from the config server (a local server here, through
 * RemoteConfigManager.setServerUrl) and applies it: placements it lists become allowed. The
 * response is built with the same (hidden) field names the parser reads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RemoteConfigManagerTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        PluginRuntime.getInstance().start(RuntimeEnvironment.getApplication(), new JSONObject());
        server = new MockWebServer();
        server.start();
        RemoteConfigManager.setServerUrl(server.url("/config").toString());
    }

    @After
    public void tearDown() throws Exception {
        RemoteConfigManager.setServerUrl(null);
        server.shutdown();
    }

    @Test
    public void fetchedConfigAllowsItsPlacements() throws Exception {
        JSONObject space = new JSONObject().put(decrypt_string.decrypt(new int[]{55200, 205, 197, 196, 201, 193, 212, 201,
                207, 206, 255, 201, 196}), "8863364436303842593");
        JSONObject config = new JSONObject().put(decrypt_string.decrypt(new int[]{33937, 252, 244, 245, 248, 240,
                229, 248, 254, 255, 206, 253, 248, 226, 229}), new JSONArray().put(space));
        JSONObject body = new JSONObject()
                .put(decrypt_string.decrypt(new int[]{32132, 231, 235, 224, 225}), 0)
                .put(decrypt_string.decrypt(new int[]{29288, 12, 9, 28, 9}), config);
        server.enqueue(new MockResponse().setBody(body.toString()));

        Context context = RuntimeEnvironment.getApplication();
        RemoteConfigManager manager = RemoteConfigManager.getInstance(context);

        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertEquals("POST", request.getMethod());
        assertEquals("/config", request.getPath());
        long deadline = System.currentTimeMillis() + 10000;
        while (!manager.isAllowed("8863364436303842593") && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertTrue(manager.isAllowed("8863364436303842593"));
        assertFalse(manager.isAllowed("1000000000000000"));
    }
}
