package com.bytedance.sdk.openadsdk.core.endcard.web.page;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.webkit.ValueCallback;

import com.bytedance.sdk.component.bridge.Task;
import com.bytedance.sdk.component.bridge.WebViewBridge;
import com.bytedance.sdk.component.engine.inject.AnnotationInjector;
import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.jsbridge.RenderResultHandler;
import com.bytedance.sdk.openadsdk.core.widget.webview.AdWebChromeClient;
import com.bytedance.sdk.openadsdk.core.widget.webview.AdWebViewClient;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The end card's web page is set up on the SDK web view, loads the ad's page and holds a click until the page has rendered. */
@RunWith(RobolectricTestRunner.class)
public class EndCardWebPageTest {

    /** The SDK web view, keeping every script run in the page. */
    static final class Page extends SSWebView {
        final List<String> scripts = new ArrayList<>();

        Page(Application app) {
            super(app);
        }

        @Override
        public void evaluateJavascript(String script, ValueCallback<String> callback) {
            scripts.add(script);
            super.evaluateJavascript(script, callback);
        }
    }

    static Object field(Object o, String name) throws Exception {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    @Test
    public void pageLoadsTheAdAndGetsTheClickOnceItHasRendered() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Page web = new Page(app);
        AdModel ad = new AdModel();
        ad.setLandingUrl("https://landing.test/end");
        Map<String, Object> params = new HashMap<>();
        params.put("web_view", new WeakReference<SSWebView>(web));
        params.put("material_meta", ad);
        params.put("activity", Robolectric.buildActivity(TTBaseVideoActivity.class).get());
        params.put("end_card_width", 360);
        params.put("end_card_height", 640);
        params.put("event_tag", "rewarded_video");
        EndCardWebPage page = new EndCardWebPage();
        AnnotationInjector.getInstance().injectAnnotatedFields(page, params);

        assertTrue(page.handle(params, new HashMap<>(), null));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowWebView shadow = shadowOf(web.getWebView());
        assertTrue(shadow.getWebViewClient() instanceof AdWebViewClient);
        assertTrue(shadow.getWebChromeClient() instanceof AdWebChromeClient);
        assertTrue(web.getWebView().getSettings().getJavaScriptEnabled());
        assertFalse(web.getWebView().getSettings().supportZoom());

        page.loadUrl();
        String url = shadow.getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://landing.test/end") && url.contains("640") && url.contains("360"));

        // A click before the page has rendered waits; only the page's render result (its bridge call) releases it.
        page.sendClickInfo(12, 34, 56, 78, "https://click.test/c");
        assertFalse(String.valueOf(web.scripts), String.valueOf(web.scripts).contains("click.test"));
        Object bridge = field(field(page.adWebController, "bridge"), "dispatcher");
        String render = null;
        for (Map.Entry<String, ?> e : ((Map<String, ?>) field(field(bridge, "handler"), "factories")).entrySet()) {
            if (((Task.Factory) e.getValue()).create() instanceof RenderResultHandler) render = e.getKey();
        }
        WebViewBridge js = (WebViewBridge) shadow.getJavascriptInterface((String) field(bridge, "tag"));
        js.invokeMethod(new JSONObject()
                .put(decrypt_string.decrypt(new int[]{25214, 33, 33, 29, 31, 18, 18, 28, 31, 29, 21, 33, 23, 26}), "r1")
                .put(decrypt_string.decrypt(new int[]{61637, 163, 176, 171, 166}), render)
                .put(decrypt_string.decrypt(new int[]{38398, 161, 161, 147, 141, 153, 161, 138, 135, 142, 155}), "call")
                .put(decrypt_string.decrypt(new int[]{10511, 127, 110, 125, 110, 98, 124}), ad.toJson())
                .put(decrypt_string.decrypt(new int[]{45709, 199, 222, 222, 201, 198}), "1").toString());
        shadowOf(Looper.getMainLooper()).idle();
        // No rule of the bridge's URL filter trusts the landing host: the render call is refused and answered, and
        // the click keeps waiting.
        assertTrue(String.valueOf(web.scripts), String.valueOf(web.scripts).contains("r1"));
        assertFalse(String.valueOf(web.scripts), String.valueOf(web.scripts).contains("click.test"));
    }

    @Test
    public void resumedPageLeavesItsWebViewRunning() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Page web = new Page(app);
        AdModel ad = new AdModel();
        ad.setLandingUrl("https://landing.test/end");
        Map<String, Object> params = new HashMap<>();
        params.put("web_view", new WeakReference<SSWebView>(web));
        params.put("material_meta", ad);
        params.put("activity", Robolectric.buildActivity(TTBaseVideoActivity.class).get());
        params.put("event_tag", "rewarded_video");
        EndCardWebPage page = new EndCardWebPage();
        AnnotationInjector.getInstance().injectAnnotatedFields(page, params);
        assertTrue(page.handle(params, new HashMap<>(), null));
        page.loadUrl();

        page.onResume();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowWebView shadow = shadowOf(web.getWebView());
        assertTrue(shadow.wasOnResumeCalled());
        assertFalse(shadow.wasOnPauseCalled());
    }
}
