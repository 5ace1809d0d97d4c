package com.bytedance.sdk.openadsdk.core.lb.u.u.u;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.activity.base.TTWebPageActivity;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.PageCache;
import com.bytedance.sdk.openadsdk.core.lb.u.u.page.PageLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;

/** A deep link no app handles falls back to the next handler (the landing page) only when the link asks for it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DeepLinkChainTest {

    @Test
    public void unhandledDeepLinkFallsBackToTheLandingPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdSdkContext.setContext(app);
        shadowOf(app).checkActivities(true);
        AdModel ad = new AdModel();
        ad.setMediaId("m-9");
        ad.setPackageName("com.example.game");
        ad.setLandingUrl("https://landing.test/game");
        PageCache link = new PageCache();
        link.setLabel("gamehub://room/7");
        DeepLinkChainHandler chain = new DeepLinkChainHandler(new PageLauncher(ad, app, "embeded_ad", 5), ad, "embeded_ad", link, app);

        assertFalse(chain.handle(new HashMap<String, Object>()));
        assertNull(shadowOf(app).getNextStartedActivity());

        chain.f(true);
        assertTrue(chain.handle(new HashMap<String, Object>()));
        String page = shadowOf(app).getNextStartedActivity().getComponent().getClassName();
        assertTrue(page, TTWebPageActivity.class.isAssignableFrom(Class.forName(page)));
    }
}
