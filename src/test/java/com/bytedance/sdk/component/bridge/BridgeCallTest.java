package com.bytedance.sdk.component.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.bytedance.sdk.component.webview.Serializer;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/** A page's call through the JS bridge reaches the registered method and is answered by call id. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BridgeCallTest {

    /** The page side: records the interface the bridge registers and the scripts it runs. */
    static final class Page implements Serializer {
        final View view = new View(RuntimeEnvironment.getApplication());
        final List<String> scripts = new ArrayList<>();
        Object jsInterface;

        @Override public View getView() { return view; }
        @Override public WebView getWebView() { return null; }
        @Override public String getUrl() { return "https://page.test/ad.html"; }
        @Override public void loadUrl(String url) { scripts.add(url); }
        @Override public void evaluateJavascript(String script, ValueCallback<String> callback) { scripts.add(script); }
        @Override public void addJavascriptInterface(Object object, String name) { jsInterface = object; }
        @Override public void removeJavascriptInterface(String name) { jsInterface = null; }
        @Override public void setJavaScriptEnabled(boolean enabled) { }
        @Override public void setMediaPlaybackRequiresUserGesture(boolean required) { }
        @Override public void setSupportZoom(boolean support) { }
        @Override public void setLoadWithOverviewMode(boolean overview) { }
        @Override public void setUseWideViewPort(boolean use) { }
        @Override public void setDomStorageEnabled(boolean enabled) { }
        @Override public void setAllowFileAccess(boolean allow) { }
        @Override public void setBlockNetworkImage(boolean block) { }
        @Override public void setDisplayZoomControls(boolean enabled) { }
        @Override public void setAllowFileAccessFromFileURLs(boolean allow) { }
        @Override public void setAllowUniversalAccessFromFileURLs(boolean allow) { }
        @Override public void setSavePassword(boolean save) { }
        @Override public void setLayerType(int layerType, Paint paint) { }
        @Override public void setMixedContentMode(int mode) { }
    }

    /** A handler written against invoke, as the SDK's sync handlers are. */
    static final class EchoHandler extends SyncHandler<JSONObject, JSONObject> {
        JSONObject received;

        @Override
        public JSONObject invoke(JSONObject input, Cancelable cancelable) throws Exception {
            received = input;
            return new JSONObject().put("echo", input.optString("text"));
        }
    }

    @Test
    public void pageCallRunsRegisteredHandlerAndRepliesWithCallId() throws Exception {
        Page page = new Page();
        EchoHandler echo = new EchoHandler();
        ComponentClient client = ComponentClient.builder(page).setStrategy(new Source2() {
            @Override
            public <T> T fromJson(String json, Type type) {
                throw new UnsupportedOperationException();
            }

            @Override
            public <T> String toJson(T value) {
                return String.valueOf(value);
            }
        }).markBuilt().build();
        client.register("echo", echo);
        assertNotNull(page.jsInterface);

        // The page's message, under the bridge's own field names.
        JSONObject message = new JSONObject()
                .put(decrypt_string.decrypt(new int[]{25214, 33, 33, 29, 31, 18, 18, 28, 31, 29, 21, 33, 23, 26}), "call-7")
                .put(decrypt_string.decrypt(new int[]{61637, 163, 176, 171, 166}), "echo")
                .put(decrypt_string.decrypt(new int[]{38398, 161, 161, 147, 141, 153, 161, 138, 135, 142, 155}), "call")
                .put(decrypt_string.decrypt(new int[]{10511, 127, 110, 125, 110, 98, 124}), new JSONObject().put("text", "hi"))
                .put(decrypt_string.decrypt(new int[]{45709, 199, 222, 222, 201, 198}), "1");
        ((WebViewBridge) page.jsInterface).invokeMethod(message.toString());
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(echo.received);
        assertEquals("hi", echo.received.optString("text"));
        assertEquals(1, page.scripts.size());
        assertTrue(page.scripts.get(0).contains("call-7"));

        client.finish();
        assertNull(page.jsInterface);
    }
}
