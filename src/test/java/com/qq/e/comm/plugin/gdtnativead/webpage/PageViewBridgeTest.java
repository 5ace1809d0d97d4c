package com.qq.e.comm.plugin.gdtnativead.webpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.e.comm.plugin.webview.ActionContext;
import com.qq.e.comm.plugin.webview.WebViewBuilder;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

/**
 * T15: an ad page in the web view that WebViewBuilder makes; the page script's bridge call (a JS
 * prompt) goes through the chrome client and the JS bridge router to the command PageView
 * registers, which closes the page or reports its error.
 */
@RunWith(RobolectricTestRunner.class)
public class PageViewBridgeTest {

    /** A bridge message as the router reads it (its field names and values are the code's own). */
    private static String bridgeCall(String module, String query) throws Exception {
        JSONObject message = new JSONObject();
        message.put(decrypt_string.decrypt(new int[]{10049, 38, 37, 53, 11, 3}),
                decrypt_string.decrypt(new int[]{22898, 53, 54, 38, 56, 1, 48, 0, 27, 22, 21, 23}));
        message.put(decrypt_string.decrypt(new int[]{28547, 240, 230, 241, 245, 234, 224, 230}), module);
        message.put(decrypt_string.decrypt(new int[]{49843, 195, 210, 193, 210, 222, 192}), query);
        return message.toString();
    }

    @Test
    public void pageScriptClosesOrFailsThePageThroughTheBridge() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PluginRuntime.getInstance().start(app, new JSONObject());
        ActionContext page = new WebViewBuilder(app).build();
        PageView pageView = new PageView(new PageLoader(new PageReporter(null)), page);
        final List<String> events = new ArrayList<>();
        pageView.setListener(new AccountStore.Listener() {
            @Override
            public void onClose() {
                events.add("close");
            }

            @Override
            public void onError(View view, String message) {
                events.add("error:" + message);
            }
        });
        assertEquals(View.INVISIBLE, pageView.getView().getVisibility());

        WebView web = (WebView) page.getView();
        WebChromeClient chrome = Shadows.shadowOf(web).getWebChromeClient();
        String command = decrypt_string.decrypt(new int[]{40033, 23, 8, 5, 4, 14, 50, 4, 19, 23, 8, 2, 4});
        JsPromptResult prompt = new JsPromptResult(result -> { });

        assertTrue(chrome.onJsPrompt(web, "http://localhost/ad", bridgeCall(command,
                "{\"action\":\"close\"}"), "", prompt));
        assertTrue(chrome.onJsPrompt(web, "http://localhost/ad", bridgeCall(command,
                "{\"action\":\"report\",\"message\":\"no content\"}"), "", prompt));
        // A command nobody registered reaches no listener.
        assertTrue(chrome.onJsPrompt(web, "http://localhost/ad", bridgeCall("unknown",
                "{\"action\":\"close\"}"), "", prompt));

        assertEquals(2, events.size());
        assertEquals("close", events.get(0));
        assertEquals("error:no content", events.get(1));
    }
}
