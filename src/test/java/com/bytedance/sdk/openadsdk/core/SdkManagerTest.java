package com.bytedance.sdk.openadsdk.core;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.bykv.vk.openvk.component.video.cache.preload.PreloadManager;
import com.common.decrypt_string;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.UnsupportedCharsetException;

/**
 * Job 38: after the SDK's start, the video proxy cache sets up its cache folder in the app's cache dir; it then
 * stops at the proxy utilities' hidden charset name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SdkManagerTest {

    @Test
    public void startLetsTheProxyCacheSetUp() {
        Application app = RuntimeEnvironment.getApplication();
        SdkManager.getInstance().init(app, "5001", "app", false);
        try {
            PreloadManager.getInstance();
            fail();
        } catch (ExceptionInInitializerError e) {
            assertTrue(String.valueOf(e.getCause()), e.getCause() instanceof UnsupportedCharsetException);
        }
        // The folder PreloadManager.createCache makes (same array).
        assertTrue(new File(app.getCacheDir(), decrypt_string.decrypt(new int[]{12005, 149, 151, 138, 157, 156, 186, 134, 132, 134, 141, 128})).isDirectory());
    }

    /** The SDK's database still opens when a template table's statement fails (its SQL is hidden). */
    @Test
    public void databaseOpensDespiteAFailingTemplateTable() {
        AdDatabase.DbHelper helper = new AdDatabase.DbHelper(RuntimeEnvironment.getApplication(), "ad_tables.db");
        helper.open();
        assertTrue(helper.getDatabase().isOpen());
    }
}
