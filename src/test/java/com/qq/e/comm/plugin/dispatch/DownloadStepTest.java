package com.qq.e.comm.plugin.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;

import com.common.decrypt_string;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.adrequest.AdPosition;
import com.qq.e.comm.plugin.adrequest.AdType;
import com.qq.e.comm.plugin.adrequest.DownloadConfirmRegistry;
import com.qq.e.comm.plugin.download.confirm.DownloadConfirmHandler;
import com.qq.e.comm.plugin.runtime.PluginRuntime;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * T18: an app ad's click opens the installed app through its launch intent; an app that is not
 * installed leaves the chain to confirm a download, which the click's front asks and then starts.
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

    @Test
    public void chainEndConfirmsAndStartsTheApkTask() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The APK config's prompt mode 2 asks for a confirm; the app's host listener gives it.
        PluginRuntime.getInstance().getDataStore().putValue(decrypt_string.decrypt(new int[]{59653, 119, 113, 108, 100, 102}), 2);
        final List<Integer> asked = new ArrayList<>();
        DownloadConfirmListener host = (act, scenes, infoUrl, callBack) -> {
            asked.add(scenes);
            callBack.onConfirm();
        };
        DownloadConfirmRegistry.getInstance().registerListener("app-1", host);
        String apkUrl = "http://localhost/app.apk";
        JSONObject json = new JSONObject()
                .put(decrypt_string.decrypt(new int[]{30676, 176, 177, 167, 183}), PKG)
                .put(decrypt_string.decrypt(new int[]{9499, 108, 126, 120, 115, 122, 111, 68, 120, 122, 117, 109, 122, 104, 68, 126, 99, 111, 68, 114, 117, 125, 116}), apkUrl);
        AdData2 ad = new AdData2("session", "trace", "app-1", "ext", AdType.NATIVE, json, AdPosition.DEFAULT);
        DownloadConfirmHandler front = new DownloadConfirmHandler(activity);
        front.attachDialogCallback(ad);

        // The APK chain begun past its precheck, whose network check asks for a hidden service name.
        new ConfiguredChain(new Class[]{DownloadStep.class, InstallStep.class, StatisticsStep.class, ExposureStep.class})
                .handle(new DispatchContext(ad), front);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, asked.size());
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        boolean taskForTheAd = false;
        for (String key : started.getExtras().keySet()) {
            Object extra = started.getExtras().get(key);
            if (extra instanceof Bundle) {
                taskForTheAd |= ((Bundle) extra).keySet().stream().anyMatch(k -> apkUrl.equals(((Bundle) extra).get(k)));
            }
        }
        assertTrue(taskForTheAd);
    }
}
