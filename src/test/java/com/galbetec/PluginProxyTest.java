package com.galbetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.galbetec.nativead.AdSdkManager;
import com.vivo.adloadsdk.manager.check.c;
import com.vivo.adloadsdk.manager.entity.f;
import com.vivo.mobilead.model.RequestMethod;
import com.vivo.mobilead.plugin.PluginInterfaceImpl;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** D5: ad plugin update checks and their schedule. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PluginProxyTest {

    @Test
    public void scheduleRunsOneCheckWhenDue() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdSdkManager manager = AdSdkManager.getInstance();
        manager.init(app);
        long due = manager.getCoreStatus();
        Thread.sleep(5);
        PluginHelper.refreshSchedule();
        long next = manager.getCoreStatus();
        assertTrue(next > System.currentTimeMillis());
        PluginHelper.refreshSchedule();
        assertEquals(next, manager.getCoreStatus());
        assertTrue(next > due);
    }

    /**
     * The SDK's plugin interface (created by a hidden class name, so handed in here) asks the
     * update server; a failed answer reaches the check's callback.
     */
    @Test
    public void updateCheckAsksTheServerThroughTheSdkPlugin() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setResponseCode(500));
        server.start();
        RequestMethod.setServer(server.url("").toString());
        try {
            PluginUpdater updater = new PluginUpdater(RuntimeEnvironment.getApplication());
            Field plugin = PluginUpdater.class.getDeclaredField("plugin");
            plugin.setAccessible(true);
            plugin.set(updater, new PluginInterfaceImpl());
            final CountDownLatch failed = new CountDownLatch(1);
            updater.a(1, new c() {
                @Override
                public void a(f info) {
                    throw new AssertionError("the server offered nothing");
                }

                @Override
                public void onFailure(String message, int code) {
                    failed.countDown();
                }
            });
            RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
            assertTrue(request.getPath(), request.getPath().startsWith("/adx/plugin/update"));
            assertTrue(failed.await(5, TimeUnit.SECONDS));
        } finally {
            RequestMethod.setServer(null);
            server.shutdown();
        }
    }
}
