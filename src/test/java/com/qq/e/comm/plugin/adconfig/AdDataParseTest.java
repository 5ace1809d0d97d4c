package com.qq.e.comm.plugin.adconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adrequest.AdPosition;
import com.qq.e.comm.plugin.adrequest.AdType;
import com.qq.e.comm.plugin.runtime.PluginRuntime;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * T1: an ad of the ad server's response is parsed into the SDK's ad data. The ad JSON is built
 * with the same (hidden) field names the parsers read.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AdDataParseTest {
    private static final String CLICK_ID = decrypt_string.decrypt(new int[]{7050, 228, 255, 248, 230});
    private static final String DESC = decrypt_string.decrypt(new int[]{44399, 27, 6, 27, 3, 10});
    private static final String LANDING = decrypt_string.decrypt(new int[]{11005, 139, 162, 156, 141, 136, 143, 145});
    private static final String SHOWN = decrypt_string.decrypt(new int[]{20815, 59, 63, 35, 16, 38, 33, 41, 32, 16, 33, 46, 59, 38, 57, 42});
    private static final String ITEM_TYPE = decrypt_string.decrypt(new int[]{46324, 130, 145, 134});
    private static final String ITEM_ID = decrypt_string.decrypt(new int[]{24326, 111, 98});
    private static final String ITEM_SETTINGS = decrypt_string.decrypt(new int[]{62464, 100, 115, 108, 95, 112, 114, 111});
    private static final String SETTINGS_CONFIG = decrypt_string.decrypt(new int[]{15286, 211, 206, 194});
    private static final String ITEM_SOURCE = decrypt_string.decrypt(new int[]{40107, 196, 217, 194, 206, 197, 223, 202, 223, 194, 196, 197});

    @Before
    public void setUp() {
        PluginRuntime.getInstance().start(RuntimeEnvironment.getApplication(), new JSONObject());
    }

    @Test
    public void responseAdBecomesAdData() throws Exception {
        // The item's settings come as JSON text, and their display config nested in it as text again.
        String settings = new JSONObject().put(SETTINGS_CONFIG, "{}").toString();
        JSONObject shown = new JSONObject().put(ITEM_TYPE, 2).put(ITEM_ID, "tpl-7").put(ITEM_SOURCE, 3)
                .put(ITEM_SETTINGS, settings);
        JSONObject json = new JSONObject()
                .put(CLICK_ID, "cl-1")
                .put(DESC, "A game you may like")
                .put(LANDING, "https://localhost/landing")
                .put(SHOWN, shown);

        AdData2 ad = new AdData2("session", "trace", "app-1", "ext", AdType.NATIVE, json, AdPosition.DEFAULT);

        assertEquals("cl-1", ad.getClickId());
        assertEquals("A game you may like", ad.getDesc());
        assertEquals("https://localhost/landing", ad.getLandingPage());
        assertEquals("app-1", ad.getAppId());
        assertEquals(AdType.NATIVE, ad.getAdType());
        AdRequestItem item = ad.getShownAd();
        assertNotNull(item);
        assertEquals(2, item.getType());
        assertEquals("tpl-7", item.getId());
        assertEquals(3, item.getSourceType());
    }

    @Test
    public void withoutJsonNothingIsParsed() {
        AdData2 ad = new AdData2("session", "trace", null, "ext", AdType.NATIVE, null, AdPosition.DEFAULT);
        assertNull(ad.getShownAd());
        assertEquals(-1, ad.getErrorCode());
    }
}
