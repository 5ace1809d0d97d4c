package com.bytedance.sdk.openadsdk.core.component.splash.model;

import com.bytedance.sdk.openadsdk.core.config2.AdInfo2;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * A splash ad that a load found: the ad response, whether it came from the material cache, and
 * the timings of the request that fetched it.
 */
public class SplashResult extends BaseResult {

    private final AdInfo2 adInfo;
    private final boolean cached;
    private int slotType = -1;
    private long expireTime;
    private long requestStartTime;
    private long requestEndTime;
    private long parseStartTime;
    private long parseEndTime;
    private long createTime;
    private String requestId;

    public SplashResult(AdInfo2 adInfo, boolean cached) {
        this.adInfo = adInfo;
        this.cached = cached;
    }

    public AdInfo2 getAdInfo() {
        return adInfo;
    }

    /** The first ad of the response, or null. */
    public AdModel getAdModel() {
        if (adInfo == null) {
            return null;
        }
        List<AdModel> ads = adInfo.getAdList();
        return ads == null || ads.isEmpty() ? null : ads.get(0);
    }

    public boolean isCached() {
        return cached;
    }

    /** Where the ad came from, for the load log: the material cache or the network. */
    public String getSource() {
        return cached ? "cache" : "network";
    }

    public int getSlotType() {
        return slotType;
    }

    public void setSlotType(int slotType) {
        this.slotType = slotType;
    }

    @Override
    public long getExpireTime() {
        return expireTime;
    }

    @Override
    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setRequestStartTime(long requestStartTime) {
        this.requestStartTime = requestStartTime;
    }

    public void setRequestEndTime(long requestEndTime) {
        this.requestEndTime = requestEndTime;
    }

    public void setParseStartTime(long parseStartTime) {
        this.parseStartTime = parseStartTime;
    }

    public void setParseEndTime(long parseEndTime) {
        this.parseEndTime = parseEndTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getRequestId() {
        return requestId != null || adInfo == null ? requestId : adInfo.getRequestId();
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /** The request's id and timings, which the shown ad carries into its reports. */
    public JSONObject getRequestInfo() {
        JSONObject info = new JSONObject();
        try {
            info.put("request_id", getRequestId());
            info.put("create_time", createTime);
            info.put("request_start_time", requestStartTime);
            info.put("request_end_time", requestEndTime);
            info.put("parse_start_time", parseStartTime);
            info.put("parse_end_time", parseEndTime);
            info.put("cached", cached);
        } catch (JSONException ignored) {
            // plain values
        }
        return info;
    }
}
