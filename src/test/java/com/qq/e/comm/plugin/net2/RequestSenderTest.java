package com.qq.e.comm.plugin.net2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.qq.ads.comm.plugin.util.AdRequestConfig;
import com.qq.e.comm.plugin.adrequest.AdType;
import com.qq.e.comm.plugin.adrequest.RequestContext;
import com.qq.e.comm.plugin.http.Interceptor;
import com.qq.e.comm.plugin.http.QuicNetworkTask;
import com.qq.e.comm.plugin.net.ByteArrayPostRequest;
import com.qq.e.comm.plugin.net.HttpRequest;
import com.qq.e.comm.plugin.net.HttpResponse2;
import com.qq.e.comm.plugin.request.HttpListener;
import com.qq.e.comm.plugin.runtime.PluginRuntime;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.ConnectException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

/**
 * T20: an ad event report goes to the report server (a local server through
 * RequestSender.setServerUrl) as one compressed POST carrying the command, the ad context and the
 * event data.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RequestSenderTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        PluginRuntime.getInstance().start(RuntimeEnvironment.getApplication(), new JSONObject());
        server = new MockWebServer();
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        RequestSender.setServerUrl(null);
        server.shutdown();
    }

    @Test
    public void reportIsPostedWithItsContext() throws Exception {
        RequestSender.setServerUrl(server.url("/report").toString());
        server.enqueue(new MockResponse().setBody("{}"));
        final CountDownLatch answered = new CountDownLatch(1);

        RequestSender.send(1011, new JSONObject().put("shots", 2),
                new RequestContext("pos-9", AdType.NATIVE, "s-1"), new HttpListener() {
                    @Override
                    public void onResponse(HttpRequest request, HttpResponse2 response) {
                        answered.countDown();
                    }
                });

        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertNotNull(request);
        assertEquals("POST", request.getMethod());
        InputStream in = new GZIPInputStream(request.getBody().inputStream());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[512];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        JSONObject body = new JSONObject(out.toString("UTF-8"));
        assertEquals(1011, body.getInt("cmd"));
        assertEquals("pos-9", body.getString("posid"));
        assertEquals(AdType.NATIVE.getValue(), body.getInt("adtype"));
        assertEquals(2, body.getJSONObject("data").getInt("shots"));
        assertTrue(answered.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void nothingIsSentWithoutAServer() throws Exception {
        RequestSender.send(1011, new JSONObject().put("shots", 1), null, null);
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void refusedConnectionOnThePlainPathReachesTheCaller() throws Exception {
        final HttpRequest request = new ByteArrayPostRequest(server.url("/report").toString(), new byte[]{1});
        request.setCallback(AdRequestConfig.Listener.GENERAL);
        Interceptor.Chain refused = new Interceptor.Chain() {
            @Override
            public HttpRequest request() {
                return request;
            }

            @Override
            public HttpResponse2 proceed(HttpRequest r) throws Exception {
                throw new ConnectException("refused");
            }
        };
        try {
            new QuicNetworkTask().load(refused);
            fail("a refused connection came back as a response");
        } catch (ConnectException expected) {
        }
    }
}
