package com.bytedance.sdk.openadsdk.core.util;

/**
 * A location fix as LocationProvider keeps it: latitude, longitude and when it was taken (epoch
 * millis).
 */
public class CachedLocation {
    public final float latitude;
    public final float longitude;
    public final long timestamp;

    public CachedLocation(float latitude, float longitude, long timestamp) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.timestamp = timestamp;
    }
}
