package com.bytedance.sdk.openadsdk.core.util;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.event.EventLogger;

import org.json.JSONException;
import org.json.JSONObject;

/** Reports the price the host's bidding gave an ad (the win notice), with its currency or token and trade id. */
public class TrackingSender {
    private TrackingSender() {
    }

    public static void sendTrack(AdModel adModel, Double price) {
        sendTrackWithParams(adModel, price, null, null);
    }

    public static void sendTrackWithParams(AdModel adModel, Double price, String currencyOrToken, String tradeId) {
        if (adModel == null || price == null) {
            return;
        }
        JSONObject extra = new JSONObject();
        try {
            extra.put("price", price);
            extra.put("currency", currencyOrToken);
            extra.put("trade_id", tradeId);
        } catch (JSONException ignored) {
        }
        EventLogger.logEvent(adModel, "bidding", "win_notice", extra);
    }
}
