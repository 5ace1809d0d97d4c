package com.vivo.mobilead.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import com.vivo.mobilead.manager.ErrorReporter;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.model.RequestMethod;
import com.vivo.mobilead.receiver.ConnectivityReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** M1 transport and M13 error reports with retries, against a server on this machine. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdNetworkTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        // The SDK's init fetches its config: from this machine, where nothing answers.
        RequestMethod.setServer("http://127.0.0.1:1");
        VivoAdHelper.from().init(RuntimeEnvironment.getApplication(), "media-1");
        RequestMethod.setServer(server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void getRequestDeliversAndServerErrorFails() throws Exception {
        server.enqueue(new MockResponse().setBody("ok"));
        server.enqueue(new MockResponse().setResponseCode(500));
        final Boolean[] delivered = new Boolean[1];
        GetRequest ok = new GetRequest(server.url("/track").toString(), new RequestCallback<Boolean>() {
            @Override
            public void onResult(Boolean result) {
                delivered[0] = result;
            }
        });
        assertEquals(Boolean.TRUE, new HttpTask<>(ok).doRequest());
        assertEquals(Boolean.TRUE, delivered[0]);
        try {
            new HttpTask<>(new GetRequest(server.url("/track").toString(), null)).doRequest();
            fail("a 500 answer must fail the request");
        } catch (AdException e) {
            assertEquals(40216, e.getErrorCode());
        }
    }

    @Test
    public void failedReportIsKeptAndSentOnReconnect() throws Exception {
        ErrorReporter reporter = ErrorReporter.getInstance();
        reporter.report(new IllegalStateException("boom"), false, "a", "b", "c");
        assertEquals(1, reporter.getPending().size());

        server.enqueue(new MockResponse().setBody("ok"));
        new ConnectivityReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertTrue(request != null && request.getPath().startsWith("/adx/report/error?"));
        assertTrue(request.getPath().contains("p1=a"));
        for (int i = 0; i < 100 && !reporter.getPending().isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertTrue(reporter.getPending().isEmpty());
    }

    @Test
    public void flushInANewProcessKeepsTheStoredReports() throws Exception {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("vivo_ad_error_reports", Context.MODE_PRIVATE);
        prefs.edit().putString("pending", "[\"http://127.0.0.1:1/old\"]").commit();
        Constructor<ErrorReporter> constructor = ErrorReporter.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        ErrorReporter reporter = constructor.newInstance();
        reporter.flush();
        Field executor = ErrorReporter.class.getDeclaredField("executor");
        executor.setAccessible(true);
        ((ExecutorService) executor.get(reporter)).submit(() -> null).get(5, TimeUnit.SECONDS);
        assertTrue(prefs.getString("pending", ""), prefs.getString("pending", "").contains("/old"));
    }
}
