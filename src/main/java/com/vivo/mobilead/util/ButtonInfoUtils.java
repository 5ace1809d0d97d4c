package com.vivo.mobilead.util;

import android.text.TextUtils;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.util.image.ImageLoader2;

import java.util.HashMap;
import java.util.Map;

/**
 * Request parameters the media adds to every ad request, and the ad type of the request being built.
 */
public final class ButtonInfoUtils {

    private static final Map<String, String> PARAMS = new HashMap<>();
    private static volatile int type;
    private static volatile int status;

    private ButtonInfoUtils() {
    }

    public static synchronized void putParam(String key, String value) {
        if (key != null) {
            PARAMS.put(key, value);
        }
    }

    /** The ad type of the request being built. */
    public static void setType(int adType) {
        type = adType;
    }

    public static int getType() {
        return type;
    }

    /** The SDK's init state the requests report (0 before init). */
    public static int getStatus() {
        return status;
    }

    public static void setStatus(int sdkStatus) {
        status = sdkStatus;
    }

    public static synchronized Map<String, String> getParams() {
        return new HashMap<>(PARAMS);
    }

    /** Starts fetching the ad's tag icon into the cache, where the feedback mark later reads it. */
    public static void applyButtonInfo(AdInfo ad) {
        if (ad != null && !TextUtils.isEmpty(ad.getIconUrl())) {
            ImageLoader2.getInstance().load(ad.getIconUrl());
        }
    }

    /** Where a view of the ad is on screen and how big, for the click and show reports; empty without a view. */
    public static org.json.JSONObject getComponentInfo(android.view.View view) {
        org.json.JSONObject info = new org.json.JSONObject();
        if (view == null) {
            return info;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        try {
            info.put("x", location[0]);
            info.put("y", location[1]);
            info.put("width", view.getWidth());
            info.put("height", view.getHeight());
            info.put("visible", view.isShown());
        } catch (org.json.JSONException ignored) {
            // keys and values are plain
        }
        return info;
    }

    /** The action button's component info. */
    public static org.json.JSONObject getButtonInfo(android.view.View button) {
        return getComponentInfo(button);
    }
}
