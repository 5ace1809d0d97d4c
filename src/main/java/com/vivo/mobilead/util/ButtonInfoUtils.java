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

    private static volatile com.vivo.mobilead.bridge.HostInterface hostInterface;
    private static volatile boolean lifecycleRegistered;

    /** The host (plugin loader) the SDK runs in; null when it runs without one. */
    public static com.vivo.mobilead.bridge.HostInterface getHostInterface() {
        return hostInterface;
    }

    public static void setHostInterface(com.vivo.mobilead.bridge.HostInterface host) {
        hostInterface = host;
    }

    /** True once: the first ad load also starts tracking the app's activities. */
    public static synchronized boolean isInitNeeded() {
        if (lifecycleRegistered) {
            return false;
        }
        lifecycleRegistered = true;
        return true;
    }

    /** The screen orientation of the SDK's context (1 portrait, 2 landscape). */
    public static int getScreenOrientation() {
        android.content.Context context = com.vivo.mobilead.manager.VivoAdHelper.from().getContext();
        return context == null ? android.content.res.Configuration.ORIENTATION_PORTRAIT
                : context.getResources().getConfiguration().orientation;
    }

    /** The request flags: the SDK's init state. */
    public static int getFlags() {
        return status;
    }

    /** The installed version code of packageName, 0 when it is not installed. */
    public static int getVersionCode(android.content.Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return 0;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /** The click to report: the view's click with the clicked view's size and the card it is on. */
    public static com.vivo.mobilead.model.AdClickInfo buildClickInfo(AdInfo ad,
            com.vivo.mobilead.model.AdClickInfo clickInfo, android.view.View view, android.view.View card) {
        com.vivo.mobilead.model.AdClickInfo report = clickInfo == null ? new com.vivo.mobilead.model.AdClickInfo() : clickInfo;
        if (view != null) {
            report.viewWidth = view.getWidth();
            report.viewHeight = view.getHeight();
            report.setView(view);
        }
        if (card != null) {
            report.setClickView(card);
        }
        return report;
    }

    /** The show to report for a view: its place and size on screen. */
    public static com.vivo.mobilead.model.AdClickInfo buildShowInfo(android.view.View view) {
        com.vivo.mobilead.model.AdClickInfo info = new com.vivo.mobilead.model.AdClickInfo();
        if (view != null) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            info.setRawX(location[0]).setRawY(location[1]).setView(view);
            info.viewWidth = view.getWidth();
            info.viewHeight = view.getHeight();
        }
        return info;
    }

    public static int generateViewId() {
        return android.view.View.generateViewId();
    }

    /** The install button's component info. */
    public static org.json.JSONObject buildBtnInfo(android.view.View button) {
        return getButtonInfo(button);
    }
}
