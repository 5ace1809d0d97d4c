package com.vivo.unionsdk.open;

import android.content.Context;

import com.vivo.unionsdk.utils.Device;

/**
 * Fetches the device ids before a call that reports them runs.
 */
public class MiitIds {
    public static IdInfo getDeviceAvalidIds(Context context) {
        return Device.getDeviceAvalidIds(context);
    }
}
