package com.bytedance.sdk.openadsdk.core.interaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.openadsdk.api.model.ad.AdEntry;
import com.bytedance.sdk.openadsdk.core.AdOpener;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.activity.base.TTDelegateActivity;
import com.bytedance.sdk.openadsdk.core.activity.base.TTWebPageActivity;
import com.bytedance.sdk.openadsdk.core.component.loader.AdLoaderTest;
import com.bytedance.sdk.openadsdk.core.component.loader.NativeVideoController;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.AppSummary;
import com.bytedance.sdk.openadsdk.core.config2.TouchInfo2;
import com.bytedance.sdk.openadsdk.core.interaction.control.NativeVideoShowTask;
import com.bytedance.sdk.openadsdk.core.multipro.state.ProcessState;
import com.bytedance.sdk.openadsdk.core.nativead.NativeExpressAd;
import com.bytedance.sdk.openadsdk.interaction.api.feed.callback.AdInteractionListener;
import com.common.decrypt_string;

import okhttp3.mockwebserver.MockWebServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/** A click on a registered ad view runs the click chain to the landing page; a filtered view's click is dropped, a click made by code goes through. */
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

    /** The page a click on a loaded feed ad starts, with the URL it carries; null when nothing starts. */
    private static String clickOpens(Activity host, AdEntry ad) {
        FrameLayout container = new FrameLayout(host);
        Button button = new Button(host);
        container.addView(button);
        host.setContentView(container);
        ((NativeVideoController) ad).registerViewForInteraction(host, container, Collections.<View>singletonList(button),
                Collections.<View>emptyList(), null, new AdInteractionListener(null), null);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(host).getNextStartedActivity();
        return page == null ? null : page.getComponent().getClassName() + " " + page.getStringExtra(TTWebPageActivity.EXTRA_URL);
    }

    /** A valid ad (one template, its media id and package) as the server sends it, with its page URL under the key AdModelFactory reads. */
    private static JSONObject served(MockWebServer server, String id, String page) throws Exception {
        AdModel ad = new AdModel();
        ad.setAdId(id);
        ad.setMediaId("m-" + id);
        ad.setPackageName("com.example.game");
        AppSummary template = new AppSummary();
        template.setUrl(server.url("/" + id + ".png").toString());
        ad.addTemplate(template);
        return ad.toJson().putOpt(decrypt_string.decrypt(new int[]{26921, 89, 65, 70, 71, 76, 118, 71, 92, 68}), page);
    }

    /** Loaded ads open their own pages (the page URL the server sends); a link handed to the open is the page's. */
    @Test
    public void loadedAdsOpenTheirOwnPagesAndAnOpenWithALinkThatLink() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AdSdkContext.setContext(host.getApplicationContext());
        MockWebServer server = new MockWebServer();
        server.start();
        try {
            List<AdEntry> ads = AdLoaderTest.loadFeed(host, server, served(server, "ad-a", "https://a.test/page"),
                    served(server, "ad-b", "https://b.test/page"), served(server, "ad-c", null));
            String web = TTWebPageActivity.class.getName();
            assertEquals(web + " https://a.test/page", clickOpens(host, ads.get(0)));
            assertEquals(web + " https://b.test/page", clickOpens(host, ads.get(1)));
            assertNull(clickOpens(host, ads.get(2)));

            // An open with a link (the playable page's open-URL call): the page loads the link, not the ad's page.
            AdModel ad = ((NativeExpressAd) ((NativeVideoController) ads.get(0)).getNativeAd()).getAdModel();
            assertTrue(AdOpener.open(host, "https://link.test/x", ad, null, "embeded_ad", null));
            // The ad goes in under the key the page reads (the writer's hidden key differs).
            Intent intent = shadowOf(host).getNextStartedActivity().putExtra(decrypt_string.decrypt(new int[]{
                    56901, 40, 48, 41, 49, 44, 26, 53, 55, 42, 38, 32, 54, 54, 26, 40, 36, 49, 32, 55, 44, 36, 41, 40, 32, 49, 36}),
                    ad.toJson().toString());
            TTWebPageActivity page = Robolectric.buildActivity(TTWebPageActivity.class, intent).setup().get();
            SSWebView view = (SSWebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals("https://link.test/x", shadowOf(view.getWebView()).getLastLoadedUrl());
        } finally {
            server.shutdown();
        }
    }

    /** An open with a link that an installed app takes starts that app. */
    @Test
    public void anOpenWithAnAppLinkStartsTheAppThatTakesIt() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AdSdkContext.setContext(host.getApplicationContext());
        // The app may look up installed apps (the permission AdRuntimeUtils checks on API 30+).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(decrypt_string.decrypt(new int[]{505, 152, 151, 157, 139, 150, 144,
                157, 215, 137, 156, 139, 148, 144, 138, 138, 144, 150, 151, 215, 168, 172, 188, 171, 160, 166, 184, 181, 181, 166, 169, 184, 186, 178, 184, 190, 188, 170}));
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("game.test://open"));
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.example.game";
        app.activityInfo.name = "com.example.game.Main";
        shadowOf(host.getPackageManager()).addResolveInfoForIntent(link, app);
        AdModel ad = new AdModel();
        ad.setAdId("ad-l");

        assertTrue(AdOpener.open(host, "game.test://open", ad, null, "embeded_ad", null));
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals("game.test://open", started == null ? null : started.getDataString());
    }

    /** An open made with the show-dialog flag asks the user first; the page opens once the user agrees. */
    @Test
    public void anOpenWithTheDialogFlagAsksTheUserFirst() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AdSdkContext.setContext(host.getApplicationContext());
        AdModel ad = new AdModel();
        ad.setAdId("ad-d");
        ad.setLandingUrl("https://landing.test/d");

        AdOpener.setShowDialog(true);
        assertTrue(AdOpener.open(host, null, ad, null, "embeded_ad", null));
        Intent ask = shadowOf(host).getNextStartedActivity();
        assertEquals(TTDelegateActivity.class.getName(), ask.getComponent().getClassName());
        Robolectric.buildActivity(TTDelegateActivity.class, ask).setup();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(TTWebPageActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    /** A click on a played video ad carries the bound ad's video progress (30 of 120 is 25) to the page it opens. */
    @Test
    public void videoClickCarriesTheBoundAdsVideoProgress() throws Exception {
        AdSdkContext.setContext(RuntimeEnvironment.getApplication());
        AdModel ad = new AdModel();
        ad.setVideo(true);
        ad.setAdTemplate(new AdModel.AdTemplate());
        ad.setPackageName(new JSONObject().put(decrypt_string.decrypt(new int[]{20264, 73, 76, 119, 91, 68, 71, 92, 119, 92, 81, 88, 77}), 5).toString());
        final ProcessState played = new ProcessState().setCreateTime(120).setExpireTime(30);
        NativeVideoShowTask task = new NativeVideoShowTask();
        task.setAdInfo(ad);
        task.setAdConfig(new ClickSource(null, "embeded_ad"));
        task.setPlayable(true);
        task.bindAd(new ProcessState.StateSource() {
            @Override public boolean isEnabled() { return false; }
            @Override public ProcessState getState() { return played; }
        });
        task.execute(new HashMap<String, Object>());
        assertEquals(25, task.getState().getEventParams().get(decrypt_string.decrypt(new int[]{15731, 3, 31, 18, 10, 44, 3, 22, 1, 16, 22, 29, 7})));
    }
}
