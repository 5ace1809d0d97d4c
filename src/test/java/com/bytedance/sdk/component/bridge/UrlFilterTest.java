package com.bytedance.sdk.component.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.sdk.component.widget.SSWebView;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

/** A bridge built without the SDK's own mark checks each call against the page URL and refuses untrusted pages. */
@RunWith(RobolectricTestRunner.class)
public class UrlFilterTest {

    static String call(String id, String method) throws Exception {
        return new JSONObject()
                .put(decrypt_string.decrypt(new int[]{25214, 33, 33, 29, 31, 18, 18, 28, 31, 29, 21, 33, 23, 26}), id)
                .put(decrypt_string.decrypt(new int[]{61637, 163, 176, 171, 166}), method)
                .put(decrypt_string.decrypt(new int[]{38398, 161, 161, 147, 141, 153, 161, 138, 135, 142, 155}), "call")
                .put(decrypt_string.decrypt(new int[]{10511, 127, 110, 125, 110, 98, 124}), new JSONObject())
                .put(decrypt_string.decrypt(new int[]{45709, 199, 222, 222, 201, 198}), "1").toString();
    }

    @Test
    public void callsFromAPageNoRuleTrustsNeverReachTheirMethods() throws Exception {
        SSWebView web = new SSWebView(RuntimeEnvironment.getApplication());
        final int[] runs = {0};
        RequestBuilder builder = ComponentClient.builder(web).setStrategy(new Source2() {
            @Override
            public <T> T fromJson(String json, Type type) {
                throw new UnsupportedOperationException();
            }

            @Override
            public <T> String toJson(T value) {
                return String.valueOf(value);
            }
        });
        ComponentClient client = builder.build();
        client.register("now", new SyncHandler<JSONObject, JSONObject>() {
            @Override
            public JSONObject invoke(JSONObject input, Cancelable cancelable) {
                runs[0]++;
                return input;
            }
        });
        client.registerFactory("later", () -> new Task<JSONObject, JSONObject>() {
            @Override
            protected void execute(JSONObject input, Cancelable cancelable) {
                runs[0]++;
            }

            @Override
            protected void onCancel() {
            }
        });
        ShadowWebView page = shadowOf(web.getWebView());
        WebViewBridge js = (WebViewBridge) page.getJavascriptInterface(builder.tag);

        // No page yet: the call is dropped without an answer.
        js.invokeMethod(call("c0", "now"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(page.getLastEvaluatedJavascript());

        // A page on a host no rule trusts: refused, answered with the call id, no method runs.
        web.loadUrl("https://ad.page.test/end.html");
        js.invokeMethod(call("c1", "now"));
        js.invokeMethod(call("c2", "later"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.getLastEvaluatedJavascript().contains("c2"));
        assertEquals(0, runs[0]);
    }

    @Test
    public void theRuleCacheKeepsOneStorePerAllowedNameAndTakesListeners() {
        final Map<String, String> saved = new HashMap<>();
        RuleConfig config = new RuleConfig() {
            @Override
            public int getRuleSource() {
                return 0;
            }

            @Override
            public Storage getDefaultRules() {
                return new Storage() {
                    @Override
                    public void put(String key, String value) {
                        saved.put(key, value);
                    }

                    @Override
                    public void put(String key, EmptyCallback callback) {
                        callback.onValue(saved.get(key));
                    }
                };
            }

            @Override
            public Executor getExtraRules() {
                return Runnable::run;
            }
        };
        JsObjectCache objects = new JsObjectCache(config, Collections.singleton("ad"));
        RuleStore store = objects.getObject("ad");
        assertSame(store, objects.getObject("ad"));
        JsObjectCache.ChangeListener listener = new JsObjectCache.ChangeListener() {
        };
        objects.addListener(listener);
        objects.removeListener(listener);
    }
}
