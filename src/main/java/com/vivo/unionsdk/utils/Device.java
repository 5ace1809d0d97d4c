package com.vivo.unionsdk.utils;

import android.content.Context;
import android.os.Build;

import com.vivo.unionsdk.cache.OaidInfo;
import com.vivo.unionsdk.open.IdInfo;

/**
 * Device facts the SDK reports. No device-id service is reached from here: the ids hold only what
 * was given to them.
 */
public class Device {
    private static final OaidInfo sIds = new OaidInfo();

    public static String getProductName() {
        return Build.MODEL;
    }

    /**
     * Since Android 10 apps may not read the IMEI, so the SDK reports the VAID/OAID instead.
     */
    public static boolean isSupportVaid() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * True when the host app fetches the device ids itself (it ships the MSA SDK).
     */
    public static boolean needHostGetDeviceId() {
        return MiitHelper.isOutward();
    }

    public static IdInfo getDeviceAvalidIds(Context context) {
        return sIds;
    }
}
