package com.bytedance.sdk.openadsdk.core.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.activity.base.TTWebPageActivity;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.ReportInfo;
import com.bytedance.sdk.openadsdk.core.lb.u.u.page.PageLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;

/** The ad's app is launched when installed; otherwise the next handler (the landing page) takes the click. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DeepLinkOpenerTest {

    @Test
    public void installedAppIsLaunchedElseTheLandingPageOpens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdSdkContext.setContext(app);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ComponentName launcher = new ComponentName("com.example.game", "com.example.game.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, main);

        AdModel ad = new AdModel();
        ad.setMediaId("m-9");
        ad.setPackageName("com.example.game");
        ad.setLandingUrl("https://landing.test/game");
        PageLauncher landing = new PageLauncher(ad, app, "embeded_ad", 5);

        ReportInfo installed = new ReportInfo();
        installed.setTitle("com.example.game");
        DeepLinkOpener opener = new DeepLinkOpener(landing, installed, app, "embeded_ad");
        opener.setAdModel(ad);
        assertTrue(opener.handle(new HashMap<String, Object>()));
        assertEquals(launcher, shadowOf(app).getNextStartedActivity().getComponent());

        ReportInfo absent = new ReportInfo();
        absent.setTitle("com.example.absent");
        opener = new DeepLinkOpener(landing, absent, app, "embeded_ad");
        opener.setAdModel(ad);
        assertTrue(opener.handle(new HashMap<String, Object>()));
        String page = shadowOf(app).getNextStartedActivity().getComponent().getClassName();
        assertTrue(page, TTWebPageActivity.class.isAssignableFrom(Class.forName(page)));
    }
}
