package com.bytedance.sdk.openadsdk.core.activity.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.webkit.WebView;

import com.bytedance.sdk.component.bridge.WebViewBridge;
import com.bytedance.sdk.openadsdk.core.AdOpener;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.SdkInfo;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.event.AdEventLogger;
import com.bytedance.sdk.openadsdk.core.util.AdDelegateLauncher;
import com.bytedance.sdk.openadsdk.core.widget.webview.AdWebViewClient;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * A click opens the ad's landing page on the SDK web view with the ad's web controller, whose JS
 * bridge checks each page call against the URL filter; the playable page hosts the device bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class TTWebPageActivityTest {

    /**
     * The page's intent as a click makes it. The ad's JSON goes in under the key the page reads (the writer's hidden
     * key differs), with its page URL under the key AdModelFactory reads (AdModel.toJson's differs).
     */
    private static <T extends TTWebPageActivity> T open(Class<T> page) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdSdkContext.setContext(app);
        AdModel ad = new AdModel();
        ad.setAdId("ad-7");
        ad.setPackageName("com.example.game");
        ad.setLandingUrl("https://ad.page.test/end.html");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(AdOpener.open(host, null, ad, null, "landing", null));
        Intent intent = shadowOf(host).getNextStartedActivity().setClass(app, page).putExtra(decrypt_string.decrypt(new int[]{
                56901, 40, 48, 41, 49, 44, 26, 53, 55, 42, 38, 32, 54, 54, 26, 40, 36, 49, 32, 55, 44, 36, 41, 40, 32, 49, 36}),
                ad.toJson().put(decrypt_string.decrypt(new int[]{26921, 89, 65, 70, 71, 76, 118, 71, 92, 68}), ad.getLandingUrl()).toString());
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    private static Object field(Object o, String name) throws Exception {
        for (Class<?> c = o.getClass(); ; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                if (c.getSuperclass() == null) throw e;
            }
        }
    }

    /** A page call as the bridge parses it. */
    private static void call(TTWebPageActivity page, String id, String method) throws Exception {
        // The bridge's interface name (same array as in RequestBuilder).
        WebViewBridge js = (WebViewBridge) shadowOf(page.webView.getWebView()).getJavascriptInterface(
                decrypt_string.decrypt(new int[]{23577, 80, 92, 74, 83, 74, 91, 107, 112, 125, 126, 124}));
        js.invokeMethod(new JSONObject()
                .put(decrypt_string.decrypt(new int[]{25214, 33, 33, 29, 31, 18, 18, 28, 31, 29, 21, 33, 23, 26}), id)
                .put(decrypt_string.decrypt(new int[]{61637, 163, 176, 171, 166}), method)
                .put(decrypt_string.decrypt(new int[]{38398, 161, 161, 147, 141, 153, 161, 138, 135, 142, 155}), "call")
                .put(decrypt_string.decrypt(new int[]{10511, 127, 110, 125, 110, 98, 124}), new JSONObject())
                .put(decrypt_string.decrypt(new int[]{45709, 199, 222, 222, 201, 198}), "1").toString());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void landingPageRunsTheAdsBridgeUnderTheUrlFilter() throws Exception {
        TTWebPageActivity page = open(TTWebPageActivity.class);
        ShadowWebView web = shadowOf(page.webView.getWebView());
        assertEquals("https://ad.page.test/end.html", web.getLastLoadedUrl());
        assertTrue(web.getWebViewClient() instanceof AdWebViewClient);
        assertEquals("ad-7", page.adWebController.getAdModel().getAdId());

        // The page asks to close (CloseAdHandler's name): no rule trusts its host, so the call is refused and
        // answered, and the page stays.
        call(page, "c1", decrypt_string.decrypt(new int[]{44661, 6, 16, 27, 17, 37, 25, 20, 12, 20, 23, 25, 16, 39, 16, 2, 20, 7, 17}));
        assertTrue(web.getLastEvaluatedJavascript().contains("c1"));
        assertFalse(page.isFinishing());
    }

    @Test
    public void playablePageHostsTheDeviceBridge() throws Exception {
        TTPlayableWebPageActivity page = open(TTPlayableWebPageActivity.class);
        // The device bridge's ad-info method (same array as in JsSensorBridge) answers with the page's ad.
        String adInfo = decrypt_string.decrypt(new int[]{7308, 237, 232, 197, 226, 234, 227});
        assertTrue(page.sensorBridge.dispatch(adInfo, new JSONObject()).toString().contains("ad-7"));
        // The page reaches it through its own bridge (under the same URL filter): the method is in the bridge's registry.
        Object bridge = field(field(page.adWebController, "bridge"), "dispatcher");
        assertTrue(((Map<?, ?>) field(field(bridge, "handler"), "handlers")).containsKey(adInfo));
    }

    @Test
    public void playablePageAnswersTheDeviceBridgeFromWhatItHolds() throws Exception {
        TTPlayableWebPageActivity page = open(TTPlayableWebPageActivity.class);
        AudioManager audio = (AudioManager) page.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        // The volume-info and view-info methods, as the page calls them (same arrays as in JsSensorBridge).
        JSONObject volume = page.sensorBridge.dispatch(decrypt_string.decrypt(new int[]{
                10742, 145, 147, 130, 169, 128, 159, 147, 129, 134, 153, 132, 130}), null);
        assertEquals(7, volume.getInt("volume"));
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), volume.getInt("max_volume"));
        JSONObject view = page.sensorBridge.dispatch(decrypt_string.decrypt(new int[]{
                30024, 47, 45, 60, 27, 43, 58, 45, 45, 38, 27, 33, 50, 45}), null);
        assertEquals(page.webView.getWidth(), view.getInt("width"));

        // The page asks to open a link: the SDK's open path starts the landing page with the ad and the link.
        page.sensorBridge.dispatch(decrypt_string.decrypt(new int[]{49151, 143, 147, 158, 134, 158, 157, 147, 154, 160,
                154, 145, 139, 154, 141, 160, 140, 154, 156, 139, 150, 144, 145}), new JSONObject().put("url", "https://ad.page.test/x"));
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(TTWebPageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://ad.page.test/x", next.getStringExtra(TTWebPageActivity.EXTRA_URL));
    }

    @Test
    public void playablePageEnvInfoKeepsTheAppNameBesideTheVersionCode() throws Exception {
        TTPlayableWebPageActivity page = open(TTPlayableWebPageActivity.class);
        // The env-info method, its app-name key and fixed app name (same arrays as in JsSensorBridge).
        JSONObject env = page.sensorBridge.dispatch(decrypt_string.decrypt(new int[]{199, 166, 183, 183, 142, 169, 161, 168}), null);
        assertEquals(decrypt_string.decrypt(new int[]{25855, 143, 147, 158, 134, 158, 157, 147, 154, 160, 140, 155, 148}),
                env.getString(decrypt_string.decrypt(new int[]{3778, 163, 178, 178, 140, 163, 175, 167})));
        assertEquals(SdkInfo.VERSION_CODE, env.getInt("versionCode"));
    }

    @Test
    public void pageLinkConfirmOpensTheLinkOnOk() throws Exception {
        AdSdkContext.setContext(RuntimeEnvironment.getApplication());
        AdModel ad = new AdModel();
        ad.setAdId("ad-8");
        ad.setPageUrl("https://ad.page.test/app.html");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AdDelegateLauncher.reportAndOpen(host, ad);
        Intent confirm = shadowOf(host).getNextStartedActivity();
        assertEquals(TTDelegateActivity.class.getName(), confirm.getComponent().getClassName());
        TTDelegateActivity page = Robolectric.buildActivity(TTDelegateActivity.class, confirm).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://ad.page.test/app.html", opened.getDataString());
    }

    @Test
    public void appLinkThatNoAppOpensIsNotRecordedAsOpened() throws Exception {
        TTWebPageActivity page = open(TTWebPageActivity.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // No installed app takes the page's link: starting it fails as on a device.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        AdModel earlier = new AdModel();
        AdEventLogger.getInstance().record(earlier, "earlier", false);

        WebView web = page.webView.getWebView();
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "gameapp://open?id=7"));
        assertSame(earlier, AdEventLogger.getInstance().getLastModel());
    }
}
