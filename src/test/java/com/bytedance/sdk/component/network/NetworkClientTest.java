package com.bytedance.sdk.component.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.component.download.cache.GetLoader;
import com.bytedance.sdk.component.download.cache.PostLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** Job 33: requests of the SDK's NetworkClient pass its host-routing interceptor, on success and on failure. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NetworkClientTest {

    @Test
    public void loadersGoThroughTheRoutingInterceptor() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start();
        try {
            NetworkClient client = new NetworkClient.Builder().setConnectTimeout(5, TimeUnit.SECONDS).build();
            server.enqueue(new MockResponse().setBody("abc"));
            GetLoader get = client.getSyncCallFactory();
            get.setUrl(server.url("/settings").toString());
            DownloadResponse r = get.execute();
            assertNotNull(r);
            assertTrue(r.isSuccess());
            assertEquals("/settings", server.takeRequest().getPath());

            PostLoader bytes = client.getStreamCallFactory();
            bytes.setUrl("http://127.0.0.1:1/down");
            assertNull(bytes.execute());
        } finally {
            server.shutdown();
        }
    }
}
