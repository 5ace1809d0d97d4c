package com.bytedance.sdk.component.utils;

import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

public class DeviceUtils {

    /**
     * The screen state as its broadcast action: Intent.ACTION_SCREEN_ON while the device is
     * interactive, else Intent.ACTION_SCREEN_OFF; null without a context.
     */
    public static String getDeviceState(Context context) {
        if (context == null) {
            return null;
        }
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        boolean on = pm == null || pm.isInteractive();
        return on ? Intent.ACTION_SCREEN_ON : Intent.ACTION_SCREEN_OFF;
    }
}
