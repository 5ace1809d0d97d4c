package com.qq.e.comm.plugin.edgeanalytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adrequest.AdType;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * T21: an edge-analytics rule from the remote config is turned into the task the ad type runs:
 * its rule (event) and the key its result is cached under. Built with the config's own (hidden)
 * field names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class EdgeAnalyticsConfigTest {
    private static final String TYPES = decrypt_string.decrypt(new int[]{7186, 115, 102, 126});
    private static final String EVENTS = decrypt_string.decrypt(new int[]{10152, 218, 195, 196});
    private static final String APP_ID = decrypt_string.decrypt(new int[]{44241, 162, 191});
    private static final String MODE = decrypt_string.decrypt(new int[]{4533, 209, 220, 216});

    private static JSONObject rule() throws Exception {
        return new JSONObject()
                .put(TYPES, new JSONArray().put(AdType.SPLASH.getValue()).put(AdType.REWARDVIDEOAD.getValue()))
                .put(EVENTS, new JSONArray().put("splash_rule").put("reward_rule"))
                .put(APP_ID, "rule-app")
                .put(MODE, 2);
    }

    @Test
    public void eachListedTypeRunsItsOwnRuleUnderATypedKey() throws Exception {
        EdgeAnalyticsConfig reward = new EdgeAnalyticsConfig.ConfigBuilder().setSourceType(AdType.REWARDVIDEOAD).build(rule());
        assertTrue(reward.isValid());
        assertEquals(EdgeAnalyticsConfig.join("reward_rule", AdType.REWARDVIDEOAD.getValue()), reward.getEventId());
        assertEquals("rule-app", reward.getAppId());
        // Without params the sign is the app id itself.
        assertEquals("rule-app", reward.getSign());
    }

    @Test
    public void aTypeTheRuleDoesNotListGetsNoTask() throws Exception {
        EdgeAnalyticsConfig banner = new EdgeAnalyticsConfig.ConfigBuilder().setSourceType(AdType.UNIFIED_BANNER).build(rule());
        assertFalse(banner.isValid());
    }
}
