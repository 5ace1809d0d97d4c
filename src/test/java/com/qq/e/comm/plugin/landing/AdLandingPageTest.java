package com.qq.e.comm.plugin.landing;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.FileUtils2;
import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.adrequest.AdPosition;
import com.qq.e.comm.plugin.adrequest.AdType;
import com.qq.e.comm.plugin.config2.ConfigManager;
import com.qq.e.comm.plugin.runtime.PluginRuntime;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;

/**
 * T15: an ad's landing page in the web view WebViewBuilder makes, with the landing script on (its
 * config flag and URL, the script cached under that URL as a download leaves it). The page start
 * injects the script, and the page's progress runs the readiness check on it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AdLandingPageTest {

    @Test
    public void pageProgressChecksTheInjectedScript() throws Exception {
        PluginRuntime.getInstance().start(RuntimeEnvironment.getApplication(), new JSONObject());
        ConfigManager store = PluginRuntime.getInstance().getDataStore();
        String scriptUrl = "http://localhost/landing.js";
        store.putValue(decrypt_string.decrypt(new int[]{30036, 56, 36, 55, 61, 62, 49}), 1);
        store.putValue(decrypt_string.decrypt(new int[]{29060, 232, 244, 231, 237, 238, 241}), scriptUrl);
        FileUtils2.writeTextFile(new File(FileUtils2.getCacheSubDirTwo(), FileUtils2.encodeName(scriptUrl)),
                "window.landingReport = 1;");
        final AdData2 ad = new AdData2("session", "trace", "app-1", "ext", AdType.NATIVE, new JSONObject(),
                AdPosition.DEFAULT);
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final View[] views = new View[1];
        new AdLandingPage(activity) {
            {
                bindAdData(ad);
                webView = createWebView(activity, ad);
                views[0] = webView.getView();
                loadPageUrl("http://localhost/landing");
            }
        };
        WebView view = (WebView) views[0];
        ShadowWebView shadow = shadowOf(view);

        shadow.getWebViewClient().onPageStarted(view, "http://localhost/landing", null);
        String injected = shadow.getLastEvaluatedJavascript();
        assertTrue(injected, injected.contains("window.landingReport = 1;"));

        shadow.getWebChromeClient().onProgressChanged(view, 60);
        assertNotEquals(injected, shadow.getLastEvaluatedJavascript());
    }
}
