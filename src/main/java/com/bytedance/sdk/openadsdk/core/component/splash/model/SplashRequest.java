package com.bytedance.sdk.openadsdk.core.component.splash.model;

import com.bytedance.sdk.openadsdk.core.config2.StatsRecord;
import com.bytedance.sdk.openadsdk.model.fetch.config.AdFetchConfig;

/**
 * One splash ad request: the slot it asks for, the stats record the ad server call fills, and
 * what a failed cache attempt passes on to the network fetch (its slot type and expiry).
 */
public class SplashRequest {

    private final AdFetchConfig adSlot;
    private final StatsRecord statsRecord;
    private final long createTime;
    private String requestId;
    private int slotType = -1;
    private long expireTime;

    public SplashRequest(AdFetchConfig adSlot, StatsRecord statsRecord, String requestId) {
        this.adSlot = adSlot;
        this.statsRecord = statsRecord != null ? statsRecord : new StatsRecord();
        this.requestId = requestId;
        this.createTime = System.currentTimeMillis();
    }

    /** The slot asked for. */
    public AdFetchConfig getAdSlot() {
        return adSlot;
    }

    /** The same slot, as the load controller names it. */
    public AdFetchConfig getFetchConfig() {
        return adSlot;
    }

    public String getSlotId() {
        return adSlot == null ? null : adSlot.getCodeId();
    }

    /** The stats record that the ad server call fills (its load parameters). */
    public StatsRecord getLoadParams() {
        return statsRecord;
    }

    public StatsRecord getStatsRecord() {
        return statsRecord;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public int getSlotType() {
        return slotType;
    }

    public void setSlotType(int slotType) {
        this.slotType = slotType;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }
}
