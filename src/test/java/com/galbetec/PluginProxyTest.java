package com.galbetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.galbetec.nativead.AdSdkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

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
}
