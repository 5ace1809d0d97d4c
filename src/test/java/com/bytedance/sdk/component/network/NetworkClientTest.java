package com.bytedance.sdk.component.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.component.download.cache.GetLoader;
import com.bytedance.sdk.component.lb.preload.PreloadController;
import com.bytedance.sdk.component.lb.preload.PreloadTaskFactory;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.http.NetworkConfigImpl;
import com.bytedance.sdk.openadsdk.core.http.NetworkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * Job 33: the SDK's start gives its network client's host routing the SDK's listener and settings store, and the
 * client's requests pass that routing. The host map itself arrives from config servers the listener names by hidden
 * strings, so no host is rewritten here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NetworkClientTest {

    @Test
    public void startSetsUpTheClientsRouting() throws Exception {
        SdkManager.getInstance().init(RuntimeEnvironment.getApplication(), "5001", "app", false);
        PreloadController routing = PreloadTaskFactory.getInstance().get(0);
        assertTrue(routing.getListener() instanceof NetworkConfigImpl);
        assertNotNull(routing.getSession());
        MockWebServer server = new MockWebServer();
        server.start();
        try {
            server.enqueue(new MockResponse().setBody("abc"));
            GetLoader get = NetworkManager.getInstance().newGetLoader();
            get.setUrl(server.url("/settings").toString());
            assertTrue(get.execute().isSuccess());
            assertEquals("/settings", server.takeRequest().getPath());
        } finally {
            server.shutdown();
        }
    }
}
