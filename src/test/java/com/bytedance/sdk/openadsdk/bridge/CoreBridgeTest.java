package com.bytedance.sdk.openadsdk.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bytedance.sdk.openadsdk.TTM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The plugin calls a host object's methods by their TTM id through the wrapper. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CoreBridgeTest {

    public static class Host {
        @TTM(1)
        public String resolve(String url) {
            return url + "?signed";
        }

        @TTM(2)
        public static int twice(Integer v) {
            return v * 2;
        }
    }

    @Test
    public void callsTheRegisteredMethodOnTheTargetAndAnswersNullOtherwise() throws Exception {
        CoreBridge bridge = new CoreBridge();
        bridge.registerMethod(1, Host.class.getMethod("resolve", String.class));
        bridge.registerMethod(2, Host.class.getMethod("twice", Integer.class));

        // No target yet: nothing runs.
        assertNull(bridge.call(1, "http://127.0.0.1/a"));

        bridge.setTarget(new Host());
        assertEquals("http://127.0.0.1/a?signed", bridge.<String>call(1, "http://127.0.0.1/a"));
        // Unknown id and wrong argument types answer null instead of throwing.
        assertNull(bridge.call(3, "x"));
        assertNull(bridge.call(1, 42));

        // A Class target runs the registered methods as static ones.
        bridge.setTarget(Host.class);
        assertEquals(8, (int) bridge.<Integer>call(2, 4));
    }
}
