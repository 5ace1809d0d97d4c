package com.bytedance.sdk.openadsdk.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.Iterator;

/** Job 15: a playable page's call reaches the named handler, which answers from the host. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class JsSensorBridgeTest {

    private static BridgeHost host(final JSONObject adInfo) {
        final Context context = RuntimeEnvironment.getApplication();
        return (BridgeHost) Proxy.newProxyInstance(BridgeHost.class.getClassLoader(),
                new Class<?>[]{BridgeHost.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getContext":
                            return context;
                        case "getAdInfo":
                            return adInfo;
                        default:
                            return null;
                    }
                });
    }

    private static Object onlyValue(JSONObject json) throws Exception {
        Iterator<String> keys = json.keys();
        return json.get(keys.next());
    }

    @Test
    public void adInfoHandlerAnswersWithTheHostsObjectAndUnknownNamesFail() throws Exception {
        JSONObject adInfo = new JSONObject().put("slot", "reward");
        JsSensorBridge bridge = new JsSensorBridge(host(adInfo));
        // The handler name as the bridge registers it (same array as in JsSensorBridge).
        String adInfoName = decrypt_string.decrypt(new int[]{7308, 237, 232, 197, 226, 234, 227});

        JSONObject reply = bridge.dispatch(adInfoName, new JSONObject());
        assertSame(adInfo, reply);
        assertEquals(2, reply.length());
        reply.remove("slot");
        assertEquals(1, onlyValue(reply));

        JSONObject unknown = bridge.dispatch("no-such-handler", null);
        assertEquals(1, unknown.length());
        assertEquals(-1, onlyValue(unknown));
    }
}
