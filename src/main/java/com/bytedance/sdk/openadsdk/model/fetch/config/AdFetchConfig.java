package com.bytedance.sdk.openadsdk.model.fetch.config;

import org.json.JSONObject;

/**
 * What the app asks for when it loads ads: the slot (code id), the slot type, how many ads, the
 * size of an express ad, a bidding token, and the extras and load options that the app passes on.
 * Built with the Builder; toJson and fromJson keep it across processes and in the reward cache.
 */
public class AdFetchConfig {

    private String slotId;
    private String codeId;
    private int slotType;
    private int adCount = 1;
    private float expressWidth;
    private float expressHeight;
    private int displayStyle;
    private boolean autoPlay = true;
    private String bidToken;
    private String extraJson;
    private String payload;
    private String responseJson;
    private int loadMode;
    private int loadTypes;
    private int fetchType;
    private String splashKey;
    private String value;

    public String getSlotId() {
        return slotId;
    }

    public String getCodeId() {
        return codeId == null ? slotId : codeId;
    }

    public int getSlotType() {
        return slotType;
    }

    public int getAdCount() {
        return adCount;
    }

    public float getExpressWidth() {
        return expressWidth;
    }

    public float getExpressHeight() {
        return expressHeight;
    }

    public int getDisplayStyle() {
        return displayStyle;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public String getBidToken() {
        return bidToken;
    }

    public String getExtraJson() {
        return extraJson;
    }

    public String getPayload() {
        return payload;
    }

    /** A response the app already has (server bidding), parsed instead of a request. */
    public String getResponseJson() {
        return responseJson;
    }

    public int getLoadMode() {
        return loadMode;
    }

    public int getLoadTypes() {
        return loadTypes;
    }

    public int getFetchType() {
        return fetchType;
    }

    public String getSplashKey() {
        return splashKey;
    }

    public String getValue() {
        return value;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("slot_id", slotId);
            json.put("code_id", codeId);
            json.put("slot_type", slotType);
            json.put("ad_count", adCount);
            json.put("express_width", (double) expressWidth);
            json.put("express_height", (double) expressHeight);
            json.put("display_style", displayStyle);
            json.put("auto_play", autoPlay);
            json.put("bid_token", bidToken);
            json.put("extra", extraJson);
            json.put("payload", payload);
            json.put("response", responseJson);
            json.put("load_mode", loadMode);
            json.put("load_types", loadTypes);
            json.put("fetch_type", fetchType);
            json.put("splash_key", splashKey);
            json.put("value", value);
        } catch (Exception ignored) {
            // plain values
        }
        return json;
    }

    /** The config that toJson wrote, or null for null. */
    public static AdFetchConfig fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        return new Builder()
                .setSlotId(json.optString("slot_id", null))
                .setCodeId(json.optString("code_id", null))
                .setSlotType(json.optInt("slot_type"))
                .setAdCount(json.optInt("ad_count", 1))
                .setExpressSize((float) json.optDouble("express_width", 0), (float) json.optDouble("express_height", 0))
                .setDisplayStyle(json.optInt("display_style"))
                .setAutoPlay(json.optBoolean("auto_play", true))
                .setBidToken(json.optString("bid_token", null))
                .setExtraJson(json.optString("extra", null))
                .setPayload(json.optString("payload", null))
                .setResponseJson(json.optString("response", null))
                .setLoadMode(json.optInt("load_mode"))
                .setLoadTypes(json.optInt("load_types"))
                .setFetchType(json.optInt("fetch_type"))
                .setSplashKey(json.optString("splash_key", null))
                .setValue(json.optString("value", null))
                .build();
    }

    public static class Builder {
        private final AdFetchConfig config = new AdFetchConfig();

        public Builder setSlotId(String slotId) {
            config.slotId = slotId;
            return this;
        }

        public Builder setCodeId(String codeId) {
            config.codeId = codeId;
            return this;
        }

        public Builder setSlotType(int slotType) {
            config.slotType = slotType;
            return this;
        }

        public Builder setAdCount(int adCount) {
            config.adCount = Math.max(1, adCount);
            return this;
        }

        public Builder setExpressSize(float width, float height) {
            config.expressWidth = width;
            config.expressHeight = height;
            return this;
        }

        public Builder setDisplayStyle(int displayStyle) {
            config.displayStyle = displayStyle;
            return this;
        }

        public Builder setAutoPlay(boolean autoPlay) {
            config.autoPlay = autoPlay;
            return this;
        }

        public Builder setBidToken(String bidToken) {
            config.bidToken = bidToken;
            return this;
        }

        public Builder setExtraJson(String extraJson) {
            config.extraJson = extraJson;
            return this;
        }

        public Builder setPayload(String payload) {
            config.payload = payload;
            return this;
        }

        public Builder setResponseJson(String responseJson) {
            config.responseJson = responseJson;
            return this;
        }

        public Builder setLoadMode(int loadMode) {
            config.loadMode = loadMode;
            return this;
        }

        public Builder setLoadTypes(int loadTypes) {
            config.loadTypes = loadTypes;
            return this;
        }

        public Builder setFetchType(int fetchType) {
            config.fetchType = fetchType;
            return this;
        }

        public Builder setSplashKey(String splashKey) {
            config.splashKey = splashKey;
            return this;
        }

        public Builder setValue(String value) {
            config.value = value;
            return this;
        }

        public AdFetchConfig build() {
            return config;
        }
    }
}
