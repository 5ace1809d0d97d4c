package com.bytedance.sdk.openadsdk.core;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.database.sqlite.SQLiteException;

import com.bykv.vk.openvk.component.video.cache.preload.PreloadManager;
import com.bytedance.sdk.component.adexpress.core.config.DatabaseManager;
import com.bytedance.sdk.component.adexpress.model.TemplateMeta;
import com.bytedance.sdk.component.adexpress.template.cache.TemplateCache3;
import com.bytedance.sdk.openadsdk.core.cache2.AdCacheStore;
import com.common.decrypt_string;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.UnsupportedCharsetException;

/**
 * After the SDK's start, the video proxy cache sets up its cache folder in the app's cache dir; it then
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

    /**
     * After the SDK's start, a template save stops at the template table's hidden SQL, before the meta index it
     * updates next; that index is the SDK's AdCacheStore, which files the template's id under its group.
     */
    @Test
    public void startSetsTheTemplateMetaIndex() {
        SdkManager.getInstance().init(RuntimeEnvironment.getApplication(), "5001", "app", false);
        try {
            TemplateCache3.getInstance().prefetchTemplateWithCallback("route-1", "group-1", "remote-1", "md5-1", "dyn-1", "", null);
            fail();
        } catch (SQLiteException e) {
            // the template lookup's table and selection are hidden
        }
        DatabaseManager.getInstance().getMetaCache().update("group-1", new TemplateMeta("group-1", "tpl-1", "md5-1"));
        assertTrue(AdCacheStore.getInstance().getValue("group-1", "", false).contains("tpl-1"));
    }
}
