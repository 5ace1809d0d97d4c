package com.uc.crashsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.uc.crashsdk.export.CustomInfo;
import com.uc.crashsdk.export.VersionInfo;
import com.uc.crashsdk.util.AesCipher;
import com.uc.crashsdk.util.CrashUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CrashSdkTest {

    @Test
    public void crashLogIsUploadedToTheGivenServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File log = new File(app.getCacheDir(), "crash.log");
        try (FileOutputStream out = new FileOutputStream(log)) {
            out.write("java crash trace".getBytes(StandardCharsets.UTF_8));
        }
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("ok"));
        server.start();
        try {
            assertTrue(AesCipher.sendFileWithRetry(log, "app-key", server.url("/upload").toString()));
            RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
            assertEquals("POST", request.getMethod());
            assertTrue(request.getBody().readUtf8().contains("java crash trace"));
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void failedUploadIsTriedTwiceThenReported() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File log = new File(app.getCacheDir(), "crash2.log");
        try (FileOutputStream out = new FileOutputStream(log)) {
            out.write(1);
        }
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setResponseCode(500));
        server.start();
        try {
            assertFalse(AesCipher.sendFileWithRetry(log, "app-key", server.url("/upload").toString()));
            assertEquals(2, server.getRequestCount());
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void lifecycleTracksTheCurrentActivity() {
        Application app = RuntimeEnvironment.getApplication();
        CrashUtils.init(app);
        CustomInfo info = new CustomInfo("app-id");
        CrashConfig2.init(info, new VersionInfo());
        assertTrue(CrashSessionManager.registerLifecycle(app));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(activity.getComponentName().flattenToShortString(), CrashSessionManager.currentActivityName);
    }

    @Test
    public void versionFallsBackToTheAppVersionName() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CrashUtils.init(app);
        CrashConfig2.init(new CustomInfo("app-id"), new VersionInfo());
        String appVersion = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        assertEquals(appVersion, CrashConfig2.getVersion());
    }
}
