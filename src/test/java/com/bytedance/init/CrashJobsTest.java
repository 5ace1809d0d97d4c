package com.bytedance.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.anr.watchdog.TaskScheduler;
import com.bytedance.crash.info.CachePaths;
import com.bytedance.crash.info.FileUtils2;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.u.f.collect.CollectorManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** ANR traces and crash reports go to the report server the settings name (one on this machine). */
@RunWith(RobolectricTestRunner.class)
public class CrashJobsTest {
    private MockWebServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        app = RuntimeEnvironment.getApplication();
        // The upload URL comes from the SDK's settings at its start.
        AdSdkContext.getSettings().update(new JSONObject().put("crash_upload_url", server.url("/report").toString()));
        SdkManager.getInstance().init(app, "5001", "app", false);
        shadowOf(Looper.getMainLooper()).idle();
        CrashSdk.getInstance().init(app, new TestConfig());
        CollectorManager.init(app);
    }

    @After
    public void tearDown() throws Exception {
        CrashSdk.setUploadUrl(null);
        SdkInit.registerListener(null);
        server.shutdown();
    }

    private static String body(RecordedRequest request) throws Exception {
        GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(request.getBody().readByteArray()));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toString("UTF-8");
    }

    @Test
    public void claimedCrashIsReportedAndOthersAreNot() throws Exception {
        server.enqueue(new MockResponse().setBody("{}"));
        final boolean[] claim = {false};
        SdkInit.registerListener(new CrashFilter() {
            @Override
            public boolean filterCrash(Throwable throwable, Thread thread) {
                return claim[0];
            }

            @Override
            public boolean filterMainThread() {
                return false;
            }
        });
        Thread thread = new Thread("worker-7");
        assertFalse(SdkInit.handleCrash(app, thread, new IllegalStateException("boom-1")));
        claim[0] = true;
        assertTrue(SdkInit.handleCrash(app, thread, new IllegalStateException("boom-2")));

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("POST", request.getMethod());
        assertEquals("gzip", request.getHeader("Content-Encoding"));
        String json = body(request);
        assertTrue(json.contains("boom-2"));
        assertTrue(json.contains("worker-7"));
        assertTrue(json.contains("\"report_type\":\"lifecycle\""));
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void crashReportThatIsNotSentIsKeptForTheNextStart() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setBody("{}"));
        SdkInit.registerListener(new CrashFilter() {
            @Override
            public boolean filterCrash(Throwable throwable, Thread thread) {
                return true;
            }

            @Override
            public boolean filterMainThread() {
                return false;
            }
        });
        assertTrue(SdkInit.handleCrash(app, new Thread("worker-8"), new IllegalStateException("boom-3")));
        assertTrue(body(server.takeRequest(5, TimeUnit.SECONDS)).contains("boom-3"));

        // The report waits in the log dir that ReportUploader sends from at the next start (its
        // record fields are read back under other hidden keys, so under the stand-in it stays there).
        File[] kept = CachePaths.getLogDir(app).listFiles();
        assertEquals(1, kept.length);
        assertTrue(FileUtils2.readText(kept[0].getAbsolutePath()).contains("boom-3"));
    }

    @Test
    public void loggedAnrIsResentByTheWatchdog() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setBody("{}"));
        server.enqueue(new MockResponse().setBody("{}"));
        FileUtils2.writeTimestampedLog(app, CrashContext.ANR.getName(), null);
        TaskScheduler.create(new Handler(Looper.getMainLooper()), app).runAll();
        shadowOf(Looper.getMainLooper()).idle();

        String json = body(server.takeRequest(5, TimeUnit.SECONDS));
        assertTrue(json.contains("\"event_type\":\"anr\""));
        // The first send failed, so the report waits and goes out with the next one.
        CrashSdk.getReporter().report("second");
        assertTrue(body(server.takeRequest(5, TimeUnit.SECONDS)).contains("\"event_type\":\"anr\""));
        assertTrue(body(server.takeRequest(5, TimeUnit.SECONDS)).contains("second"));
        assertEquals(3, server.getRequestCount());
    }

    @Test
    public void lastAnrTraceIsTheLastLoggedAnrLine() throws Exception {
        FileUtils2.writeFile(CachePaths.getDumpDir(app), "100 anr first\n200 anr second\n", true);
        assertEquals("200 anr second", CrashSdk.getInstance().getLastAnrTrace());
    }

    private static class TestConfig implements InitConfig {
        @Override
        public Map<String, Object> getCommonParams() {
            return Collections.<String, Object>singletonMap("aid", 1371);
        }

        @Override
        public String getDeviceId() {
            return "dev-1";
        }

        @Override
        public String getUserId() {
            return null;
        }

        @Override
        public Map<String, Object> getCustomParams() {
            return null;
        }

        @Override
        public Map<String, Integer> getIntParams() {
            return null;
        }

        @Override
        public String getExtraInfo() {
            return null;
        }

        @Override
        public List<String> getExtraList() {
            return null;
        }
    }
}
