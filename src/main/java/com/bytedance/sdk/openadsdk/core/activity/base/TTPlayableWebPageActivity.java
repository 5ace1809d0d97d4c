package com.bytedance.sdk.openadsdk.core.activity.base;

import android.content.Context;
import android.os.Bundle;

import com.bytedance.sdk.component.bridge.Cancelable;
import com.bytedance.sdk.component.bridge.SyncHandler;
import com.bytedance.sdk.openadsdk.core.AdOpener;
import com.bytedance.sdk.openadsdk.core.AppInfo;
import com.bytedance.sdk.openadsdk.core.SdkInfo;
import com.bytedance.sdk.openadsdk.core.event.EventLogger;
import com.bytedance.sdk.openadsdk.device.AdController;
import com.bytedance.sdk.openadsdk.device.BridgeHost;
import com.bytedance.sdk.openadsdk.device.JsSensorBridge;

import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;

/**
 * The page of a playable ad: the playable game itself runs in the page. The page is the host of
 * the playable device bridge (JsSensorBridge): each of the bridge's methods is added to the page's
 * JS bridge, and sensor readings and other events go back to the page's JS. A click opens the
 * ad's own page, a close request closes this one; the page's other requests and notices need
 * nothing of this page.
 */
public class TTPlayableWebPageActivity extends TTWebPageActivity implements BridgeHost {

    protected JsSensorBridge sensorBridge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (webView == null) {
            return;
        }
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

    @Override
    public JSONObject getViewInfo() {
        return new JSONObject();
    }

    @Override
    public JSONObject getDeviceInfo() {
        return new JSONObject();
    }

    @Override
    public JSONObject getVolumeInfo() {
        return new JSONObject();
    }

    @Override
    public JSONObject getLayoutInfo() {
        return new JSONObject();
    }

    @Override
    public JSONObject getMediaInfo() {
        return new JSONObject();
    }

    @Override
    public JSONObject getUserInfo() {
        return new JSONObject();
    }

    @Override
    public JSONObject getPlayableInfo() {
        return new JSONObject();
    }

    @Override
    public JSONObject queryMediaData(JSONObject json) {
        return new JSONObject();
    }

    @Override
    public JSONObject queryUserData(JSONObject json) {
        return new JSONObject();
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

    @Override
    public void handleDownload(JSONObject json) {
    }

    @Override
    public void handleRender(JSONObject json) {
    }

    @Override
    public void handleReady(JSONObject json) {
    }

    @Override
    public void handleError(JSONObject json) {
    }

    @Override
    public void handleProgress(JSONObject json) {
    }

    @Override
    public void handleOrientation(JSONObject json) {
    }

    @Override
    public void handleOpenUrl(JSONObject json) {
    }

    @Override
    public void handleShare(JSONObject json) {
    }

    @Override
    public void handleLog(JSONObject json) {
    }

    @Override
    public void handleStorage(JSONObject json) {
    }

    @Override
    public void handleVibrate(JSONObject json) {
    }

    @Override
    public void handleDialog(JSONObject json) {
    }

    @Override
    public void notifyLoaded() {
    }

    @Override
    public void notifyShown() {
    }

    @Override
    public void notifyPaused() {
    }

    @Override
    public void notifyResumed() {
    }

    @Override
    public void notifyFinished() {
    }

    @Override
    public void notifySkipped() {
    }

    @Override
    public void notifyReplay() {
    }

    @Override
    public void notifyRetry() {
    }

    @Override
    public void notifyExit() {
    }

    @Override
    public void notifyMute() {
    }

    @Override
    public void notifyUnmute() {
    }

    @Override
    public void notifyDestroy() {
    }
}
