package com.qq.e.comm.plugin.rewardvideo.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.router.ActionCallback;
import com.qq.e.comm.plugin.router.JsEvent;
import com.qq.e.comm.plugin.router.RouteRequest;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.e.comm.plugin.webview.ActionContext;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * T5: a reward video page asks the SDK for an ad through the JS bridge; calls that name no API or
 * lack the ad's ids are answered with an error and create nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoRequestHandlerTest {
    // The bridge API that creates an ad, as the handler compares it (the program's own string runtime).
    private static final String CREATE = decrypt_string.decrypt(new int[]{3016, 186, 173, 175, 161, 187, 188, 173, 186, 154, 173, 191, 169, 186, 172, 158, 161, 172, 173, 167, 137, 140});
    private final List<JsEvent> sent = new ArrayList<>();
    private ActionContext page;

    @Before
    public void setUp() {
        PluginRuntime.getInstance().start(RuntimeEnvironment.getApplication(), new JSONObject());
        ActionCallback callback = (ActionCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ActionCallback.class}, (proxy, method, args) -> {
                    if (args != null && args.length == 1 && args[0] instanceof JsEvent) {
                        sent.add((JsEvent) args[0]);
                    }
                    return null;
                });
        page = (ActionContext) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ActionContext.class}, (proxy, method, args) ->
                        method.getName().equals("getCallback") ? callback : null);
    }

    @Test
    public void callWithoutApiIsInvalid() {
        RouteRequest request = new RouteRequest(null, "", "cb1", new JSONObject());
        assertNull(new RewardVideoRequestHandler().handleRequest(page, request).getValue());
        assertEquals(1, sent.size());
        assertEquals(JsEvent.ResponseType.INVALID_REQUEST, sent.get(0).getType());
    }

    @Test
    public void createWithoutAdIdsIsRefused() {
        RouteRequest request = new RouteRequest(null, CREATE, "cb2", new JSONObject());
        new RewardVideoRequestHandler().handleRequest(page, request);
        assertEquals(1, sent.size());
        assertEquals(JsEvent.ResponseType.CALLBACK, sent.get(0).getType());
        assertTrue(String.valueOf(sent.get(0).getData()).contains("4001"));
    }
}
