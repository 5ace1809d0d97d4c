package com.qq.e.comm.plugin.crashreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.qq.ads.comm.plugin.util.NetworkUtil;
import com.qq.e.comm.plugin.crash.SdkEnv;
import com.qq.e.comm.plugin.device.NetworkType;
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

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.zip.GZIPInputStream;

/**
 * T22: a crash is captured into a compressed report file and uploaded to the crash server (a
 * local server through SdkEnv.setReportUrl).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CrashReportTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        PluginRuntime.getInstance().start(RuntimeEnvironment.getApplication(), new JSONObject());
        server = new MockWebServer();
        server.start();
        SdkEnv.setReportUrl(server.url("/crash").toString());
    }

    @After
    public void tearDown() throws Exception {
        SdkEnv.setReportUrl(null);
        setNetwork(NetworkType.NONE);
        server.shutdown();
    }

    // NetworkUtil learns the network from a system callback that it registers under a hidden
    // service name, which the string runtime's stand-in can't give; the test sets what it would.
    private static void setNetwork(NetworkType type) throws Exception {
        Field field = NetworkUtil.class.getDeclaredField("networkType");
        field.setAccessible(true);
        field.set(null, type);
    }

    private static ErrorRecord crash() {
        // A crash off the main thread, so the upload runs on the calling thread.
        return new ErrorRecord(new Thread("worker"), new IllegalStateException("boom in the ad view"));
    }

    private static String gunzip(byte[] data) throws Exception {
        InputStream in = new GZIPInputStream(new ByteArrayInputStream(data));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    @Test
    public void capturedCrashIsStoredThenUploadedOnWifi() throws Exception {
        setNetwork(NetworkType.WIFI);
        ErrorRecord record = crash();

        assertFalse(new ReportBuilder().process(record));
        assertTrue(record.file.exists());
        assertTrue(gunzip(record.data).contains("boom in the ad view"));

        server.enqueue(new MockResponse().setBody("{}"));
        assertTrue(new ReportUploader().process(record));
        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        assertTrue(request.getBody().readUtf8().length() > record.data.length);
        assertFalse(record.file.exists());
    }

    @Test(timeout = 20000)
    public void crashOnTheMainThreadIsUploaded() throws Exception {
        setNetwork(NetworkType.WIFI);
        ErrorRecord record = new ErrorRecord(Looper.getMainLooper().getThread(),
                new IllegalStateException("boom on the main thread"));
        new ReportBuilder().process(record);

        server.enqueue(new MockResponse().setBody("{}"));
        assertTrue(new ReportUploader().process(record));
        assertEquals(1, server.getRequestCount());
        assertFalse(record.file.exists());
    }

    @Test
    public void noUploadOffWifiAndTheFileStays() throws Exception {
        setNetwork(NetworkType.MOBILE);
        ErrorRecord record = crash();
        new ReportBuilder().process(record);

        assertFalse(new ReportUploader().process(record));
        assertEquals(0, server.getRequestCount());
        assertTrue(record.file.exists());
    }

    @Test
    public void reportLeftFromAnEarlierRunIsUploadedAtStart() throws Exception {
        setNetwork(NetworkType.WIFI);
        java.io.File stored = new java.io.File(SdkEnv.getReportDir(), System.currentTimeMillis() + "-earlier");
        java.nio.file.Files.write(stored.toPath(), new byte[]{31, -117, 8, 0, 1, 2, 3});
        server.enqueue(new MockResponse().setBody("{}"));

        CrashCollector.uploadPending();

        assertEquals(1, server.getRequestCount());
        assertFalse(stored.exists());
    }
}
