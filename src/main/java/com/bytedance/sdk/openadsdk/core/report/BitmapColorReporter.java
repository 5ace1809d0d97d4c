package com.bytedance.sdk.openadsdk.core.report;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.event.EventLogger;

import org.json.JSONException;
import org.json.JSONObject;

/** Reports how much of an ad image one colour takes (percent; -1 when unreadable). */
public class BitmapColorReporter {
    private BitmapColorReporter() {
    }

    public static void report(AdModel adModel, String url, String creativeToken, int percent, int landingStyle) {
        if (adModel == null) {
            return;
        }
        JSONObject extra = new JSONObject();
        try {
            extra.put("url", url);
            extra.put("creative_token", creativeToken);
            extra.put("dominant_color_percent", percent);
            extra.put("landing_style", landingStyle);
        } catch (JSONException ignored) {
        }
        EventLogger.logEvent(adModel, "landing", "bitmap_color", extra);
    }
}
