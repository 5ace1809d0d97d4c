package com.bytedance.sdk.openadsdk.core.interaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.activity.base.TTWebPageActivity;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.TouchInfo2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 8: a click on a registered ad view runs the click chain to the landing page; a filtered view's click is dropped, a click made by code goes through. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ClickControllerTest {

    @Test
    public void clickOpensTheLandingPageUnlessTheViewIsFiltered() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AdSdkContext.setContext(host.getApplicationContext());
        AdModel ad = new AdModel();
        ad.setAdId("ad-8");
        ad.setLandingUrl("https://landing.test/page");
        ad.setMediaId("m-8");
        ad.setPackageName("com.example.game");
        ClickHandler clicks = new ClickHandler(host, ad, "embeded_ad", 5);
        FrameLayout adView = new FrameLayout(host);
        clicks.onRegisterClick(adView, null);

        adView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(TTWebPageActivity.class.getName(), page.getComponent().getClassName());

        // A view marked as another kind of button (misclick filter tag) does not reach the action.
        adView.setTag(2097610717, "close");
        adView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(host).getNextStartedActivity());

        // A click the page makes by code (the reward page's end-card click) has no view to filter.
        clicks.performClick(null, new TouchInfo2());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(TTWebPageActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
