package com.efs.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.common.decrypt_string;
import com.efs.sdk.base.core.controller.ControllerCenter;
import com.efs.sdk.base.core.util.concurrent.Task;
import com.efs.sdk.base.http.AbsHttpListener;
import com.efs.sdk.base.http.HttpResponse;
import com.efs.sdk.net.NetManager;
import com.efs.sdk.net.model.NetMetrics;
import com.efs.sdk.net.model.NetStatCenter;
import com.efs.sdk.net.model.fetch.NetCallback;
import com.efs.sdk.net.model.fetch.NetInterceptor;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EfsUploadTest {

    @Test
    public void cachedLogIsSentToTheUploadHost() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{}"));
        server.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            ControllerCenter center = ControllerCenter.init(
                    new ControllerCenter.GlobalEnvStruct(app, "app1", "secret", server.url("/").toString()));
            // The send loop's own stat type: it skips the flow limiter, whose window and budget
            // tables only match under the real string table.
            String statType = decrypt_string.decrypt(new int[]{51373, 218, 204});
            center.send(statType, "frame-time=16".getBytes(StandardCharsets.UTF_8));

            RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
            assertNotNull("no upload reached the server", request);
            assertEquals("POST", request.getMethod());
            assertTrue(request.getBody().readUtf8().contains("frame-time=16"));
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void failedResponseGoesToOnError() {
        HttpResponse response = new HttpResponse();
        response.setHttpCode(503);
        final boolean[] seen = new boolean[2];
        new AbsHttpListener() {
            @Override
            public void onSuccess(HttpResponse r) {
                seen[0] = true;
            }

            @Override
            public void onError(HttpResponse r) {
                seen[1] = true;
            }
        }.onComplete((Task) () -> null, response);
        assertFalse(seen[0]);
        assertTrue(seen[1]);
    }

    @Test
    public void interceptorFillsMetricsOfACall() {
        NetManager.getNetConfigManager().setCollectStates(true, false, true, false);
        String url = "http://127.0.0.1/metrics";
        NetInterceptor.getInstance().onRequest(new NetCallback.NetRequest() {
            public String getUrl() { return url; }
            public String getMethod() { return "GET"; }
            public String getContentEncoding() { return null; }
            public int getHeaderCount() { return 1; }
            public String getHeaderName(int i) { return "Accept"; }
            public String getHeaderValue(int i) { return "*/*"; }
            public byte[] getBody() { return new byte[12]; }
        });
        NetInterceptor.getInstance().onResponse(new NetCallback.NetResponse() {
            public String getUrl() { return url; }
            public int getStatusCode() { return 204; }
            public int getHeaderCount() { return 0; }
            public String getHeaderName(int i) { return null; }
            public String getHeaderValue(int i) { return null; }
        });
        NetMetrics metrics = NetStatCenter.getInstance().getMetrics(url);
        assertEquals("GET", metrics.method);
        assertEquals(12, metrics.requestSize);
        assertEquals("*/*", metrics.requestHeaders.get("Accept"));
        assertEquals(204, metrics.statusCode);
    }
}
