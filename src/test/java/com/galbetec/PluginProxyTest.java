package com.galbetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.galbetec.nativead.AdSdkManager;
import com.vivo.adloadsdk.LightApp;
import com.vivo.mobilead.model.RequestMethod;
import com.vivo.mobilead.plugin.PluginInterfaceImpl;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

/**
 * D5: the ad plugin runtime from the start an ad caller makes (README): the update check runs
 * when due, once an interval.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PluginProxyTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        RequestMethod.setServer(server.url("").toString());
    }

    @After
    public void tearDown() throws Exception {
        RequestMethod.setServer(null);
        server.shutdown();
    }

    /**
     * The check stops where the SDK's plugin interface is created by a hidden class name, before
     * any request; with that interface handed in, it asks the update server, whose request body's
     * charset name is hidden (40216).
     */
    @Test
    public void dueCheckRunsOnceAndStopsAtTheHiddenPluginInterface() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdSdkManager manager = AdSdkManager.getInstance();
        manager.init(app);
        LightApp.getInstance().init(app, null);
        Thread.sleep(5);
        PluginHelper.refreshSchedule();
        long next = manager.getCoreStatus();
        assertTrue(next > System.currentTimeMillis());
        assertTrue(checkEnded("(-1)"));
        PluginHelper.refreshSchedule();
        assertEquals(next, manager.getCoreStatus());
        assertFalse(LightApp.getInstance().isPluginMode());
        assertEquals(0, server.getRequestCount());

        Field updater = AdSdkManager.class.getDeclaredField("updater");
        updater.setAccessible(true);
        Field plugin = PluginUpdater.class.getDeclaredField("plugin");
        plugin.setAccessible(true);
        plugin.set(updater.get(manager), new PluginInterfaceImpl());
        manager.init(app);
        Thread.sleep(5);
        PluginHelper.refreshSchedule();
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertTrue(request.getPath(), request.getPath().startsWith("/adx/plugin/update"));
        assertEquals(0, request.getBodySize());
        long end = System.currentTimeMillis() + 5000;
        while (!checkEnded("(40216)") && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(checkEnded("(40216)"));
    }

    private static boolean checkEnded(String code) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.startsWith("no plugin update") && item.msg.endsWith(code)) {
                return true;
            }
        }
        return false;
    }
}
