package com.qq.e.comm.plugin.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.qq.e.comm.plugin.runtime.PluginRuntime;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * T18: an app ad's click opens the installed app through its launch intent; an app that is not
 * installed leaves the chain to confirm a download.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadStepTest {
    private static final String PKG = "com.example.advertised";
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PluginRuntime.getInstance().start(app, new JSONObject());
    }

    private DispatchContext appClick() {
        DispatchContext ctx = new DispatchContext(null);
        ctx.isApk = true;
        ctx.packageName = PKG;
        return ctx;
    }

    @Test
    public void installedAppIsLaunched() {
        ComponentName main = new ComponentName(PKG, PKG + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);

        DispatchContext ctx = appClick();
        assertTrue(new DownloadStep().process(ctx, null));
        assertFalse(ctx.confirmRequired);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PKG, started.getComponent().getPackageName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void missingAppAsksForDownloadConfirm() {
        DispatchContext ctx = appClick();
        assertFalse(new DownloadStep().process(ctx, null));
        assertTrue(ctx.confirmRequired);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
