package com.bytedance.sdk.openadsdk.core.activity.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;

import com.bytedance.sdk.component.bridge.Cancelable;
import com.bytedance.sdk.component.bridge.SyncHandler;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdOpener;
import com.bytedance.sdk.openadsdk.core.AppInfo;
import com.bytedance.sdk.openadsdk.core.SdkInfo;
import com.bytedance.sdk.openadsdk.core.cache2.DeviceInfoCollector;
import com.bytedance.sdk.openadsdk.core.click.DownloadHandlerFactory;
import com.bytedance.sdk.openadsdk.core.config2.PlayableConfig2;
import com.bytedance.sdk.openadsdk.core.event.EventLogger;
import com.bytedance.sdk.openadsdk.core.interaction.ClickHandler;
import com.bytedance.sdk.openadsdk.core.interaction.control.BaseAdHandler;
import com.bytedance.sdk.openadsdk.core.util.AdRuntimeUtils;
import com.bytedance.sdk.openadsdk.device.AdController;
import com.bytedance.sdk.openadsdk.device.BridgeHost;
import com.bytedance.sdk.openadsdk.device.JsSensorBridge;
import com.bytedance.sdk.openadsdk.device.SensorHelper;
import com.common.decrypt_string;

import java.util.Collections;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The page of a playable ad: the playable game itself runs in the page. The page is the host of
 * the playable device bridge (JsSensorBridge): each of the bridge's methods is added to the page's
 * JS bridge, and sensor readings and other events go back to the page's JS. It answers with the
 * SDK's device info, the audio service's volume and the web view's size and place; a click or url
 * opens through the SDK's open path, a download through its click chain, close and exit finish
 * the page, and lifecycle notices go back to the page as the web controller's events.
 */
public class TTPlayableWebPageActivity extends TTWebPageActivity implements BridgeHost {

    protected JsSensorBridge sensorBridge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (webView == null) {
            return;
        }
        // The ad's type name is the tag its events, clicks and downloads are reported under.
        adWebController.setEventTag(AdRuntimeUtils.getEventTag(adModel));
        sensorBridge = new JsSensorBridge(this);
        for (final String name : sensorBridge.getHandlerNames()) {
            adWebController.register(name, new SyncHandler<JSONObject, JSONObject>() {
                @Override
                public JSONObject invoke(JSONObject input, Cancelable cancelable) {
                    return sensorBridge.dispatch(name, input);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        if (sensorBridge != null) {
            sensorBridge.unregisterSensors();
        }
        super.onDestroy();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public AdController getAdController() {
        return null;
    }

    @Override
    public JSONObject getAdInfo() {
        return adWebController == null ? null : adWebController.getAdData();
    }

    @Override
    public String getAppId() {
        return AppInfo.getAppId();
    }

    @Override
    public String getChannel() {
        return AppInfo.getChannel();
    }

    @Override
    public String getSdkVersion() {
        return SdkInfo.VERSION;
    }

    @Override
    public int getVersionCode() {
        return SdkInfo.VERSION_CODE;
    }

    @Override
    public String getEnv() {
        return null;
    }

    @Override
    public Map<String, String> getExtraParams() {
        return Collections.emptyMap();
    }

    @Override
    public boolean isViewVisible() {
        return webView != null && webView.isShown();
    }

    @Override
    public boolean isAudioEnabled() {
        return adWebController != null && !adWebController.isMuted();
    }

    /** Keys and values in pairs; put fails only on a null key or a NaN, which these never are. */
    private static JSONObject json(Object... pairs) {
        JSONObject out = new JSONObject();
        try {
            for (int i = 0; i + 1 < pairs.length; i += 2) {
                out.put((String) pairs[i], pairs[i + 1]);
            }
        } catch (JSONException ignored) {
            // see above
        }
        return out;
    }

    /** The bridge hands a call's arguments on as they come, null included. */
    private static JSONObject args(JSONObject json) {
        return json == null ? new JSONObject() : json;
    }

    /** The web view's size (keys as the tree's LayoutMethod answers). */
    @Override
    public JSONObject getViewInfo() {
        return json("width", webView.getWidth(), "height", webView.getHeight());
    }

    /** The SDK's device info for the ad's type, as an ad request carries it. */
    @Override
    public JSONObject getDeviceInfo() {
        return DeviceInfoCollector.buildInfo(this, AdRuntimeUtils.mapTypeNameToCode(adWebController.getSource()));
    }

    /** The media stream's volume and its maximum, from the audio service. */
    @Override
    public JSONObject getVolumeInfo() {
        AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        return json("volume", audio.getStreamVolume(AudioManager.STREAM_MUSIC),
                "max_volume", audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
    }

    /** The web view's size and its place on the screen. */
    @Override
    public JSONObject getLayoutInfo() {
        int[] location = new int[2];
        webView.getLocationOnScreen(location);
        return json("width", webView.getWidth(), "height", webView.getHeight(), "x", location[0], "y", location[1]);
    }

    /** The media (the app showing the ad): the web controller's app, ad and SDK info. */
    @Override
    public JSONObject getMediaInfo() {
        JSONObject info = new JSONObject();
        adWebController.writeInfo(info);
        return info;
    }

    /** The SDK's user id, under the key the bridge checks for a user (the bridge's own call). */
    @Override
    public JSONObject getUserInfo() {
        return json(decrypt_string.decrypt(new int[]{44219, 201, 222, 200, 206, 215, 207}), AppInfo.getUserIdentifier());
    }

    @Override
    public JSONObject getPlayableInfo() {
        return PlayableConfig2.getPlayableParams(adModel);
    }

    /** Answered with the whole media info: the tree names no query keys. */
    @Override
    public JSONObject queryMediaData(JSONObject json) {
        return getMediaInfo();
    }

    /** Answered with the whole user info: the tree names no query keys. */
    @Override
    public JSONObject queryUserData(JSONObject json) {
        return getUserInfo();
    }

    @Override
    public void reportEvent(String event, JSONObject data) {
        EventLogger.logEvent(adModel, adWebController.getSource(), event, data);
    }

    @Override
    public void sendJsEvent(String eventType, JSONObject data) {
        if (adWebController != null) {
            adWebController.sendEvent(eventType, data);
        }
    }

    @Override
    public void handleClick(JSONObject json) {
        AdOpener.open(this, null, adModel, null, adWebController.getSource(), null);
    }

    @Override
    public void handleClose(JSONObject json) {
        finish();
    }

    /** The ad's download through the SDK's click chain, with the ad's download handler attached. */
    @Override
    public void handleDownload(JSONObject json) {
        String tag = adWebController.getSource();
        ClickHandler click = new ClickHandler(this, adModel, tag, AdRuntimeUtils.mapTypeNameToCode(tag));
        click.getComponent(BaseAdHandler.class).setDownloadItem(DownloadHandlerFactory.create(this, adModel, tag));
        click.onViewClicked();
    }

    /** The page's render result (under RenderResultHandler's key): the page is ready, waiting timers fire. */
    @Override
    public void handleRender(JSONObject json) {
        adWebController.onAdModelReceived(null, args(json).optInt(decrypt_string.decrypt(new int[]{16453, 47, 26, 41, 44, 51, 32, 26, 54, 36, 36, 54, 26, 53, 36, 55, 36, 40, 26, 44, 43, 49, 32, 55, 36, 38, 49, 44, 42, 43, 26, 49, 60, 53, 32}), -1));
    }

    @Override
    public void handleReady(JSONObject json) {
        handleRender(json);
    }

    @Override
    public void handleError(JSONObject json) {
        EventLogger.logError(adModel, adWebController.getSource(), args(json).optInt("code"), args(json).optString("message"));
    }

    @Override
    public void handleProgress(JSONObject json) {
        adWebController.setProgress(args(json).optInt("progress"));
    }

    @Override
    public void handleOrientation(JSONObject json) {
        setRequestedOrientation(args(json).optInt("orientation", ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED));
    }

    /** The url (else the ad's own page) through the SDK's open path. */
    @Override
    public void handleOpenUrl(JSONObject json) {
        AdOpener.open(this, args(json).optString("url"), adModel, null, adWebController.getSource(), null);
    }

    /** The SDK has no share service (README, bytedance). */
    @Override
    public void handleShare(JSONObject json) {
    }

    @Override
    public void handleLog(JSONObject json) {
        LogUtils.log(getClass().getSimpleName(), String.valueOf(json));
    }

    /** The SDK has no storage service for pages (README, bytedance). */
    @Override
    public void handleStorage(JSONObject json) {
    }

    /** For the given duration, else the bridge's own 300 ms. */
    @Override
    public void handleVibrate(JSONObject json) {
        SensorHelper.vibrate(this, args(json).optLong("duration", 300L));
    }

    /** The SDK's confirm dialog with the page's title and message; no answer goes back. */
    @Override
    public void handleDialog(JSONObject json) {
        TTDelegateActivity.launch(this, null, args(json).optString("title"), args(json).optString("message"));
    }

    /** Lifecycle notices go on to the page as the web controller's events of their names. */
    @Override
    public void notifyLoaded() {
        sendJsEvent("loaded", null);
    }

    @Override
    public void notifyShown() {
        sendJsEvent("shown", null);
    }

    @Override
    public void notifyPaused() {
        sendJsEvent("paused", null);
    }

    @Override
    public void notifyResumed() {
        sendJsEvent("resumed", null);
    }

    @Override
    public void notifyFinished() {
        sendJsEvent("finished", null);
    }

    @Override
    public void notifySkipped() {
        sendJsEvent("skipped", null);
    }

    @Override
    public void notifyReplay() {
        sendJsEvent("replay", null);
    }

    @Override
    public void notifyRetry() {
        sendJsEvent("retry", null);
    }

    @Override
    public void notifyExit() {
        finish();
    }

    @Override
    public void notifyMute() {
        adWebController.setMuted(true);
        sendJsEvent("mute", null);
    }

    @Override
    public void notifyUnmute() {
        adWebController.setMuted(false);
        sendJsEvent("unmute", null);
    }

    @Override
    public void notifyDestroy() {
        sendJsEvent("destroy", null);
    }
}
