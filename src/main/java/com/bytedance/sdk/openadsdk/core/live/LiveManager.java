package com.bytedance.sdk.openadsdk.core.live;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.LiveInfo;
import com.bytedance.sdk.openadsdk.core.event.EventLogger;
import com.bytedance.sdk.openadsdk.core.interaction.control.FeatureConfigItem;
import com.bytedance.sdk.openadsdk.core.live.bridge.LiveStatusCallback;
import com.bytedance.sdk.openadsdk.core.live.bridge2.LiveController;
import com.bytedance.sdk.openadsdk.core.live.jump.LiveOpener;
import com.bytedance.sdk.openadsdk.core.live.liveutil.LiveUrlChecker;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The SDK's side of the live-stream plugin. The LiveController talks to the plugin through the
 * host's bridge and keeps its status (0 unknown, 1 available, 2 active, 4 launched); this manager
 * answers the rest of the SDK from it: whether an ad is a live ad, whether the plugin is live, and
 * it opens the live room of an ad.
 */
public final class LiveManager {

    /** Result codes of handleEvent and jumpToLive: 0 handled, 1 not a live ad, 2 no plugin. */
    public static final int RESULT_OK = 0;
    public static final int RESULT_NOT_LIVE = 1;
    public static final int RESULT_NO_PLUGIN = 2;

    private static final LiveManager INSTANCE = new LiveManager();

    private volatile LiveController controller;

    private LiveManager() {
    }

    public static LiveManager getInstance() {
        return INSTANCE;
    }

    public static LiveManager get() {
        return INSTANCE;
    }

    private LiveController controller() {
        if (controller == null) {
            synchronized (this) {
                if (controller == null) {
                    controller = new LiveController();
                }
            }
        }
        return controller;
    }

    /** The plugin's status: 2 while it is active. */
    public int getStatus() {
        return controller().getStatus();
    }

    public int getLiveStatus() {
        return getStatus();
    }

    public int getLiveState() {
        return getStatus();
    }

    /** 2 while the plugin plays a replay; this SDK has no replays of its own. */
    public int getReplayState() {
        return 0;
    }

    /** The mode the plugin reported (queryType). */
    public int getLiveMode() {
        return controller().queryType();
    }

    public String getVersion() {
        JSONObject extra = controller().getExtra();
        return extra == null ? null : extra.optString("version", null);
    }

    public JSONObject getLiveInfo() {
        return controller().getExtra();
    }

    public boolean isLiveAd(AdModel ad) {
        return LiveUrlChecker.isLiveAd(ad);
    }

    public boolean isEnabled(AdModel ad) {
        return isLiveAd(ad) && controller().isActive();
    }

    public int getLiveType(AdModel ad) {
        return ad == null ? 0 : ad.getLiveType();
    }

    /** True while the plugin is active and the ad's video is a live stream (play type 1). */
    public boolean isLiving(String playUnitId, int playType) {
        return !TextUtils.isEmpty(playUnitId) && playType == 1 && getStatus() == 2;
    }

    /**
     * Asks the plugin for its status (syncing with it first unless it is already active, or always
     * when force is set); the callback gets a map with the status code.
     */
    public int requestStatus(LiveStatusCallback callback, boolean force) {
        LiveController c = controller();
        if (force || !c.isActive()) {
            c.sync();
        }
        int status = c.getStatus();
        if (callback != null) {
            Map<String, Object> result = new HashMap<>();
            result.put(decrypt_string.decrypt(new int[]{28549, 230, 234, 225, 224}), String.valueOf(status));
            callback.deliver(result);
        }
        return status;
    }

    /** The status of one live room; the plugin's status while it is active, else -1. */
    public int queryStatus(String liveId) {
        if (TextUtils.isEmpty(liveId)) {
            return -1;
        }
        int status = getStatus();
        return status == 2 ? status : -1;
    }

    /** Opens the ad's live room; 0 when the plugin took it. */
    public int jumpToLive(Context context, AdModel ad, Map<String, Object> extras) {
        if (!isLiveAd(ad)) {
            return RESULT_NOT_LIVE;
        }
        if (context == null || getStatus() == 0) {
            return RESULT_NO_PLUGIN;
        }
        new LiveOpener().openLive(context, ad);
        return RESULT_OK;
    }

    /**
     * Opens the ad's live room through the live plugin: the low byte is the status (0 opened), the
     * next byte the reward state the extras carried.
     */
    public int openLive(Context context, AdModel ad, Map<String, Object> extras) {
        return controller().openLive(context, ad, extras);
    }

    /** A click on a live ad: the plugin opens the room with its limits; low byte result, next byte delay. */
    public int handleClick(Context context, AdModel ad, Map<String, Object> extras) {
        return controller().openLiveWithLimit(context, ad, extras);
    }

    /** Whether a click for the given state goes on: 1 for an ad that is not live or while the plugin is active, else 0. */
    public int checkState(FeatureConfigItem state) {
        return !isLiveAd(state.getAdModel()) || controller().isActive() ? 1 : 0;
    }

    /** A click on a live ad's view: opens the live room; 0 when it was handled. */
    public int handleEvent(Context context, AdModel ad, Map<String, Object> params) {
        return jumpToLive(context, ad, params);
    }

    /** Puts the live data of a live ad into its template's data. */
    public void updateView(View view, JSONObject liveTemplate, Map<String, Object> data, Map<String, Object> params) {
        if (liveTemplate == null || data == null) {
            return;
        }
        data.put("live_template", liveTemplate.toString());
    }

    /** Adds the ad's live info to a click's parameters. */
    public void prepareClickParams(View view, LiveInfo liveInfo, Map<String, Object> params, Map<String, Object> extras) {
        if (liveInfo == null || liveInfo.getJson() == null || params == null) {
            return;
        }
        params.put("live_info", liveInfo.getJson().toString());
    }

    /** Adds the ad's live data to a report's parameters. */
    public void fillReportParams(View view, JSONObject liveData, Map<String, Object> config, Map<String, Object> extras) {
        if (liveData == null || extras == null) {
            return;
        }
        extras.put("live_data", liveData.toString());
    }

    /** Reports how long a live ad's stream was watched. */
    public void reportDuration(String eventName, AdModel ad, long duration) {
        EventLogger.logDuration(ad, eventName, duration);
    }

    /** The live status for an ad: the SDK-wide live status for live ads, 0 for any other ad. */
    public int getLiveStatus(AdModel ad) {
        return isLiveAd(ad) ? getLiveStatus() : 0;
    }
}
