package com.bytedance.sdk.openadsdk.core.live.bridge2;

import android.content.Context;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.oe.bridge.BridgeEvent;

import org.json.JSONObject;

import java.util.Map;

/**
 * The SDK's side of the live-stream plugin, as the live handlers implement it: the plugin's
 * bridge, opening a live room for an ad, the codes that report why an open failed, and the
 * plugin's status.
 */
public interface AdExtraInfo {
    void setBridge(Bridge bridge);

    void setPageUrl(String url);

    void onEvent(String tag, AdModel ad, long time);

    void onClose();

    boolean isSupportedType(String liveId, int type);

    int openLive(Context context, AdModel ad, Map<String, Object> extras);

    int openLiveWithLimit(Context context, AdModel ad, Map<String, Object> extras);

    boolean isAdValid(AdModel ad);

    String getSlotId();

    int openLiveRoomById(String id);

    int getLegacyCode(AdModel ad);

    int getFailureCode(AdModel ad);

    int handleLiveResult(BridgeEvent event, boolean flag);

    void notifyLiveStatus(String event, boolean opened);

    int getStatus();

    void sync();

    int queryType();

    boolean isActive();

    JSONObject getExtra();
}
