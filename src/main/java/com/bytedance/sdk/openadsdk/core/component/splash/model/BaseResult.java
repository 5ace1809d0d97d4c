package com.bytedance.sdk.openadsdk.core.component.splash.model;

/** What every splash load record carries: until when its ad may be shown. */
public abstract class BaseResult {

    /** Milliseconds since the epoch after which the ad may no longer be shown (0: no limit). */
    public abstract long getExpireTime();

    public abstract void setExpireTime(long expireTime);

    public boolean isExpired() {
        long expireTime = getExpireTime();
        return expireTime > 0 && System.currentTimeMillis() > expireTime;
    }
}
