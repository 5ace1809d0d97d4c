/*
 * Carries the outcome of a failed or partial splash load: slot type, code id, cached and muted
 * flags, the ad model, expire time, error details, elapsed time, preload flag, fetch config and
 * the splash ad object. Loaders fill it through setters, and SplashLoadController copies its slot
 * type and expire time into success results. getCodeId returns a fixed fallback whenever the
 * stored code id is empty.
 */
package com.bytedance.sdk.openadsdk.core.component.splash.model;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.adapter.ad.base.AbstractSplashAd;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.model.fetch.config.AdFetchConfig;
import com.common.decrypt_string;

public class SplashResult2 extends BaseResult {
    /**
     * -1 until a loader sets it; the failure paths in the loaders set 2.
     */
    private int slotType = -1;
    private int splashType;
    private String codeId;
    private boolean cached;
    private int errorCode;
    private boolean muted;
    private AdModel material;
    private long expireTime;
    private String errorMsg;
    private long usedTime;
    private boolean preload;
    private AdFetchConfig slot;
    private AbstractSplashAd ad;

    /**
     * Starts with a fixed default code id, not cached, not muted and splash type -1.
     */
    public SplashResult2() {
        codeId = decrypt_string.decrypt(new int[]{48334, 187, 160, 165, 160, 161, 185, 160});
        cached = false;
        muted = false;
        splashType = -1;
    }

    /**
     * Applies the same defaults as the no-arg constructor, then overwrites code id and muted with
     * the arguments, so a null or empty codeId here still falls back in getCodeId.
     */
    public SplashResult2(int slotType, String codeId, boolean muted) {
        this.codeId = decrypt_string.decrypt(new int[]{54258, 135, 156, 153, 156, 157, 133, 156});
        cached = false;
        this.muted = false;
        splashType = -1;
        this.slotType = slotType;
        this.codeId = codeId;
        this.muted = muted;
    }

    public int getSlotType() {
        return slotType;
    }

    public void setSlotType(int slotType) {
        this.slotType = slotType;
    }

    public int getSplashType() {
        return splashType;
    }

    public void setSplashType(int splashType) {
        this.splashType = splashType;
    }

    public String getCodeId() {
        // A null or empty code id yields a fixed fallback string instead, whichever constructor or
        // setter left it empty.
        if (TextUtils.isEmpty(codeId)) {
            return decrypt_string.decrypt(new int[]{6320, 197, 222, 219, 222, 223, 199, 222});
        }
        return codeId;
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    public boolean isCached() {
        return cached;
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public AdModel getMaterial() {
        return material;
    }

    public void setMaterial(AdModel material) {
        this.material = material;
    }

    @Override
    public long getExpireTime() {
        return expireTime;
    }

    @Override
    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /** How long the failed step took (the material check). */
    public long getUsedTime() {
        return usedTime;
    }

    public void setUsedTime(long usedTime) {
        this.usedTime = usedTime;
    }

    public boolean isPreload() {
        return preload;
    }

    public void setPreload(boolean preload) {
        this.preload = preload;
    }

    public AdFetchConfig getSlot() {
        return slot;
    }

    public void setSlot(AdFetchConfig slot) {
        this.slot = slot;
    }

    /** The splash page that failed (so the host can release it). */
    public AbstractSplashAd getAd() {
        return ad;
    }

    public void setAd(AbstractSplashAd ad) {
        this.ad = ad;
    }

    /** The express splash page that failed (the same slot as setAd). */
    public void setSplashAd(AbstractSplashAd splashAd) {
        this.ad = splashAd;
    }
}
