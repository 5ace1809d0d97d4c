package com.bytedance.sdk.openadsdk.core.live.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bykv.bridge.value.set.util.ValueSets;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.live.bridge2.LiveController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The live component reports its status back through the LiveBridge codes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LiveBridgeTest {

    @Test
    public void statusCodesReachTheController() {
        AdSdkContext.setContext(RuntimeEnvironment.getApplication());
        LiveController controller = new LiveController();
        LiveBridge bridge = new LiveBridge(controller);

        assertNull(bridge.call(2, ValueSets.create().put(0, 1).put(1, "1.0").build(), Void.class));
        assertEquals(1, controller.getStatus());

        // Live state 1001 is a failure: status -2.
        bridge.call(3, ValueSets.create().put(0, 1001).put(1, "no live").build(), Void.class);
        assertEquals(-2, controller.getStatus());

        // Unknown live states and missing arguments change nothing.
        bridge.call(3, ValueSets.create().put(0, 42).build(), Void.class);
        bridge.call(2, null, Void.class);
        assertEquals(-2, controller.getStatus());
    }
}
