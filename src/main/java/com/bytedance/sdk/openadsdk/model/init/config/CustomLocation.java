package com.bytedance.sdk.openadsdk.model.init.config;

/**
 * A location in degrees, as the host app hands it in or as the SDK found it.
 */
public class CustomLocation {

    private final double latitude;
    private final double longitude;

    public CustomLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
