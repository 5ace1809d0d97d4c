package com.ralnevan.insight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ralnevan.insight.crash.CrashHandler;
import com.ralnevan.insight.runtime.AppState;
import com.ralnevan.insight.sysinfo.PathUtils;

import com.ralnevan.insight.storage2.CookieCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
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
public class CrashCaptureTest {

    @Test
    public void uncaughtExceptionIsWrittenToTheCrashFolder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Npth.init(app, new AppContext.Config());
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);

        Thread worker = new Thread(() -> {
            throw new IllegalStateException("boom");
        }, "worker");
        worker.start();
        worker.join(10000);

        File[] dirs = PathUtils.getCrashDir(app).listFiles();
        assertNotNull(dirs);
        assertEquals(1, dirs.length);
        String[] steps = dirs[0].list();
        assertTrue(steps.length > 0);
    }

    @Test
    public void crashInsideTheLaunchWindowIsALaunchCrashAndAFirstCrashAfterItAJavaCrash() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Npth.init(app, new AppContext.Config());
        AppContext.Config config = new AppContext.Config();
        config.launchCrashInterval = 1000L;
        List<CrashType> heard = new CopyOnWriteArrayList<>();
        ICrashCallback callback = (type, stack, thread) -> heard.add(type);
        AppState.getInstance().getLaunchCrashCallbacks().add(callback);
        AppState.getInstance().getJavaCrashCallbacks().add(callback);
        try {
            AppContext.init(app, config);
            Thread.sleep(1500L);
            crashOnAWorker("late");
            AppContext.init(app, config);
            crashOnAWorker("early");
        } finally {
            AppState.getInstance().getLaunchCrashCallbacks().remove(callback);
            AppState.getInstance().getJavaCrashCallbacks().remove(callback);
        }
        assertEquals(Arrays.asList(CrashType.JAVA, CrashType.LAUNCH), heard);
    }

    private static void crashOnAWorker(String message) throws InterruptedException {
        Thread worker = new Thread(() -> {
            throw new IllegalStateException(message);
        }, message + "-worker");
        worker.start();
        worker.join(10000);
    }

    @Test
    public void reportWithFilesIsUploadedToTheCrashUrl() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"ok\":true}"));
        server.enqueue(new MockResponse().setResponseCode(500));
        server.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            AppContext.Config config = new AppContext.Config();
            config.crashUrl = server.url("/crash").toString();
            AppContext.init(app, config);
            File log = new File(app.getCacheDir(), "run.log");
            try (FileOutputStream out = new FileOutputStream(log)) {
                out.write("log line".getBytes("UTF-8"));
            }

            assertTrue(CookieCallback.uploadWithFiles(CookieCallback.getCrashUploadUrl(), "{\"crash\":1}", log)
                    .isSuccess());
            RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
            assertEquals("/crash", request.getPath());
            String body = request.getBody().readUtf8();
            assertTrue(body.contains("{\"crash\":1}"));

            // A refused upload is a failure, so the report stays for the next run.
            assertTrue(!CookieCallback.uploadJson(CookieCallback.getCrashUploadUrl(), "{}").isSuccess());
        } finally {
            server.shutdown();
        }
    }
}
