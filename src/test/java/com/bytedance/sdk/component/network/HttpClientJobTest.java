package com.bytedance.sdk.component.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.component.download.cache.AbstractRequest;
import com.bytedance.sdk.component.download.cache.GetLoader;
import com.bytedance.sdk.component.download.cache.HttpRequest;
import com.bytedance.sdk.component.download.cache.PostLoader;
import com.bytedance.sdk.component.f.http.HttpClient;
import com.bytedance.sdk.component.f.http.Interceptor2;
import com.bytedance.sdk.component.f.http.Response2;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The component HTTP client (GET, POST, interceptors, failures) against a local server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HttpClientJobTest {
    private MockWebServer server;
    private final AtomicInteger intercepted = new AtomicInteger();
    private HttpClient client;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        client = new HttpClient.Builder().connectTimeout(5, TimeUnit.SECONDS).readTimeout(5, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor2() {
                    @Override
                    public Response2 intercept(Chain chain) throws IOException {
                        intercepted.incrementAndGet();
                        return chain.proceed(chain.request());
                    }
                }).build();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void getAndPostReachTheServer() throws Exception {
        server.enqueue(new MockResponse().setBody("hello").addHeader("X-Test", "1"));
        GetLoader get = new GetLoader(client);
        get.setUrl(server.url("/config").toString());
        get.putHeader("X-Client", "sdk");
        DownloadResponse r = get.execute();
        assertNotNull(r);
        assertTrue(r.isSuccess());
        assertEquals(200, r.getCode());
        assertTrue(r.getBody().startsWith("hello"));
        assertEquals("1", r.getHeaders().get("X-Test"));
        RecordedRequest rec = server.takeRequest();
        assertEquals("GET", rec.getMethod());
        assertEquals("/config", rec.getPath());
        assertEquals("sdk", rec.getHeader("X-Client"));

        server.enqueue(new MockResponse().setBody("{\"ok\":1}"));
        HttpRequest post = new HttpRequest(client);
        post.setUrl(server.url("/report").toString());
        post.setBodyJson(new JSONObject().put("event", "show"));
        DownloadResponse p = post.execute();
        assertTrue(p.isSuccess());
        assertTrue(p.getBody().startsWith("{\"ok\":1}"));
        rec = server.takeRequest();
        assertEquals("POST", rec.getMethod());
        assertEquals("{\"event\":\"show\"}", rec.getBody().readUtf8());
        assertEquals(2, intercepted.get());
    }

    @Test
    public void errorStatusAndEnqueuedFailure() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500).setBody("no"));
        PostLoader loader = new PostLoader(client);
        loader.setUrl(server.url("/bytes").toString());
        assertEquals(null, loader.execute());

        // An unreachable server reaches the failure callback of an enqueued request.
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<IOException> failure = new AtomicReference<>();
        HttpRequest post = new HttpRequest(client);
        post.setUrl("http://127.0.0.1:1/none");
        post.setBodyText("x");
        post.enqueue(new com.bytedance.sdk.component.download.callback.RequestCallback() {
            @Override
            public void onResponse(AbstractRequest request, DownloadResponse response) {
                done.countDown();
            }

            @Override
            public void onFailure(AbstractRequest request, IOException e) {
                failure.set(e);
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertNotNull(failure.get());
    }
}
