package com.valtevio.rhsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** The SDK params and plugin config PluginFactory reads from the assets. */
@RunWith(RobolectricTestRunner.class)
public class SdkConfigTest {

    @Test
    public void paramsComeFromTheAsset() {
        SDKParams params = PluginFactory.getInstance().getSDKParams(RuntimeEnvironment.getApplication());
        assertTrue(params.contains("YD_PROTOCOL_URL"));
        assertEquals("file:///android_asset/ydsdk_protocol.html", params.getString("YD_PROTOCOL_URL"));
        assertFalse(params.contains("missing"));
    }

    @Test
    public void paramValuesConvertWithDefaults() {
        Map<String, String> values = new HashMap<>();
        values.put("id", " 42 ");
        values.put("bad", "4x");
        values.put("on", "TRUE");
        values.put("one", "1");
        values.put("off", "no");
        SDKParams params = new SDKParams(values);
        assertEquals(42, params.getInt("id"));
        assertEquals(0, params.getInt("bad"));
        assertEquals(0, params.getInt("missing"));
        assertTrue(params.getBoolean("on"));
        assertTrue(params.getBoolean("one"));
        assertFalse(params.getBoolean("off"));
        assertFalse(params.getBoolean("missing"));
    }

    @Test
    public void typeWithoutConfiguredPluginBuildsNothing() {
        PluginFactory.getInstance().loadPluginInfo(RuntimeEnvironment.getApplication());
        assertNull(PluginFactory.getInstance().initPlugin(2));
    }
}
