package com.bytedance.sdk.openadsdk.device;

import android.content.Context;

import java.util.Map;

import org.json.JSONObject;

/**
 * What a playable ad page's JS bridge (JsSensorBridge) needs from the page that hosts it: the
 * context and ad, app, device and view information it answers queries with, the handlers for the
 * page's requests, the lifecycle notices it passes on and the way back to the page's JS.
 */
public interface BridgeHost {
    Context getContext();

    /** The controller of the playable ad, or null when there is none. */
    AdController getAdController();

    JSONObject getAdInfo();

    String getAppId();

    String getChannel();

    String getSdkVersion();

    int getVersionCode();

    String getEnv();

    Map<String, String> getExtraParams();

    boolean isViewVisible();

    boolean isAudioEnabled();

    JSONObject getViewInfo();

    JSONObject getDeviceInfo();

    JSONObject getVolumeInfo();

    JSONObject getLayoutInfo();

    JSONObject getMediaInfo();

    JSONObject getUserInfo();

    JSONObject getPlayableInfo();

    JSONObject queryMediaData(JSONObject json);

    JSONObject queryUserData(JSONObject json);

    void reportEvent(String event, JSONObject data);

    /** Sends an event with its data to the page's JS. */
    void sendJsEvent(String eventType, JSONObject data);

    void handleClick(JSONObject json);

    void handleClose(JSONObject json);

    void handleDownload(JSONObject json);

    void handleRender(JSONObject json);

    void handleReady(JSONObject json);

    void handleError(JSONObject json);

    void handleProgress(JSONObject json);

    void handleOrientation(JSONObject json);

    void handleOpenUrl(JSONObject json);

    void handleShare(JSONObject json);

    void handleLog(JSONObject json);

    void handleStorage(JSONObject json);

    void handleVibrate(JSONObject json);

    void handleDialog(JSONObject json);

    void notifyLoaded();

    void notifyShown();

    void notifyPaused();

    void notifyResumed();

    void notifyFinished();

    void notifySkipped();

    void notifyReplay();

    void notifyRetry();

    void notifyExit();

    void notifyMute();

    void notifyUnmute();

    void notifyDestroy();
}
