package com.bytedance.sdk.openadsdk.core.component.reward;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.model.ad.data.AdRecord;
import com.bytedance.sdk.openadsdk.model.fetch.config.AdFetchConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * A loaded reward or full-screen video ad as the loaders hand it to the host: the ad model, the
 * slot it was loaded for, its cache facts, and show(), which opens the reward page on it. The page
 * takes the ad back by its key (see take).
 */
public abstract class RewardAd implements AdRecord {

    /** Intent extra naming the ad that the reward page shows. */
    public static final String EXTRA_AD_KEY = "reward_ad_key";

    private static final Map<String, RewardAd> SHOWING = new HashMap<>();

    protected final Context context;
    protected final AdModel adModel;
    protected AdFetchConfig adSlot;
    private boolean preload;
    private int cacheType;
    private long expireTime;
    private boolean ready;
    private int loadState;
    private boolean rewardAgain;
    private int rewardCount;
    private int retryCount;
    private boolean loadAd;
    private String title;
    private String desc;
    private boolean shown;

    protected RewardAd(Context context, AdModel adModel, AdFetchConfig adSlot) {
        this.context = context;
        this.adModel = adModel;
        this.adSlot = adSlot;
    }

    /** True for a full-screen video ad, false for a reward video ad. */
    public abstract boolean isFullScreen();

    /**
     * Opens the reward page on this ad from the given activity (or, with none, from the ad's
     * context in a new task). An ad is shown once.
     */
    public void show(Activity activity) {
        if (shown) {
            return;
        }
        Context from = activity != null ? activity : context;
        if (from == null) {
            return;
        }
        shown = true;
        String key = String.valueOf(System.identityHashCode(this));
        synchronized (SHOWING) {
            SHOWING.put(key, this);
        }
        Intent intent = new Intent(from, TTBaseVideoActivity.class);
        intent.putExtra(EXTRA_AD_KEY, key);
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
    }

    /** Hands the ad that show() named by key to the reward page, once. */
    public static RewardAd take(String key) {
        synchronized (SHOWING) {
            return key == null ? null : SHOWING.remove(key);
        }
    }

    public AdModel getAdModel() {
        return adModel;
    }

    public AdFetchConfig getAdSlot() {
        return adSlot;
    }

    public void setAdSlot(AdFetchConfig adSlot) {
        this.adSlot = adSlot;
    }

    public boolean isPreload() {
        return preload;
    }

    public void setPreload(boolean preload) {
        this.preload = preload;
    }

    public int getCacheType() {
        return cacheType;
    }

    public void setCacheType(int cacheType) {
        this.cacheType = cacheType;
    }

    /** Milliseconds since the epoch after which the ad may no longer be shown. */
    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public boolean isExpired() {
        return expireTime > 0 && System.currentTimeMillis() > expireTime;
    }

    /** Marks the ad ready to show before its materials are cached. */
    public void markReady() {
        ready = true;
    }

    public boolean isReady() {
        return ready || loadState == 1;
    }

    /** 1 once the ad's materials are cached. */
    public int getLoadState() {
        return loadState;
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
    }

    public boolean isRewardAgain() {
        return rewardAgain;
    }

    public void setRewardAgain(boolean rewardAgain) {
        this.rewardAgain = rewardAgain;
    }

    public int getRewardCount() {
        return rewardCount;
    }

    public void setRewardCount(int rewardCount) {
        this.rewardCount = rewardCount;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public boolean isLoadAd() {
        return loadAd;
    }

    public void setLoadAd(boolean loadAd) {
        this.loadAd = loadAd;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
