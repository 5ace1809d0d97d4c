package com.bytedance.sdk.openadsdk.core.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.bytedance.sdk.component.bridge.Task;
import com.bytedance.sdk.component.bridge.WebViewBridge;
import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.openadsdk.core.AdWebController;
import com.bytedance.sdk.openadsdk.core.activity.base.TTDelegateActivity;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.dr.bridge.OpenPageHandler;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.util.Map;

/** Job 13: the ad page's bridge calls reach the handlers AdWebController registers, and are answered. */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeHandlerTest {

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

    /** The name a handler of the given class is registered under, read from the bridge's registry. */
    static String nameOf(Object dispatcher, Class<?> handler) throws Exception {
        for (Map.Entry<String, ?> e : ((Map<String, ?>) field(dispatcher, "handlers")).entrySet()) {
            if (handler.isInstance(e.getValue())) return e.getKey();
        }
        for (Map.Entry<String, ?> e : ((Map<String, ?>) field(dispatcher, "factories")).entrySet()) {
            if (handler.isInstance(((Task.Factory) e.getValue()).create())) return e.getKey();
        }
        throw new AssertionError("not registered: " + handler);
    }

    /** The message a page sends, under the field names the bridge parses. */
    static String call(String id, String method, JSONObject params) throws Exception {
        return new JSONObject()
                .put(decrypt_string.decrypt(new int[]{25214, 33, 33, 29, 31, 18, 18, 28, 31, 29, 21, 33, 23, 26}), id)
                .put(decrypt_string.decrypt(new int[]{61637, 163, 176, 171, 166}), method)
                .put(decrypt_string.decrypt(new int[]{38398, 161, 161, 147, 141, 153, 161, 138, 135, 142, 155}), "call")
                .put(decrypt_string.decrypt(new int[]{10511, 127, 110, 125, 110, 98, 124}), params)
                .put(decrypt_string.decrypt(new int[]{45709, 199, 222, 222, 201, 198}), "1").toString();
    }

    @Test
    public void pageCallsRunTheirHandlersAndAreAnswered() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SSWebView web = new SSWebView(app);
        web.loadUrl("https://ad.page.test/end.html");
        int[] closed = {0};
        AdWebController controller = new AdWebController(app);
        controller.setCloseCallback(() -> closed[0]++);
        controller.attachView(web);

        Object bridge = field(field(controller, "bridge"), "dispatcher");
        ShadowWebView page = shadowOf(web.getWebView());
        WebViewBridge js = (WebViewBridge) page.getJavascriptInterface((String) field(bridge, "tag"));
        Object dispatcher = field(bridge, "handler");

        js.invokeMethod(call("c1", nameOf(dispatcher, CloseAdHandler.class), new JSONObject()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, closed[0]);
        assertTrue(page.getLastEvaluatedJavascript().contains("c1"));

        JSONObject event = new JSONObject().put("label", "page_event");
        js.invokeMethod(call("c2", nameOf(dispatcher, EventForwardHandler.class), event));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(event.toString(), String.valueOf(controller.getLastForwardedEvent()));

        AdModel ad = new AdModel();
        ad.setPageUrl("https://ad.page.test/detail");
        controller.setMaterialMeta(ad);
        js.invokeMethod(call("c3", nameOf(dispatcher, OpenPageHandler.class), new JSONObject()));
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(TTDelegateActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://ad.page.test/detail", opened.getStringExtra("url"));
    }
}
