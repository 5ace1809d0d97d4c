package com.vivo.mobilead.device;

/**
 * Told the device's advertising id once it is known, or why it could not be had.
 */
public interface DeviceIdCallback {
    void onSuccess(String id);

    void onFailure(Exception e);
}
