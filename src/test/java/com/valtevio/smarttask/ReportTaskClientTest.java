package com.valtevio.smarttask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.valtevio.smarttask.base.ISmartCallback;
import com.valtevio.smarttask.report.ReportTaskClient;
import com.valtevio.smarttask.report.SmartResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** E4: a report goes out as a JSON POST with its query, and the reply comes back with its HTTP code. */
@RunWith(RobolectricTestRunner.class)
public class ReportTaskClientTest {

    @Test
    public void reportIsPostedAndAnswered() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setResponseCode(200).setBody("{\"code\":0}"));
        server.start();
        try {
            final SmartResponse[] reply = {null};
            final CountDownLatch done = new CountDownLatch(1);
            String url = server.url("/report/").toString();
            ReportTaskClient.getInstance(true, url).doReport(Collections.singletonMap("event", "login"), "{\"uid\":\"u1\"}",
                    new ISmartCallback<SmartResponse>() {
                        @Override
                        public void onSucceed(SmartResponse result) {
                            reply[0] = result;
                            done.countDown();
                        }

                        @Override
                        public void onFailed(Throwable t) {
                            done.countDown();
                        }
                    });
            RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
            assertNotNull(request);
            assertEquals("POST", request.getMethod());
            assertEquals("login", request.getRequestUrl().queryParameter("event"));
            assertTrue(request.getBody().readUtf8().contains("u1"));
            assertTrue(done.await(5, TimeUnit.SECONDS));
            assertEquals(200, reply[0].getCode());
        } finally {
            server.shutdown();
        }
    }
}
